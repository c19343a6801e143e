package com.tutk.IOTC;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the camera SDK's JSONCMDIO (outside code, not to be had here): one JSON command,
 * {"cmd":..,"seq":..} plus the body's members, as sent inside IO control 10570.
 */
public class JSONCMDIO {
    private final JSONObject json;

    public JSONCMDIO(int cmd, int seq) {
        this(cmd, seq, new JSONObject());
    }

    public JSONCMDIO(int cmd, int seq, JSONObject body) {
        json = new JSONObject();
        try {
            json.put("cmd", cmd);
            json.put("seq", seq);
            for (java.util.Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                json.put(key, body.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getJsonString() {
        return json.toString();
    }
}
