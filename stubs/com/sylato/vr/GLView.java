package com.sylato.vr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.VideoInfo;

import app.media.recording.VideoRecorder;

/**
 * Stand-in for the VR renderer library's GLView (an OpenGL view that decodes H.264 frames and draws
 * them). It decodes nothing: each frame it is given becomes a plain picture (a key frame dark green,
 * others dark blue, with the camera and the frame's own text on it), which it draws scaled into the
 * view and gives back as the last playing view. Recording is handed to the recorder.
 */
public class GLView extends View {

    /** The zoom of the zoom window, read and set by the screens. */
    public static float SCALE = 2.0f;

    public interface GLViewTouch {
        void ubiaGLViewClick(int pointerCount, float x, float y);

        void ubiaGLViewDoubleClick(int pointerCount);

        void ubiaGLViewMove(int pointerCount, float x, float y);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private volatile Bitmap last;
    private float focusX = -1;
    private float focusY = -1;
    private GLViewTouch touch;

    public GLView(Context context) {
        this(context, null);
    }

    public GLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (touch != null) {
                    touch.ubiaGLViewClick(e.getPointerCount(), e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (touch != null) {
                    touch.ubiaGLViewDoubleClick(e.getPointerCount());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent e, float dx, float dy) {
                if (touch != null) {
                    touch.ubiaGLViewMove(e.getPointerCount(), e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setmUid(String uid) {
    }

    /** Takes one frame of the camera; only the bytes are used, the numbers are the caller's. */
    public void decoderVideoDataOpenGL(Context context, String uid, byte[] data, int a, int b, int c, int d,
            AVFrame frame, GLView target) {
        if (data == null) {
            return;
        }
        int start = data.length > 4 && data[0] == 0 && data[1] == 0 && data[2] == 0 && data[3] == 1 ? 4 : 0;
        boolean key = start == 4 && (data[4] & 0x1f) == 5;
        StringBuilder text = new StringBuilder();
        for (int i = start + 1; i < data.length && i < start + 64 && data[i] >= 32 && data[i] < 127; i++) {
            text.append((char) data[i]);
        }
        int width = VRConfig.width > 0 ? VRConfig.width : 640;
        int height = VRConfig.height > 0 ? VRConfig.height : 360;
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(key ? Color.rgb(0, 90, 40) : Color.rgb(10, 40, 110));
        Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        ink.setColor(Color.WHITE);
        ink.setTextSize(height / 12f);
        canvas.drawText(String.valueOf(uid), width / 20f, height / 4f, ink);
        canvas.drawText(text.length() > 0 ? text.toString() : data.length + " bytes", width / 20f, height / 2f, ink);
        (target != null ? target : this).receiveFrameData(picture);
    }

    /** Shows the given picture as the current frame. */
    public void receiveFrameData(Bitmap bitmap) {
        last = bitmap;
        postInvalidate();
    }

    public Bitmap getLastPlayingView() {
        Bitmap shown = last;
        return shown == null ? null : shown.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void deattachCamera() {
        last = null;
        postInvalidate();
    }

    /** Starts the recorder on the file; the screens hand it the frames. 0, or below 0 on failure. */
    public int startRecodeHelper(String path, VideoInfo info, VideoRecorder recorder) {
        return recorder.startRecording(path, info);
    }

    /** The renderer's pinch zoom: this stand-in doesn't zoom by touch. */
    public void setCanScale(boolean canScale) {
    }

    /** The renderer's saved zoom and position per device: this stand-in has none to restore. */
    public void setDefaultView(Context context, String name) {
    }

    /** The renderer's saved zoom and position per device: this stand-in has none to save. */
    public void saveDefaultView(Context context, String name) {
    }

    public void setMyGLViewTouch(GLViewTouch touch) {
        this.touch = touch;
    }

    /** Zooms by SCALE on the point (in the 640x360 picture) and draws from there on. */
    public boolean setNewViewAnimator(Context context, float x, float y) {
        focusX = x;
        focusY = y;
        postInvalidate();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap shown = last;
        if (shown == null) {
            return;
        }
        canvas.save();
        if (focusX >= 0) {
            canvas.scale(SCALE, SCALE, focusX * getWidth() / 640f, focusY * getHeight() / 360f);
        }
        canvas.drawBitmap(shown, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        canvas.restore();
    }
}
