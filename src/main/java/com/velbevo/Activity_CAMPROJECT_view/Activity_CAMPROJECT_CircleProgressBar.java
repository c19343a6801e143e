/*
 * Draws a progress ring in a square sized to the smaller side of the view: a thin white full
 * circle, a thicker blue arc for progress over maxProgress, and the percentage in the middle.
 * setProgress redraws at once, while setMaxProgress only shows on the next draw.
 */
package com.velbevo.Activity_CAMPROJECT_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Activity_CAMPROJECT_CircleProgressBar extends View {

    private int maxProgress = 100;
    private int progress = 15;
    private int strokeWidth = 2;

    private int ringWidth = 16;
    RectF arcRect = new RectF();
    Paint paint = new Paint();

    public Activity_CAMPROJECT_CircleProgressBar(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress( int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // After this check width never exceeds height, so the next check always runs; a 300 by 200
        // view draws in a 200 by 200 square.
        if (width > height) {
            width = height;
        }
        if (width <= height) {
            height = width;
        }

        paint.setAntiAlias(true); // 抗锯齿

        paint.setColor(Color.WHITE);

        canvas.drawColor(Color.TRANSPARENT);

        // 画最外层的大圆环
        int centerpadding = ringWidth;

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Inset by half the ring width so the thick arc, stroked centred on this path, stays
        // inside the square.
        arcRect.left = centerpadding / 2 ;
        arcRect.top =  centerpadding / 2 ;
        arcRect.right =  width - centerpadding / 2 ;
        arcRect.bottom =  height - centerpadding / 2 ;
        canvas.drawArc(arcRect, -90, 360, false, paint);


        paint.setColor(Color.rgb(87, 135, 182));

        paint.setStrokeWidth(ringWidth);

        // Runs clockwise from the top; progress 15 of 100 sweeps 54 degrees.
        canvas.drawArc(arcRect, -90, ((float) progress / maxProgress) * 360, false, paint);
        paint.setStrokeWidth(1);

        String percent = progress + "%";
        int textHeight = height / 4;
        paint.setTextSize(textHeight); // 自适应调整
        int textWidth = (int) paint.measureText(percent, 0, percent.length());

        paint.setStyle(Paint.Style.FILL);

        // With side 200 the text size is 50 and the baseline is at 125.
        canvas.drawText(percent, width / 2 - textWidth / 2, height / 2 + textHeight / 2, paint);
    }
}
