/*
 * Gives the drawables one namespace: each field carries the same int as the R field of the same
 * name, so code passing or comparing these ids matches code that uses R directly. The private
 * constructor keeps the class from being instantiated.
 */
package res;

/** The drawable resources the code names through DrawableRes, each equal to its res.R value. */
public final class DrawableRes {

    /**
     * The four DRAWABLE_TITLE fields keep the upper-case names of their R fields unchanged.
     */
    public static final int DRAWABLE_TITLE_BACK_BTN = R.drawable.DRAWABLE_TITLE_BACK_BTN;
    public static final int DRAWABLE_TITLE_IP_DEVICE_ICON = R.drawable.DRAWABLE_TITLE_IP_DEVICE_ICON;
    public static final int DRAWABLE_TITLE_IP_DEVICE_ITEM_SELECT = R.drawable.DRAWABLE_TITLE_IP_DEVICE_ITEM_SELECT;
    public static final int DRAWABLE_TITLE_IP_DEVICE_ITEM_UNSELECT = R.drawable.DRAWABLE_TITLE_IP_DEVICE_ITEM_UNSELECT;
    public static final int act_full_screen = R.drawable.act_full_screen;
    public static final int act_live_record = R.drawable.act_live_record;
    public static final int act_live_record_red = R.drawable.act_live_record_red;
    public static final int alarm_rectangle_background_green = R.drawable.alarm_rectangle_background_green;
    public static final int alarm_rectangle_background_red = R.drawable.alarm_rectangle_background_red;
    public static final int back = R.drawable.back;
    public static final int back_icon = R.drawable.back_icon;
    public static final int back_window_logo = R.drawable.back_window_logo;
    public static final int delete_icon = R.drawable.delete_icon;
    public static final int gallerel_ic_aphotspot_button = R.drawable.gallerel_ic_aphotspot_button;
    public static final int ic_photo_placeholder = R.drawable.ic_photo_placeholder;
    public static final int ic_placeholder = R.drawable.ic_placeholder;
    public static final int playbackBackground = R.drawable.playbackBackground;
    /**
     * Names such as record_stoped and gallerel_ic_aphotspot_button are kept exactly as the R
     * fields spell them, since each field must match one.
     */
    public static final int record_started = R.drawable.record_started;
    public static final int record_stoped = R.drawable.record_stoped;
    public static final int shape_stroke_red = R.drawable.shape_stroke_red;
    public static final int shape_stroke_white = R.drawable.shape_stroke_white;
    public static final int switchoff_normal = R.drawable.switchoff_normal;
    public static final int switchon_normal = R.drawable.switchon_normal;
    public static final int video_pause_selector = R.drawable.video_pause_selector;
    public static final int video_play_selector = R.drawable.video_play_selector;
    public static final int window_icon_screen = R.drawable.window_icon_screen;

    private DrawableRes() {
    }
}
