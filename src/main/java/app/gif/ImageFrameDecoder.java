package app.gif;

import r0.v_2;

/**
 * Resource decoder that wraps the frame of a GIF decoder in a pooled resource.
 * Every decoder is accepted.
 */
public final class ImageFrameDecoder implements o0.i_2 {

    private final s0.d_2 bitmapPool;

    public ImageFrameDecoder(s0.d_2 bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public v_2 b(Object source, int width, int height, o0.h_2 options) {
        // Casts without checking, so a source that is not an n0.a_2 fails with ClassCastException
        // rather than being rejected.
        return decodeFrame((n0.a_2) source, width, height, options);
    }

    @Override
    public boolean a(Object source, o0.h_2 options) {
        return canDecode((n0.a_2) source, options);
    }

    public v_2 decodeFrame(n0.a_2 decoder, int width, int height, o0.h_2 options) {
        // Width, height and options are ignored; the decoder's current frame is wrapped as it
        // stands, with the pool passed along.
        return z0.d_2.g(decoder.d(), bitmapPool);
    }

    public boolean canDecode(n0.a_2 decoder, o0.h_2 options) {
        return true;
    }
}
