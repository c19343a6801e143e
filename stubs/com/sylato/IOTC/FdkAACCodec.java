package com.sylato.IOTC;

/**
 * Stands in for the native FDK AAC decoder library. The recording player only opens and closes
 * the decoder around its playback; MediaPlayer plays the sound.
 */
public class FdkAACCodec {
    private static final FdkAACCodec INSTANCE = new FdkAACCodec();

    public static FdkAACCodec getInstance() {
        return INSTANCE;
    }

    public static int initMyDecoder() {
        return 0;
    }

    public static int exitMyDecoder() {
        return 0;
    }
}
