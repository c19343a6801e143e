/*
 * Wraps BitmapFactory with one reusable Options object. After release that object is null and
 * every later decode returns null, so a released instance cannot decode again.
 */
package codec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a picture frame of the camera (head type 0x86: a JPEG) into a Bitmap.
 */
public class ImageDecoder {

    private BitmapFactory.Options options = new BitmapFactory.Options();

    /** The picture in data, or null when it is no picture; the other arguments pick no option here. */
    public Bitmap decode(int format, int flags, boolean copy, byte[] data, Object target) {
        if (data == null || options == null) {
            return null;
        }
        // decodeByteArray itself returns null for bytes that are no image.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public void release() {
        options = null;
    }
}
