/*
 * An insertion-ordered map of untyped values, with a text getter and JSON output through org.json.
 */
package json;

import org.json.JSONObject;

import java.util.LinkedHashMap;

/** One Wi-Fi record or event of the Wi-Fi plug-in (ssid, mac, capabilities; type, ...), as JSON. */
public class WifiInfoMap extends LinkedHashMap<String, Object> {

    public String getString(String key) {
        Object value = get(key);
        // Null when the key is missing or maps to null; otherwise toString, so a number comes back
        // as its text.
        return value == null ? null : value.toString();
    }

    public String toJsonString() {
        return new JSONObject(this).toString();
    }
}
