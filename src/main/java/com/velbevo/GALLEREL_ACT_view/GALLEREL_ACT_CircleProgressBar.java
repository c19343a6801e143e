/*
 * Custom view that draws a circular progress indicator: a thin white full ring, a thick blue arc
 * that starts at the top and sweeps clockwise through progress/maxProgress of 360 degrees, and the
 * percentage text. Setting the progress also attaches a rotation animation to a second view. That
 * animation's end angle is proportional to the progress plus 306 degrees. A redraw is then
 * requested with invalidate on the UI thread, or postInvalidate from another thread.
 */
package com.velbevo.GALLEREL_ACT_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 *
 * function:圆形进度条
 */
public class GALLEREL_ACT_CircleProgressBar extends View {
    //这里我们设置进度条最大为100
    private int maxProgress = 100;
    //初始化进度
    private int progress = 15;
    //圆弧外围彩条的粗细
    private int progressStrokeWidth = 2;
    //圆弧粗细
    private int marxArcStorkeWidth = 16;

    /**
     * Allocated once and reused by every onDraw call.
     */
    RectF oval = new RectF();
    Paint paint = new Paint();

    public GALLEREL_ACT_CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Animation pointRotationAnima(float fromDegrees, float toDegrees) {
        float pivotXValue = 0.5f;
        float pivotYValue = 0.5f;
        int pivotXType = Animation.RELATIVE_TO_SELF;
        int pivotYType = Animation.RELATIVE_TO_SELF;
        // The end angle is toDegrees plus 306, e.g. progress 50 of 100 gives 180, so the rotation
        // ends at 486 degrees.
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees + 306, pivotXType, pivotXValue,
                pivotYType, pivotYValue);
        // A 1 ms duration, one repeat and fillAfter leave the view at the end angle almost at
        // once.
        rotateAnimation.setDuration(1);
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setFillAfter(true);

        return rotateAnimation;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画布大小
        int width = this.getWidth();
        int height = this.getHeight();
        //画布长宽值需要一样
        if (width > height) {
            width = height;
        }

        if (width <= height) {
            height = width;
        }

        paint.setAntiAlias(true);  //设置画笔为抗锯齿
        paint.setColor(Color.WHITE); //设置彩环的颜色
        canvas.drawColor(Color.TRANSPARENT);  //设置背景颜色 透明

        paint.setStrokeWidth(progressStrokeWidth); //设置圆环的宽度
        paint.setStyle(Paint.Style.STROKE);  //设置空心

        RectF oval = this.oval;
        // Inset by half the thick stroke (16 / 2 = 8 px) so the thick arc stays inside the square.
        oval.left = marxArcStorkeWidth / 2;  //左上角x
        oval.top = marxArcStorkeWidth / 2;  //左上角y
        oval.right = width - marxArcStorkeWidth / 2;   //右下角x
        oval.bottom = height - marxArcStorkeWidth / 2;  //右下角y

        // A start angle of -90 degrees is twelve o'clock, and 360 draws the whole ring.
        canvas.drawArc(oval, -90, 360, false, paint);  //画完整圆环

        paint.setColor(Color.rgb(87, 135, 182));
        paint.setStrokeWidth(marxArcStorkeWidth); //设置圆环的宽度
        // The sweep is the fraction of 360 degrees, e.g. 15 of 100 sweeps 54 degrees.
        canvas.drawArc(oval, -90, (float) progress / (float) maxProgress * 360, false, paint);  //根据进度画圆弧

        paint.setStrokeWidth(1);
        //画进度百分比
        String percent = progress + "%";

        // The text size is a quarter of the side; the baseline at height/2 + height/8 roughly
        // centers it, e.g. side 200 gives size 50 at y 125.
        paint.setTextSize(height / 4);
        int widthText = (int) paint.measureText(percent, 0, percent.length());

        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(percent, width / 2 - widthText / 2, height / 2 + height / 4 / 2, paint);
    }


    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    //非线程安全
    public void setProgress(int progress, View view2) {
        this.progress = progress;

        // The angle is truncated to int before the 306-degree offset is added in
        // pointRotationAnima.
        view2.setAnimation(pointRotationAnima(0, (int) (360f / maxProgress * progress)));

        invalidate();
    }

    //非线程安全 非自己的UI线程调用此方法
    public void setProgressNotInUiThread(int progress, View view2) {
        this.progress = progress;

        view2.setAnimation(pointRotationAnima(0, (int) (360f / maxProgress * progress)));
        // postInvalidate queues the redraw on the UI thread, unlike invalidate in setProgress.
        postInvalidate();
    }
}
