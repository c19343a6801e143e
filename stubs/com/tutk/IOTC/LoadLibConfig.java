package com.tutk.IOTC;

import android.content.Context;

/**
 * Stand-in for the camera SDK's LoadLibConfig (outside code, not to be had here): the real one loads
 * the SDK's native libraries and keeps the application context; the stand-in camera needs no native
 * library, so it only keeps the context.
 */
public class LoadLibConfig {

    public static Context mContext;

    public LoadLibConfig() {
    }
}
