/*
 * Drives one MediaMuxer from open to close, with every method synchronized on the recorder, so
 * frame writes from a stream thread and start or stop from elsewhere never interleave.
 * startRecording closes any earlier file first, writeFrame drops frames until the first key frame
 * and stamps each sample from a running count, and stopRecord or release finishes the file.
 */
package app.media.recording;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaScannerConnection;

import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.VideoInfo;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records a camera's video into an MP4 file at its path through MediaMuxer: one H.264 track of the
 * frame size; the frames it is given, from the first key frame on, are its samples, each at its
 * place in time at the frame rate (15 fps when none is given) and marked when it is a key frame.
 */
public class VideoRecorder {
    private MediaMuxer muxer;
    private int track;
    private int fps;
    private long samples;
    private String path;
    private boolean keyFrameSeen;

    /** Opens the file; 0 when recording, -1 when the file can't be written. */
    public synchronized int startRecording(String path, VideoInfo info) {
        // Passing null closes any previous recording without a media scan.
        stopRecord(null);
        try {
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            return -1;
        }
        // writeSampleData needs the index from addTrack, and the track must be added before
        // muxer.start.
        track = muxer.addTrack(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, info.videoWidth, info.videoHeight));
        muxer.start();
        // A zero or negative fps falls back to 15.
        fps = info.fps > 0 ? info.fps : 15;
        samples = 0;
        this.path = path;
        keyFrameSeen = false;
        return 0;
    }

    public synchronized boolean isRecording() {
        return muxer != null;
    }

    public synchronized void writeFrame(AVFrame frame) {
        if (muxer == null || frame == null || frame.frmData == null) {
            return;
        }
        // Once true, it stays true until the next startRecording.
        keyFrameSeen |= frame.isIFrame();
        if (!keyFrameSeen) {
            return;
        }
        MediaCodec.BufferInfo sample = new MediaCodec.BufferInfo();
        // Presentation time in microseconds comes from the sample count: at 15 fps the fourth
        // sample (count 3) gets 3 * 1000000 / 15 = 200000. The size is capped at the array length
        // so the sample never reaches past frmData.
        sample.set(0, Math.min(frame.getFrmSize(), frame.frmData.length), samples++ * 1000000L / fps,
                frame.isIFrame() ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
        muxer.writeSampleData(track, ByteBuffer.wrap(frame.frmData), sample);
    }

    /** Closes the file and, given a context, has the media scanner add it to the gallery. */
    public synchronized void stopRecord(Context context) {
        if (muxer == null) {
            return;
        }
        // release stops and nulls the muxer, while path stays set for the scan.
        release();
        if (context != null) {
            MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
        }
    }

    public synchronized void release() {
        if (muxer != null) {
            try {
                muxer.stop();
            } catch (IllegalStateException e) {
                // no sample was written: the file holds no video
            }
            // Runs even when stop threw, so the muxer is always released.
            muxer.release();
            muxer = null;
        }
    }
}
