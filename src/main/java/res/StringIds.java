package res;

/** The string resources the code names through StringIds, each equal to its res.R value. */
public final class StringIds {

    public static final int AP_Hotspot_Reset_text = R.string.AP_Hotspot_Reset_text;
    public static final int AP_Hotspot_Reset_title = R.string.AP_Hotspot_Reset_title;
    public static final int agreement_content = R.string.agreement_content;
    public static final int agreement_split = R.string.agreement_split;
    public static final int app_name = R.string.app_name;

    private StringIds() {
    }
}
