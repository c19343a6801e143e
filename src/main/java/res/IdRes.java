package res;

/** The id resources the code names through IdRes, each equal to its res.R value. */
public final class IdRes {

    public static final int btn_agree = R.id.btn_agree;
    public static final int btn_disagree = R.id.btn_disagree;
    public static final int tv_info = R.id.tv_info;
    public static final int web_view = R.id.web_view;

    private IdRes() {
    }
}
