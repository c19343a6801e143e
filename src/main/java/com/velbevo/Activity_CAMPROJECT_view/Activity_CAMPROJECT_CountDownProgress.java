/*
 * Draws a countdown dial inside the view's padding: a ring of the given radius, an arc from the
 * top whose sweep is progressFraction times 360 degrees, a label centred in the ring and a dot at
 * the arc's end. Style values come from layout attributes in the constructor, and every draw
 * rebuilds the paints from them. onMeasure sizes the view to the ring when the parent doesn't fix
 * a size. setCountdownTime sets the label text, which appears on the next draw.
 */
package com.velbevo.Activity_CAMPROJECT_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import res.CountDownStyleable;

/**
 * Countdown ring with a centre label and a dot at the arc end. Each instance keeps its own style,
 * progress and label.
 */
public class Activity_CAMPROJECT_CountDownProgress extends View {

    /**
     * 圆边颜色
     */
    private int borderColor = Color.BLUE;
    /**
     * 圆环颜色
     */
    private int circleColor = Color.WHITE;
    /**
     * 圆环宽度
     */
    private int circleStrokeWidth = 8;
    /**
     * 中心圆半径
     */
    private int radius = 200;
    /**
     * 进度条颜色
     */
    private int arcColor = Color.RED;
    /**
     * 进度条宽度
     */
    private int arcStrokeWidth = 4;
    /**
     * 进度条末端小球填充颜色
     */
    private int dotFillColor = Color.BLACK;
    /**
     * 进度条末端小球边缘颜色
     */
    private int dotStrokeColor = Color.WHITE;
    /**
     * 进度条末端小球边缘宽度
     */
    private float dotStrokeWidth = 8;
    /**
     * 进度条末端小球半径
     */
    private float dotRadius = 30;
    /**
     * 文本颜色
     */
    private int textColor = Color.BLACK;
    /**
     * 文本字号
     */
    private float textSize = 30;

    /**
     * Paints are rebuilt on every draw from the style fields.
     */
    private Paint circlePaint;
    private Paint arcPaint;
    private Paint dotStrokePaint;
    private Paint dotFillPaint;
    private Paint textPaint;

    /**
     * 当前进度
     */
    private float progressFraction;

    /**
     * Empty until setCountdownTime is called.
     */
    private String countdownText = "";

    /**
     * Last value given to setCountdownTime, in milliseconds.
     */
    private long countdownTime;

    /**
     * 进度条起始角度
     */
    private static int startAngle = -90;

    /**
     * The two-argument constructor, which layout inflation uses, delegates to the three-argument
     * constructor so the custom attributes are read.
     */
    public Activity_CAMPROJECT_CountDownProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Activity_CAMPROJECT_CountDownProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only indices present in the attributes are visited, so unspecified attributes keep their
        // current default value.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, CountDownStyleable.attrs);

