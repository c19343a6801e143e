package res;

/** The string resources the code names through StringIds, each equal to its res.R value. */
public final class StringIds {

    public static final int agreement_content = R.string.agreement_content;
    public static final int agreement_split = R.string.agreement_split;

    private StringIds() {
    }
}
