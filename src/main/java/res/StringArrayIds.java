/*
 * Ids of array resources; the class holds only static fields, because its constructor is private.
 */
package res;

/** The array resources the code names through StringArrayIds, each equal to its res.R value. */
public final class StringArrayIds {

    public static final int array_week = R.array.array_week;
    public static final int sync_time_strings = R.array.sync_time_strings;
    public static final int timezones = R.array.timezones;

    private StringArrayIds() {
    }
}