        int indexCount = ta.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = ta.getIndex(i);
            if (index == CountDownStyleable.borderColor) {
                borderColor = ta.getColor(index, borderColor);

            } else if (index == CountDownStyleable.circleColor) {
                circleColor = ta.getColor(index, circleColor);

            } else if (index == CountDownStyleable.circleStrokeWidth) {
                // getDimension returns pixels, and the int cast drops the fraction, so 10.75 px
                // becomes 10; the other dimension branches work the same way.
                circleStrokeWidth = (int) ta.getDimension(index, circleStrokeWidth);

            } else if (index == CountDownStyleable.radius) {
                radius = (int) ta.getDimension(index, radius);

            } else if (index == CountDownStyleable.arcColor) {
                arcColor = ta.getColor(index, arcColor);

            } else if (index == CountDownStyleable.arcStrokeWidth) {
                arcStrokeWidth = (int) ta.getDimension(index, arcStrokeWidth);

            } else if (index == CountDownStyleable.dotFillColor) {
                dotFillColor = ta.getColor(index, dotFillColor);

            } else if (index == CountDownStyleable.dotStrokeColor) {
                dotStrokeColor = ta.getColor(index, dotStrokeColor);

            } else if (index == CountDownStyleable.dotStrokeWidth) {
                dotStrokeWidth = (int) ta.getDimension(index, dotStrokeWidth);

            } else if (index == CountDownStyleable.dotRadius) {
                dotRadius = (int) ta.getDimension(index, dotRadius);

            } else if (index == CountDownStyleable.textColor) {
                textColor = ta.getColor(index, textColor);

            } else if (index == CountDownStyleable.textSize) {
                textSize = (int) ta.getDimension(index, textSize);
            }
        }
        // The TypedArray must be recycled once reading ends, so it can't be read after this line.
        ta.recycle();
    }

    /**
     * Builds the five paints from the current style fields; only the arc paint gets a round cap,
     * which rounds both ends of the progress arc.
     */
    private void initPaints() {

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(circleStrokeWidth);
        circlePaint.setColor(circleColor);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcStrokeWidth);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        dotStrokePaint = new Paint();
        dotStrokePaint.setAntiAlias(true);
        dotStrokePaint.setDither(true);
        dotStrokePaint.setStyle(Paint.Style.STROKE);
        dotStrokePaint.setStrokeWidth(dotStrokeWidth);
        dotStrokePaint.setColor(dotStrokeColor);

        dotFillPaint = new Paint();
        dotFillPaint.setAntiAlias(true);
        dotFillPaint.setDither(true);
        dotFillPaint.setStyle(Paint.Style.FILL);
        dotFillPaint.setColor(dotFillColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rebuilding here means a style field changed after construction shows on the next draw,
        // at the cost of new Paint objects each frame.
        initPaints();

        // save and the restore at the end bracket the padding translation, so the coordinates
        // below are relative to the padded top-left corner.
        canvas.save();
        // 偏移画布
        canvas.translate(getPaddingLeft(), getPaddingTop());

        // 画空心圆
        canvas.drawCircle(radius, radius, radius, circlePaint);

        // 画圆弧
        RectF rect = new RectF(0, 0, radius * 2, radius * 2);
        // The arc's bounding square is 2 * radius wide, so the arc traces the ring; with
        // progressFraction 0.25 it sweeps 90 degrees clockwise from the top.
        canvas.drawArc(rect, startAngle, progressFraction * 360, false, arcPaint);

        float fontWidth = textPaint.measureText(countdownText);
        // ascent is negative, so this is half the glyph height as a negative number; subtracting
        // it moves the baseline down so the text is centred vertically on radius.
        float fontHeight = (textPaint.descent() + textPaint.ascent()) / 2;
        // 画中间文字
        canvas.drawText(countdownText, radius - fontWidth / 2, radius - fontHeight, textPaint);

        // 画末端小球
        float angle = (float) Math.abs(progressFraction * 360 * Math.PI / 180);
        // The angle is measured clockwise from the top: at 0 the dot is at (radius, 0), and at a
        // quarter turn sin is 1 and cos is 0, giving (2 * radius, radius) on the right side.
        float dotX = (float) Math.abs(Math.sin(angle) * radius + radius);
        float dotY = (float) Math.abs(radius - Math.cos(angle) * radius);
        canvas.drawCircle(dotX, dotY, dotRadius, dotStrokePaint);
        // The fill circle is smaller by the full stroke width, so with the defaults 30 and 8 the
        // filled centre has radius 22 inside the stroked circle of radius 30.
        canvas.drawCircle(dotX, dotY, dotRadius - dotStrokeWidth, dotFillPaint);

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 宽高解析测量模式
        int desiredWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int desiredHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        // With radius 200, strokes 8 and 4 and no padding, a spec that isn't EXACTLY becomes
        // exactly 408 in that direction.
        int minStroke = Math.max(circleStrokeWidth, arcStrokeWidth);

        // 宽高测量模式不是明确模式的情况下，按照最大宽高所需来定义控件宽高
        widthMeasureSpec = desiredWidthMode != MeasureSpec.EXACTLY ? MeasureSpec.makeMeasureSpec(getPaddingLeft() + radius * 2 + minStroke + getPaddingRight(), MeasureSpec.EXACTLY) : widthMeasureSpec;
        heightMeasureSpec = desiredHeightMode != MeasureSpec.EXACTLY ? MeasureSpec.makeMeasureSpec(getPaddingTop() + radius * 2 + minStroke + getPaddingBottom(), MeasureSpec.EXACTLY) : heightMeasureSpec;
        // Given EXACTLY specs, the base implementation records their sizes as the measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置倒计时剩余时间
     *
     * @param timeMillis 毫秒
     */
    public void setCountdownTime(long timeMillis) {
        countdownTime = timeMillis;
        // Whole seconds with the remainder dropped, so 12500 ms shows as 12″; the view is not
        // invalidated here.
        countdownText = timeMillis / 1000 + "″";
    }
}
