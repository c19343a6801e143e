/*
 * One static helper; its length test leaves a lone quote character unchanged, where substring(1,
 * 0) would throw.
 */
package util;

/** SSIDs as the camera is sent them. */
public class SsidCodec {

    /** The SSID without the quotes Android puts around a name ("\"Home\"" gives "Home"). */
    public static String fixSsid(String ssid) {
        return ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
    }
}
