/*
 * Wraps a TimelineView in a horizontal scroller and turns the scroll offset into a second of the
 * day, using the width of one hour node. A touch sets touching, and the first scroll under it sets
 * dragging. Dragging stays set through any fling after the finger lifts, until settleCheck sees
 * the offset stop and reports the final time. A time can only be centred after layout, so
 * setCurrentTime waits for onLayout while the width is still zero.
 */
package com.view.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.sylato.homecloud.bean.BitMapTimeData;

import app.timeline.StatusListener;

/**
 * The scrolling day timeline: holds a TimelineView on the 1 hour scale and marks the time under the
 * middle of the view. While the user moves it, the listener gets notifyCode(second of the day);
 * when it stops, notifyState(UTC seconds). Scrolls made by setCurrentTime tell nobody.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    /**
     * Passed to the TimelineView constructor; the resulting scale comes back through getTimeUnit.
     */
    private static final int UNIT = 1;
    /** The 1 hour scale starts at 21:00 of the day before: the day begins 3 ticks in. */
    private static final int DAY_START_TICKS = 3;
    /**
     * The scroll counts as stopped once two polls this many milliseconds apart see the same
     * offset.
     */
    private static final long SETTLE_MS = 100;

    /**
     * Set by the first scroll change while touching and cleared only by settleCheck, so it
     * outlives the touch during a fling.
     */
    public boolean dragging;
    public boolean touching;

    private TimelineView timeline;
    private StatusListener listener;
    private final Paint cursorPaint = new Paint();
    /**
     * -1 means no deferred time; a second of the day is never negative.
     */
    private int pendingTime = -1;
    private int lastScrollX = -1;

    private final Runnable settleCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollX() != lastScrollX) {
                lastScrollX = getScrollX();
                postDelayed(this, SETTLE_MS);
                return;
            }
            dragging = false;
            if (listener != null) {
                listener.notifyState(getToadyStartTime() + timeAtCursor());
            }
        }
    };

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cursorPaint.setColor(Color.YELLOW);
        cursorPaint.setStrokeWidth(3);
    }

    /** Puts the timeline in this view (once); returns its time unit. */
    public int initTimeLine() {
        if (timeline == null) {
            timeline = new TimelineView(getContext(), UNIT);
            addView(timeline);
        }
        return timeline.getTimeUnit();
    }

    public void setTimeLinePlayCallBackInterface(StatusListener listener) {
        this.listener = listener;
    }

    private float secondWidth() {
        // Pixels per second: with an hour node 120 px wide, this is 1/30 px.
        return timeline.getNodeWidthHide() / 3600f;
    }

    /** The second of the day under the middle of the view, within 0..86399. */
    private int timeAtCursor() {
        // Example: scrollX 400, width 600 and node 120 px give a middle at 700. Taking off 360 for
        // the three lead-in ticks leaves 340 px, and 340 × 30 = 10200 s, which is 02:50:00.
        float x = getScrollX() + getWidth() / 2f - DAY_START_TICKS * timeline.getNodeWidthHide();
        return Math.max(0, Math.min(86399, (int) (x / secondWidth())));
    }

    /** Scrolls so that the second of the day secOfDay is under the middle of the view. */
    public void setCurrentTime(int secOfDay) {
        // Before the first layout the width is zero and the middle cannot be found, so the time is
        // kept for onLayout.
        if (getWidth() == 0) {
            pendingTime = secOfDay;
            return;
        }
        float x = DAY_START_TICKS * timeline.getNodeWidthHide() + secOfDay * secondWidth();
        // This is the inverse of timeAtCursor: 10200 s gives 360 + 340 = 700, minus half of 600,
        // so scrollTo(400). onScrollChanged reports this only if a touch or drag is under way.
        scrollTo((int) (x - getWidth() / 2f), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingTime >= 0) {
            int time = pendingTime;
            // Cleared before the call so that later layouts do not scroll back to this time.
            pendingTime = -1;
            setCurrentTime(time);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            // A new touch cancels any settle poll left over from an earlier fling.
            removeCallbacks(settleCheck);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            // A tap with no scroll never set dragging, so it reports no time.
            if (dragging) {
                // Gives the first poll a baseline, so it can tell whether a fling is still moving.
                lastScrollX = getScrollX();
                postDelayed(settleCheck, SETTLE_MS);
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Also checking dragging keeps fling scrolls after the lift reporting notifyCode.
        if (touching || dragging) {
            dragging = true;
            if (listener != null) {
                listener.notifyCode(timeAtCursor());
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The canvas is in content coordinates, so adding scrollX keeps the line at the view's
        // middle; it is drawn after the children so it sits on top.
        float x = getScrollX() + getWidth() / 2f;
        canvas.drawLine(x, 0, x, getHeight(), cursorPaint);
    }

    public void initCurrentDate() {
        // This and every delegate below need initTimeLine to have run first, since timeline starts
        // as null.
        timeline.refreshCurrentDate();
    }

    public int getCurrentYear() {
        return timeline.getCurrentYear();
    }

    public int getCurrentDay() {
        return timeline.getCurrentDay();
    }

    public void setCurrentYear(int year) {
        timeline.setCurrentYear(year);
    }

    public void setCurrentMonth(int month) {
        timeline.setCurrentMonth(month);
    }

    public void setCurrentDay(int day) {
        timeline.setCurrentDay(day);
    }

    /** UTC seconds of the shown day's 00:00:00. */
    public int getToadyStartTime() {
        return timeline.getTheDayStartTime();
    }

    /** UTC seconds of the shown day's 23:59:59. */
    public int getToadyEndTime() {
        return timeline.getTheDayEndTime();
    }

    public void setNoteInfoData(BitMapTimeData data) {
        timeline.setNoteInfoData(data);
    }

    public void setNoteInfoAlarmData(BitMapTimeData data) {
        timeline.setNoteInfoAlarmData(data);
    }

    public void setCurrentShowEventType(byte type) {
        timeline.setCurrentShowEventType(type);
    }

    /** Colour resource ids: TimelineView reads them as such when it draws. */
    public void setLineColor(int colorRes) {
        timeline.setLineColor(colorRes);
    }

    public void setEventAlarmColor(int colorRes) {
        timeline.setEventAlarmColor(colorRes);
    }

    public void setEventColor(int colorRes) {
        timeline.setEventColor(colorRes);
    }
}
