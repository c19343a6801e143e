package app.media.recording;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.VideoInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records a camera's video: the frames it is given, from the first key frame on, are written one
 * after the other into the file at its path, as the camera sent them (an H.264 elementary stream).
 */
public class VideoRecorder {
    private OutputStream out;
    private String path;
    private boolean keyFrameSeen;

    /** Opens the file; 0 when recording, -1 when the file can't be written. */
    public synchronized int startRecording(String path, VideoInfo info) {
        stopRecord(null);
        try {
            out = new FileOutputStream(path);
        } catch (IOException e) {
            return -1;
        }
        this.path = path;
        keyFrameSeen = false;
        return 0;
    }

    public synchronized boolean isRecording() {
        return out != null;
    }

    public synchronized void writeFrame(AVFrame frame) {
        if (out == null || frame == null || frame.frmData == null) {
            return;
        }
        keyFrameSeen |= frame.isIFrame();
        if (!keyFrameSeen) {
            return;
        }
        try {
            out.write(frame.frmData, 0, Math.min(frame.getFrmSize(), frame.frmData.length));
        } catch (IOException e) {
            release();
        }
    }

    /** Closes the file and, given a context, has the media scanner add it to the gallery. */
    public synchronized void stopRecord(Context context) {
        if (out == null) {
            return;
        }
        release();
        if (context != null) {
            MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
        }
    }

    public synchronized void release() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                // the file keeps what was written
            }
            out = null;
        }
    }
}
