/*
 * Both ids here also appear in LayoutRes with the same R values, so either holder gives equal
 * ints.
 */
package res;

/** The layout resources the code names through LayoutIds, each equal to its res.R value. */
public final class LayoutIds {

    public static final int logItemLayout = R.layout.logItemLayout;
    public static final int showPictureLayout = R.layout.showPictureLayout;

    private LayoutIds() {
    }
}
