/*
 * Writes synchronously on the caller's thread, then reports the outcome with one empty message per
 * call. A file that was written is passed to the media scanner so it shows in the gallery; a
 * failed one is not.
 */
package com.sylato.homecloud.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a live view's picture as a JPEG and tells the screen's handler: 198 when saved, 199 when
 * it could not be written.
 */
public class SavePhoto {
    public static final int SAVED = 198;
    public static final int FAILED = 199;

    private final Bitmap bitmap;
    private final Context context;
    private final Handler handler;

    public SavePhoto(Bitmap bitmap, Context context, Handler handler) {
        this.bitmap = bitmap;
        this.context = context;
        this.handler = handler;
    }

    /** Makes the folder dir if needed and writes the picture to fullPath. */
    public void savePhotoToPath(String dir, String fullPath) {
        File folder = new File(dir);
        boolean saved = false;
        // Either the folder already exists or mkdirs creates it; if neither works, nothing is
        // written and FAILED is sent.
        if (folder.isDirectory() || folder.mkdirs()) {
            try (FileOutputStream out = new FileOutputStream(fullPath)) {
                // Quality 90; compress returns false when encoding fails, which also counts as
                // failure, and try-with-resources closes the stream on every path.
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                saved = false;
            }
        }
        if (saved) {
            MediaScannerConnection.scanFile(context, new String[] {fullPath}, null, null);
        }
        // Exactly one message is sent on every path, so the screen always hears back.
        handler.sendEmptyMessage(saved ? SAVED : FAILED);
    }
}
