package voice.encoder;

/** Stands in for the native sound-wave player of one-key pairing: it plays no sound. */
public class VoicePlayer {
    public void setFreqs(int[] freqs) {
    }

    public void play(String tokens, int toneMs, int pauseMs) {
    }

    public void stop() {
    }
}
