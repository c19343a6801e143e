/*
 * A touch overlay that tracks one finger and, when the target is shown, draws a marker: a
 * rectangle whose half-size is the view size divided by mScale, crosshair lines out to the view
 * edges, a short centre cross and a small circle. onTouch writes the shared pointxUp, pointyUp and
 * isUp fields and requests a redraw for every event, and onDraw reads them back. On release or
 * cancel, with a listener registered, the point is clamped so the rectangle stays inside the view
 * before being passed to the listener.
 */
package com.sylato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import model.MdtParam;

import com.sylato.vr.GLView;

import logging.Logger;

public class TouchPointView extends View implements View.OnTouchListener {

	public static final int SHAPE = 1;
	public static final int LINE = 0;

	public static final int XM_IA_DIRECT_NONE = 0;
	public static final int XM_IA_DIRECT_FORWARD = 1;
	public static final int XM_IA_DIRECT_BACKWARD = 2;
	public static final int XM_IA_BIDIRECTION = 3;
	private int[] xmIaDirect = new int[8];

	Path mPath = new Path();
	Path mPathPrivate = new Path();
	private Point touchDownPoint = new Point();
	private Point end = new Point();
	protected Paint paint = new Paint();
	protected Paint paintcar = new Paint();
	protected Paint paintDoor = new Paint();
	protected Paint paintDot = new Paint();
	protected Paint paintPrivate = new Paint();
	Rect mRect = new Rect();

	
	
	
//	项目目前是640*360的宽高屏设置
	public static final float PRIVATEWIDTH = 640f;
	public static final float PRIVATEHEIGH= 360f;

	int numSide = 0;

	public int xmAIsensitivity = 0;
	public int xmdoorDirection = 0;
	public boolean isPrivateEnable = false;

	public MdtParam mXm_mdt_param_type;
	private int paintMode = -1;
	/** 画笔宽度 **/
	protected int penWidth = 5;

	public int getPaintMode() {
		return paintMode;
	}

	protected int screenWidth;
	protected int screenHeight;
	protected int lastX;

	/**
	 * Sets the marker size: the rectangle's half-width is getWidth() / mScale and its half-height
	 * is getHeight() / mScale, so a larger scale gives a smaller box.
	 */
	protected float mScale = GLView.SCALE *2;
	private int alarmMode = 0;
	private boolean showTarget = false;
	private boolean backCar = false;
	private int padding = 0;
	private static final String TAG = "ImageLight";

	public float getmScale() {
		return mScale;
	}

	public static final int TOUCHAREA = 30;

	public TouchPointView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.setOnTouchListener(this);
	}

	public TouchPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnTouchListener(this);
	}

	public TouchPointView(Context context) {
		super(context);
		this.setOnTouchListener(this);
	}

	public int getAlarmMode() {
		return alarmMode;
	}

	public void setAlarmMode(int alarmMode) {
		this.alarmMode = alarmMode;
	}

	public boolean isShowTarget() {
		return showTarget;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setColor(Color.RED);
		paint.setStrokeWidth(penWidth);

		// This choice overrides the red set above, so the marker is red while the finger is down
		// and white after release or cancel.
		if (isUp == true) {
			paint.setColor(Color.WHITE);
		} else {
			paint.setColor(Color.RED);
		}

		if (showTarget) {
			paint.setStyle(Paint.Style.STROKE);
			// Half-extents around the touch point; for a 640-wide view with mScale 8 the box spans
			// 80 px either side of pointxUp.
			float aroundWidth = getWidth() / mScale;
			float aroundHeight = getHeight() / mScale;
			canvas.drawRect(pointxUp - aroundWidth, pointyUp - aroundHeight, pointxUp + aroundWidth,
					pointyUp + aroundHeight, paint);// 长方形

			int cross = 18;
			// These four lines run from the view edges toward the box and stop cross pixels short
			// of it, leaving a gap around the rectangle.
			canvas.drawLine(0, pointyUp, pointxUp - aroundWidth - cross, pointyUp, paint);
			canvas.drawLine(pointxUp + aroundWidth + cross, pointyUp, getWidth(), pointyUp, paint);// 画线
			canvas.drawLine(pointxUp, 0, pointxUp, pointyUp - aroundHeight - cross, paint);
			canvas.drawLine(pointxUp, pointyUp + aroundHeight + cross, pointxUp, getHeight(), paint);// 画线

			// A cross 2 * cross pixels wide, centred on the point, inside the box.
			canvas.drawLine(pointxUp - cross, pointyUp, pointxUp + cross, pointyUp, paint);
			canvas.drawLine(pointxUp, pointyUp - cross, pointxUp, pointyUp + cross, paint);// 画线
			// The circle radius scales with mScale just as the box does.
			canvas.drawCircle(pointxUp, pointyUp, 39 / mScale, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Logger.log("onMeasure  widthMeasureSpec widthMeasureSpec:" + widthMeasureSpec + "   heightMeasureSpec:"
				+ heightMeasureSpec);
	}

	public void setmScale(float zoomScalePoint) {
		// Re-reads GLView.SCALE and redraws, so the box size follows any change to that value.
		mScale = GLView.SCALE * 2;
		postInvalidate();
	}

	public void setPenWidth(int penWidth) {
		this.penWidth = penWidth;
	}

	public void setShowTarget(boolean showTarget) {
		this.showTarget = showTarget;
		postInvalidate();
	}

	float pointxUp = 0;
	float pointyUp = 0;

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// Uses getAction(), so secondary-pointer down and up events fall through to default and
		// only trigger a redraw.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isUp = true;
			pointxUp = event.getX();
			pointyUp = event.getY();
			// Without a listener the raw, unclamped point is kept and drawn.
			if (mAroundDragViewTouch != null) {

				// keep the target box fully inside the view
				if (pointxUp < getWidth() / mScale) {
					// Clamps x to [width/mScale, width - width/mScale]; with width 640 and mScale
					// 8 that range is [80, 560], so a release at x 20 becomes 80.
					pointxUp = getWidth() / mScale;
				}
				if (pointxUp > getWidth() - getWidth() / mScale) {
					pointxUp = getWidth() - getWidth() / mScale;
				}

				if (pointyUp < getHeight() / mScale) {
					pointyUp = getHeight() / mScale;
				}
				if (pointyUp > getHeight() - getHeight() / mScale) {
					pointyUp = getHeight() - getHeight() / mScale;
				}
				mAroundDragViewTouch.TouchPointViewPoint(pointxUp, pointyUp);
			}
			break;

		case MotionEvent.ACTION_DOWN:
			isUp = false;
			// ACTION_DOWN does not move pointxUp/pointyUp, so the marker stays at its previous
			// spot until the first move event.
			touchDownPoint = new Point((int) event.getX(), (int) event.getY());

			break;

		case MotionEvent.ACTION_MOVE:
			isUp = false;

			pointxUp = event.getX();
			pointyUp = event.getY();
			break;
		default:
			break;

		}
		postInvalidate();
		// Returning true consumes the gesture, so the view keeps receiving the MOVE and UP events
		// that follow the DOWN.
		return true;
	}

	/**
	 * Callback for the clamped release point, which onTouch calls on ACTION_UP and ACTION_CANCEL.
	 */
	public interface TouchPointViewViewTouch {
		public void TouchPointViewPoint(float x, float y);

		public void AroundDragViewCancel(int vid);
	}

	boolean isUp = false;

	TouchPointViewViewTouch mAroundDragViewTouch;

	public void setmAroundDragViewTouch(TouchPointViewViewTouch mAroundDragViewTouch) {
		this.mAroundDragViewTouch = mAroundDragViewTouch;
	}

}
