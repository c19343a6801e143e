/*
 * Creates the VoicePlayer lazily on the first getInstance; the lock makes concurrent first calls
 * share one instance.
 */
package com.sylato.homecloud.util;

import voice.encoder.VoicePlayer;

/** The one sound-wave player of the app. */
public class MyVoicePlayer {
    private static VoicePlayer player;

    public static synchronized VoicePlayer getInstance() {
        if (player == null) {
            player = new VoicePlayer();
        }
        return player;
    }
}
