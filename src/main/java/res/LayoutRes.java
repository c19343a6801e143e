/*
 * Collects the layout ids behind one class with a private constructor. Every constant is copied
 * from the R field of the same name, so these ints can go straight to setContentView or a
 * LayoutInflater.
 */
package res;

/** The layout resources the code names through LayoutRes, each equal to its res.R value. */
public final class LayoutRes {

    public static final int activityPlayback = R.layout.activityPlayback;
    /**
     * activity__live keeps the double underscore of its R field.
     */
    public static final int activity__live = R.layout.activity__live;
    public static final int activity_device_setting = R.layout.activity_device_setting;
    public static final int activity_fast_setting_area_device_info = R.layout.activity_fast_setting_area_device_info;
    public static final int activity_live_look_4_4_land = R.layout.activity_live_look_4_4_land;
    public static final int activity_live_look_land3 = R.layout.activity_live_look_land3;
    public static final int activity_main = R.layout.activity_main;
    public static final int activity_mp4_play = R.layout.activity_mp4_play;
    public static final int activity_multiple_camera_view_full = R.layout.activity_multiple_camera_view_full;
    public static final int activity_photo_view = R.layout.activity_photo_view;
    public static final int devicepairlayout = R.layout.devicepairlayout;
    public static final int dialog_agreement = R.layout.dialog_agreement;
    public static final int dialog_carmc_mode = R.layout.dialog_carmc_mode;
    public static final int dialog_wifi = R.layout.dialog_wifi;
    public static final int dialog_wifi_base = R.layout.dialog_wifi_base;
    public static final int dialog_wifi_hint = R.layout.dialog_wifi_hint;
    public static final int gallerel_layout_act_lan_search_dev = R.layout.gallerel_layout_act_lan_search_dev;
    public static final int gallerel_layout_device_lan_listitem = R.layout.gallerel_layout_device_lan_listitem;
    public static final int gallerel_ui_add_device_main_layout = R.layout.gallerel_ui_add_device_main_layout;
    public static final int gallerel_ui_ap_reset_layout = R.layout.gallerel_ui_ap_reset_layout;
    public static final int gallerel_ui_live2_layout = R.layout.gallerel_ui_live2_layout;
    public static final int item_photo_grid = R.layout.item_photo_grid;
    public static final int item_photo_group = R.layout.item_photo_group;
    /**
     * logItemLayout and showPictureLayout hold the same ints as the fields of the same name in
     * LayoutIds, since both copy one R field.
     */
    public static final int logItemLayout = R.layout.logItemLayout;
    public static final int photolayout = R.layout.photolayout;
    public static final int showPictureLayout = R.layout.showPictureLayout;

    private LayoutRes() {
    }
}
