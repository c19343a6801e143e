/*
 * Holds string resource ids under one class that cannot be instantiated. Each int equals its
 * R.string field and is resolved with getString or passed to widgets that take a resource id.
 */
package res;

/** The string resources the code names through StringIds, each equal to its res.R value. */
public final class StringIds {

    public static final int AP_Hotspot_Reset_text = R.string.AP_Hotspot_Reset_text;
    public static final int AP_Hotspot_Reset_title = R.string.AP_Hotspot_Reset_title;
    public static final int agreement_content = R.string.agreement_content;
    public static final int agreement_split = R.string.agreement_split;
    public static final int alarm_area_title = R.string.alarm_area_title;
    public static final int app_name = R.string.app_name;
    public static final int bitrate_title = R.string.bitrate_title;
    public static final int car_area = R.string.car_area;
    /**
     * By name, the direction modes are numbered 1 to 3, while the flip modes run 0 to 3 and the
     * sensitivity levels 0 to 4.
     */
    public static final int direction_mode_1 = R.string.direction_mode_1;
    public static final int direction_mode_2 = R.string.direction_mode_2;
    public static final int direction_mode_3 = R.string.direction_mode_3;
    public static final int direction_title = R.string.direction_title;
    public static final int flip_mode_0 = R.string.flip_mode_0;
    public static final int flip_mode_1 = R.string.flip_mode_1;
    public static final int flip_mode_2 = R.string.flip_mode_2;
    public static final int flip_mode_3 = R.string.flip_mode_3;
    public static final int flip_mode_title = R.string.flip_mode_title;
    public static final int full_area = R.string.full_area;
    public static final int quality_high = R.string.quality_high;
    public static final int quality_low = R.string.quality_low;
    /**
     * record_file_prefix is a string resource like the rest; its text comes from resources, not
     * from this class.
     */
    public static final int record_file_prefix = R.string.record_file_prefix;
    public static final int recording_busy = R.string.recording_busy;
    public static final int recording_in_progress = R.string.recording_in_progress;
    public static final int sensitivity_level_0 = R.string.sensitivity_level_0;
    public static final int sensitivity_level_1 = R.string.sensitivity_level_1;
    public static final int sensitivity_level_2 = R.string.sensitivity_level_2;
    public static final int sensitivity_level_3 = R.string.sensitivity_level_3;
    public static final int sensitivity_level_4 = R.string.sensitivity_level_4;
    public static final int sensitivity_title = R.string.sensitivity_title;
    public static final int stream_hd = R.string.stream_hd;
    public static final int stream_sd = R.string.stream_sd;

    private StringIds() {
    }
}
