/*
 * Decodes InputStream sources through a wrapped buffer decoder. The accept check returns false
 * when the disable-animation option is set; otherwise it asks the header parsers whether the
 * stream is a GIF. Decoding reads the whole stream into a byte array, wraps it in a ByteBuffer and
 * passes it to the wrapped decoder with the same width, height and options.
 */
package app.gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import r0.v_2;

/**
 * Reads a GIF stream fully into memory and hands the bytes to the wrapped buffer decoder.
 */
public class StreamGifDecoder implements o0.i_2 {

    private final List parsers;
    private final o0.i_2 gifDecoder;
    private final s0.b_2 arrayPool;

    public StreamGifDecoder(List parsers, o0.i_2 gifDecoder,
            s0.b_2 arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    /**
     * The source must be an InputStream; any other type throws ClassCastException here.
     */
    @Override
    public v_2 b(Object source, int width, int height, o0.h_2 options) throws IOException {
        return decodeStream((InputStream) source, width, height, options);
    }

    @Override
    public boolean a(Object source, o0.h_2 options)
            throws IOException {
        return canHandleStream((InputStream) source,
                options);
    }

    // Returns null when the stream could not be read.
    public v_2 decodeStream(InputStream source, int width, int height,
            o0.h_2 options) throws IOException {
        byte[] data = readStream(source);
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return gifDecoder.b(byteBuffer, width, height, options);
    }

    private static byte[] readStream(InputStream is) {
        // Reads in 16 KB chunks into an output buffer that grows as needed, so the whole stream is
        // held in memory before decoding.
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            int read;
            while ((read = is.read(buffer)) != -1) {
                byteStream.write(buffer, 0, read);
            }
            byteStream.flush();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }

            return null;
        }

        return byteStream.toByteArray();
    }

    public boolean canHandleStream(InputStream source, o0.h_2 options)
            throws IOException {
        Boolean disableAnimation = (Boolean) options.c(GifOptions.disableAnimation);
        if (disableAnimation) {
            return false;
        }
        // Any detected image type other than GIF is rejected.
        ImageHeaderParser.ImageType type = com.bumptech.glide.load.ImageHeaderParserUtils
                .getType(parsers, source, arrayPool);
        return type == ImageHeaderParser.ImageType.GIF;
    }
}
