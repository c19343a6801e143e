/*
 * Draws two mirrored lane guide marks at the bottom corners of the view and lets a two-finger
 * pinch resize them. Each side is a 45-degree diagonal made of three colored segments, red at the
 * bottom, then yellow, then green, and each segment ends in a horizontal tick. Segment lengths
 * come from the view height, while tick lengths and the corner inset come from the width.
 * onTouchEvent turns changes in pinch distance into mCurrentScale, clamps it to 0.5–1.3 and
 * requests a redraw. onDraw reads that scale on every pass to stretch the diagonal segments.
 */
package com.sylato.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LaneLineView extends View {
	private Paint paint;

	private Matrix matrix;
	/**
	 * These starting values are placeholders, because onDraw overwrites tranY, tranG and tranR
	 * from the width before drawing anything. tranY is the inset of each diagonal's foot from its
	 * side edge and is also the yellow tick length; tranG is the green tick length and tranR the
	 * red tick length.
	 */
	private int tranY = 160;
	private int tranG = 110;
	private int tranR = 260;
	/**
	 * onDraw also shifts many endpoints by strokeWidth/2/√2, about 5.3 px for 15, which is half
	 * the stroke projected onto the 45-degree axes.
	 */
	private int strokeWidth = 15;
	/**
	 * Holds the finger spacing, in pixels, from the last pinch event. It starts at 0, so a
	 * two-finger move that arrives before any ACTION_POINTER_DOWN has set it gives an infinite
	 * ratio, which the upper clamp turns into 1.3.
	 */
	private float mOrigDist = 0f;
	/**
	 * Multiplies the height-derived segment lengths; onTouchEvent keeps it between 0.5 and
	 * mCurrentMaxScale.
	 */
	private float mCurrentScale = 1f;
	private float mCurrentMaxScale = 1.3f;// 放大上线
	private float mPinchedMode = 2;

	public LaneLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LaneLineView(Context context) {
		super(context);
		init();
	}

	/**
	 * Uses the law of cosines to return, in degrees, the angle between sides a and c that lies
	 * opposite side b, or 0 when b is 0. For a=3, b=4, c=5 the ratio is (9+25-16)/30 = 0.6, and
	 * acos gives about 53.13 degrees. Side lengths that cannot form a triangle push the ratio
	 * outside [-1, 1], where Math.acos returns NaN.
	 */
	private double angle(double a, int b, int c) {
		if (0 == b)
			return 0;
		double result = 0.0;
		double aa = java.lang.Math.pow(a, 2);
		double bb = java.lang.Math.pow(b, 2);
		double cc = java.lang.Math.pow(c, 2);
		result = java.lang.Math.acos((aa + cc - bb) / (2 * a * c));
		result = java.lang.Math.toDegrees(result);
		return result;
	}

	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true); // 设置画笔的锯齿效果
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(strokeWidth);
		matrix = new Matrix();
	}

	@SuppressLint("FloatMath")
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/*
	 * 按当前缩放比例绘制左右两侧的车道辅助线（绿、黄、红三段）。
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStrokeWidth(strokeWidth);
		int min = this.getHeight();
		int max = this.getWidth();
		float height = this.getHeight();
		float scale = mCurrentScale;
		// Segment lengths are fractions of the height, truncated to whole pixels before scaling.
		// For a height of 600 at scale 1, the red diagonal is 160 px, yellow 120 px and green 80
		// px.
		float middleMark = (int) (height * 0.2f);
		float DentedLen = (int) (height * 0.13333334f);
		float dentedMakrOffset = (int) (height * 0.26666668f);

		dentedMakrOffset *= scale;
		middleMark *= scale;
		DentedLen *= scale;

		// Uses integer division of the width, so a width of 1200 gives an inset of 80, a green
		// tick of 60 and a red tick of 120.
		tranY = (int) (max / 15);
		tranG = (int) (max / 20);
		tranR = (int) (max / 10);
		paint.setColor(Color.parseColor("#80f2f542"));
		paint.setColor(Color.parseColor("#F04ee826"));
		// 绿色虚线
		float start_x = (float) (tranY + dentedMakrOffset / Math.sqrt(2) + middleMark / Math.sqrt(2));
		float start_y = (float) (min - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2)
				+ strokeWidth / 2f / Math.sqrt(2));
		float stop_x = (float) ((tranY) + dentedMakrOffset / Math.sqrt(2) + middleMark / Math.sqrt(2)
				+ DentedLen / Math.sqrt(2));
		float stop_y = (float) (min - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2)
				- DentedLen / Math.sqrt(2) + strokeWidth / 2f / Math.sqrt(2));
		canvas.drawLine(start_x, start_y, stop_x, stop_y, paint);
		// Draws a horizontal tick of length tranG pointing inward from the top of the green
		// diagonal.
		start_x = (float) (tranY + dentedMakrOffset / Math.sqrt(2) + middleMark / Math.sqrt(2) + DentedLen / Math.sqrt(2)
				- strokeWidth / 2f / Math.sqrt(2));
		start_y = (float) (min - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2) - DentedLen / Math.sqrt(2)
				+ strokeWidth / 1f / Math.sqrt(2));
		stop_x = (float) (tranY + dentedMakrOffset / Math.sqrt(2) + middleMark / Math.sqrt(2) + DentedLen / Math.sqrt(2))
				+ tranG;
		stop_y = (float) (min - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2) - DentedLen / Math.sqrt(2)
				+ strokeWidth / 1f / Math.sqrt(2));
		canvas.drawLine(start_x, start_y, stop_x, stop_y, paint);

		// 黄色虚线
		paint.setColor(Color.parseColor("#F0f2f542"));
		// Yellow spans from dentedMakrOffset to dentedMakrOffset+middleMark along the diagonal,
		// and the tick after it reuses tranY as its length.
		start_x = (float) (tranY + dentedMakrOffset / Math.sqrt(2));
		start_y = (float) (min - dentedMakrOffset / Math.sqrt(2) + strokeWidth / 2f / Math.sqrt(2));
		stop_x = (float) (tranY + dentedMakrOffset / Math.sqrt(2) + middleMark / Math.sqrt(2)
				+ strokeWidth / 2f / Math.sqrt(2));
		stop_y = (float) (min - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2));
		canvas.drawLine(start_x, start_y, stop_x, stop_y, paint);
		start_x = (float) (tranY + dentedMakrOffset / Math.sqrt(2) + middleMark / Math.sqrt(2));
		start_y = (float) (min - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2)
				+ strokeWidth / 2f / Math.sqrt(2));
		stop_x = (float) (tranY + dentedMakrOffset / Math.sqrt(2) + middleMark / Math.sqrt(2))
				+ tranY;
		stop_y = (float) (min - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2) + strokeWidth / 2
				/ Math.sqrt(2));
		canvas.drawLine(start_x, start_y, stop_x, stop_y, paint);

		// 红色虚线
		paint.setColor(Color.parseColor("#F0dc474e"));
		// left

		start_x = tranY + 0f;
		// Red starts on the bottom edge at x = tranY. With a height of 600, a width of 1200 and
		// scale 1, it runs from (80, 600) to about (193.1, 492.2), since 160/√2 ≈ 113.1 and the
		// half-stroke adds 5.3 to y. Its tick then runs right to about x 313.1.
		start_y = min + 0f;
		stop_x = (float) (tranY + dentedMakrOffset / Math.sqrt(2));
		stop_y = (float) (min - dentedMakrOffset / Math.sqrt(2) + strokeWidth / 2f / Math.sqrt(2));
		canvas.drawLine(start_x, start_y, stop_x, stop_y, paint);
		start_x = (float) (tranY + dentedMakrOffset / Math.sqrt(2) - strokeWidth / 2f / Math.sqrt(2));
		start_y = (float) (min - dentedMakrOffset / Math.sqrt(2) + strokeWidth / 2f / Math.sqrt(2));
		stop_x = (float) (tranY + dentedMakrOffset / Math.sqrt(2) + tranR);
		// The y value is truncated to a whole pixel before the half-stroke is added, so in the
		// example this tick sits at 491.3 rather than 492.2.
		stop_y = (float) ((int) (min - dentedMakrOffset / Math.sqrt(2)) + strokeWidth / 2f / Math.sqrt(2));
		canvas.drawLine(start_x, start_y, stop_x, stop_y, paint);

		// right

		// 绿色虚线
		paint.setColor(Color.parseColor("#F04ee826"));
		// The right side mirrors the left. Each x is measured from getWidth() - tranY and every
		// horizontal step is subtracted, so diagonals rise up and to the left and ticks point
		// left. The y values match the left side exactly.
		start_x = (float) (getWidth() - tranY - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2));
		start_y = (float) (min - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2)
				+ strokeWidth / 2f / Math.sqrt(2));
		stop_x = (float) (getWidth() - tranY - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2) - DentedLen
				/ Math.sqrt(2));
		stop_y = (float) (min - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2) - DentedLen / Math.sqrt(2)
				+ strokeWidth / 2f / Math.sqrt(2));
		canvas.drawLine(start_x, start_y, stop_x, stop_y, paint);
		start_x = (float) ((getWidth() - tranY) - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2) - DentedLen
				/ Math.sqrt(2) + strokeWidth / 2f / Math.sqrt(2));
		start_y = (float) (min - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2) - DentedLen / Math.sqrt(2)
				+ strokeWidth / 1f / Math.sqrt(2));
		stop_x = (float) ((getWidth() - tranY) - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2) - DentedLen
				/ Math.sqrt(2))
				- tranG;
		stop_y = (float) (min - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2) - DentedLen / Math.sqrt(2)
				+ strokeWidth / 1f / Math.sqrt(2));
		canvas.drawLine(start_x, start_y, stop_x, stop_y, paint);

		// 黄色虚线
		paint.setColor(Color.parseColor("#F0f2f542"));
		start_x = (float) ((getWidth() - tranY) - dentedMakrOffset / Math.sqrt(2));
		start_y = (float) (min - dentedMakrOffset / Math.sqrt(2) + strokeWidth / 2f / Math.sqrt(2));
		stop_x = (float) ((getWidth() - tranY) - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2)
				- strokeWidth / 2f / Math.sqrt(2));
		stop_y = (float) (min - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2));
		canvas.drawLine(start_x, start_y, stop_x, stop_y, paint);
		start_x = (float) ((getWidth() - tranY) - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2));
		start_y = (float) (min - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2)
				+ strokeWidth / 2f / Math.sqrt(2));
		stop_x = (float) ((getWidth() - tranY) - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2)) - tranY;
		stop_y = (float) (min - dentedMakrOffset / Math.sqrt(2) - middleMark / Math.sqrt(2) + strokeWidth / 2
				/ Math.sqrt(2));
		canvas.drawLine(start_x, start_y, stop_x, stop_y, paint);

		// 红色虚线
		paint.setColor(Color.parseColor("#F0dc474e"));
		start_x = getWidth() - tranY + 0f;
		start_y = min + 0f;
		stop_x = (float) ((getWidth() - tranY) - dentedMakrOffset / Math.sqrt(2));
		stop_y = (float) (min - dentedMakrOffset / Math.sqrt(2) + strokeWidth / 2f / Math.sqrt(2));
		canvas.drawLine(start_x, start_y, stop_x, stop_y, paint);
		start_x = (float) ((getWidth() - tranY) - dentedMakrOffset / Math.sqrt(2)
				+ strokeWidth / 2f / Math.sqrt(2));
		start_y = (float) (min - dentedMakrOffset / Math.sqrt(2) + strokeWidth / 2f / Math.sqrt(2));
		stop_x = (float) ((getWidth() - tranY) - dentedMakrOffset / Math.sqrt(2) - tranR);
		stop_y = (float) ((int) (min - dentedMakrOffset / Math.sqrt(2)) + strokeWidth / 2f / Math.sqrt(2));
		canvas.drawLine(start_x, start_y, stop_x, stop_y, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		System.out.println("newDist(" + event + ") / origDist(" + mOrigDist + ") = zoom scale(" + mCurrentScale
				+ ")");
		float newDist;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// Lifting a finger only requests a redraw, and mCurrentScale and mOrigDist carry over to
		// the next gesture.
		case MotionEvent.ACTION_UP:
			System.out.println("newDist(" + event + ") / origDist(" + mOrigDist + ") = zoom scale(" + mCurrentScale
					+ ")");
			this.postInvalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			System.out.println("newDist(" + event + ") / origDist(" + mOrigDist + ") = zoom scale(" + mCurrentScale
					+ ")");
			// A single-finger drag leaves the scale unchanged.
			if (event.getPointerCount() == 1) {
				break;
			}
			newDist = spacing(event);

			// The update is incremental, because mOrigDist is replaced by newDist right after it.
			// For example, spacing 200 → 220 at scale 1.0 gives 1.1, and a later 220 → 242 gives
			// 1.21.
			mCurrentScale = (newDist / mOrigDist) * mCurrentScale;

			mOrigDist = newDist;

			// Hitting the cap breaks out of the switch, which skips both postInvalidate and the
			// fall-through below, so this event requests no redraw.
			if (mCurrentScale > mCurrentMaxScale) {
				mCurrentScale = mCurrentMaxScale;
				break;
			}
			if (mCurrentScale < 0.5f) {
				mCurrentScale = 0.5f;
			}
			this.postInvalidate();
			// 继续执行 ACTION_POINTER_DOWN 的处理，重新记录两指间距
		case MotionEvent.ACTION_POINTER_DOWN:
			// The spacing becomes the new baseline only when it is above 10 px. Fingers closer
			// than that leave the previous baseline in place for the next move.
			newDist = spacing(event);
			if (newDist > 10f) {
				mPinchedMode = 2;
				mOrigDist = newDist;

				System.out.println("Action_Pointer_Down -> origDist(" + mOrigDist + ")");
			}
			break;
		}

		return true;
	}
}
