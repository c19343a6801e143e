/*
 * An ArrayList of untyped entries that renders itself as JSON text through org.json's JSONArray.
 */
package json;

import org.json.JSONArray;

import java.util.ArrayList;

/** A list of WifiInfoMap records of the Wi-Fi plug-in, as JSON. */
public class WifiInfoList extends ArrayList<Object> {

    public String toJsonString() {
        return new JSONArray(this).toString();
    }
}
