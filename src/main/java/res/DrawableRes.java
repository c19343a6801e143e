package res;

/** The drawable resources the code names through DrawableRes, each equal to its res.R value. */
public final class DrawableRes {

    public static final int DRAWABLE_TITLE_BACK_BTN = R.drawable.DRAWABLE_TITLE_BACK_BTN;
    public static final int DRAWABLE_TITLE_IP_DEVICE_ICON = R.drawable.DRAWABLE_TITLE_IP_DEVICE_ICON;
    public static final int DRAWABLE_TITLE_IP_DEVICE_ITEM_SELECT = R.drawable.DRAWABLE_TITLE_IP_DEVICE_ITEM_SELECT;
    public static final int DRAWABLE_TITLE_IP_DEVICE_ITEM_UNSELECT = R.drawable.DRAWABLE_TITLE_IP_DEVICE_ITEM_UNSELECT;
    public static final int back_icon = R.drawable.back_icon;
    public static final int delete_icon = R.drawable.delete_icon;
    public static final int gallerel_ic_aphotspot_button = R.drawable.gallerel_ic_aphotspot_button;
    public static final int ic_photo_placeholder = R.drawable.ic_photo_placeholder;
    public static final int ic_placeholder = R.drawable.ic_placeholder;
    public static final int playbackBackground = R.drawable.playbackBackground;
    public static final int video_pause_selector = R.drawable.video_pause_selector;
    public static final int video_play_selector = R.drawable.video_play_selector;

    private DrawableRes() {
    }
}
