package res;

/** The array resources the code names through StringArrayIds, each equal to its res.R value. */
public final class StringArrayIds {

    public static final int timezones = R.array.timezones;

    private StringArrayIds() {
    }
}
