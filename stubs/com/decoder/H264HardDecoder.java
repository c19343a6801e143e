package com.decoder;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Surface;

/**
 * Stand-in for the hardware H.264 decoder library (a decoder that renders onto a Surface). It
 * decodes nothing: between start and destroy each frame it is given is drawn on the Surface as a
 * plain picture (a key frame dark green, others dark blue) with the frame's own text on it.
 */
public class H264HardDecoder {

    private final Surface surface;
    private final Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean started;

    public H264HardDecoder(Surface surface) {
        this.surface = surface;
        ink.setColor(Color.WHITE);
    }

    public synchronized void H264HardStartDecoder(int width, int height) {
        started = true;
    }

    /** Shows one frame; flags 1 marks a key frame. Nothing is drawn while the Surface isn't ready. */
    public synchronized void H264HardDecoderOneFram(byte[] data, int len, int width, int height, int flags) {
        if (!started || data == null || surface == null || !surface.isValid()) {
            return;
        }
        int start = len > 4 && data[0] == 0 && data[1] == 0 && data[2] == 0 && data[3] == 1 ? 5 : 0;
        StringBuilder text = new StringBuilder();
        for (int i = start; i < len && i < start + 64 && data[i] >= 32 && data[i] < 127; i++) {
            text.append((char) data[i]);
        }
        Canvas canvas = surface.lockCanvas(null);
        try {
            canvas.drawColor(flags == 1 ? Color.rgb(0, 90, 40) : Color.rgb(10, 40, 110));
            ink.setTextSize(Math.max(12, canvas.getHeight() / 12f));
            canvas.drawText(text.length() > 0 ? text.toString() : len + " bytes", canvas.getWidth() / 20f,
                    canvas.getHeight() / 2f, ink);
        } finally {
            surface.unlockCanvasAndPost(canvas);
        }
    }

    public synchronized void H264HardDestoryDecoder() {
        started = false;
    }
}
