/*
 * Each constant holds the same int as its R field; the private constructor leaves the class as a
 * namespace only.
 */
package res;

/** The color resources the code names through ColorRes, each equal to its res.R value. */
public final class ColorRes {

    public static final int event = R.color.event;
    public static final int eventAlarm = R.color.eventAlarm;
    public static final int highlight = R.color.highlight;
    public static final int timeLine = R.color.timeLine;

    private ColorRes() {
    }
}
