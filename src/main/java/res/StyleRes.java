/*
 * Style ids, each equal to its R.style field, for calls that take a style resource id.
 */
package res;

/** The style resources the code names through StyleRes, each equal to its res.R value. */
public final class StyleRes {

    public static final int CustomDialog = R.style.CustomDialog;
    public static final int agreement_dialog = R.style.agreement_dialog;
    public static final int dialog_style = R.style.dialog_style;

    private StyleRes() {
    }
}
