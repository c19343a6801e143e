package com.homecloud.callback;

/**
 * Stand-in for the vendor SDK's BridgeService (outside code, not to be had here): the holder of the
 * system-parameter listener and the listener types that ChannelManagement hands to a camera. The
 * stand-in camera sends nothing through them.
 */
public class BridgeService {

    public interface GSetSystemParmListener {
    }

    public interface PlayListener {
    }

    public static void setSystemParmListener(GSetSystemParmListener listener) {
    }
}
