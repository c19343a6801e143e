package res;

/** The layout resources the code names through LayoutRes, each equal to its res.R value. */
public final class LayoutRes {

    public static final int dialog_agreement = R.layout.dialog_agreement;

    private LayoutRes() {
    }
}
