/*
 * Draws an editable detection region over its own bounds and lets the user drag its handles. In
 * LINE mode the region is a set of two-point lines with direction arrows; in SHAPE mode it is a
 * closed polygon of up to eight vertices whose edges carry arrows or at most one red edge; two
 * yellow rectangles with draggable corners can also be shown. All geometry is held in view pixels
 * in shape, shapePrivate and shapePrivate2. updateData and setPrivateArea(Point[], int) convert
 * into pixels from an 8192 by 8192 space and a 640 by 360 space, and getPoint, getPrivatePoint and
 * getPrivate2Point convert back. The setters that place default vertices read getWidth() and
 * getHeight(), so they need the view to be laid out first. onTouch picks a handle on the first
 * move of a gesture, drags it on later moves, and reports the handle type to the registered
 * AroundDragViewTouch on release.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import model.MdtParam;

import logging.Logger;

/**
 * The view registers itself as its own touch listener, so all editing runs through onTouch. onDraw
 * only paints state that the setters, updateData and the touch handler have already written into
 * the fields below.
 */
public class AroundDragView extends View implements View.OnTouchListener {

    private static final String TAG = "ImageLight";
    /**
     * These are the two values of paintMode that onDraw draws. Any other value, including the
     * initial -1, draws no lines or polygon. The initial -1 also stops the release callback in
     * onTouch.
     */
    public static final int LINE = 0;
    public static final int SHAPE = 1;
    public static final int TOUCHAREA = 30;
    /**
     * Each direction is a two-bit value from 0 to 3. updateData unpacks per-edge directions from
     * two-bit fields of directionBits, and DrawArrowsLine picks which arrow heads to draw from the
     * value.
     */
    public static final int XM_IA_DIRECT_NONE = 0; //无方向
    public static final int XM_IA_DIRECT_FORWARD = 1; //正向警戒  单向进入
    public static final int XM_IA_DIRECT_BACKWARD = 2;//反向警戒  单向离开
    public static final int XM_IA_BIDIRECTION = 3;//双向警戒
    /**
     * This is the reference size for private-area corners: a corner at (640, 360) in this space
     * maps to the view's bottom-right pixel.
     */
    public static final float PRIVATEWIDTH = 640;
    public static final float PRIVATEHEIGH = 360;
    protected int lastX;
    /**
     * This listener is told the handle type when a touch gesture ends. It may be null, in which
     * case nothing is notified.
     */
    AroundDragViewTouch mAroundDragViewTouch;
    /**
     * updateData keeps this object, and isNone later reads its directionBits, so isNone must not
     * run before updateData has stored a non-null value.
     */
    public MdtParam mXm_mdt_param_type;
    /**
     * The entries hold the XM_IA_ direction constants. In LINE mode, line k reads entry k. In
     * SHAPE mode, edge i (from vertex i to the next) reads entry i. setLineNum replaces this array
     * with the caller's own, and getXmIaDirect hands out the live array, so writes made through
     * either reference are shared.
     */
    private int[] xmIaDirect = new int[8];//0：线方向  1-7：各边方向
    Path mPath = new Path();
    Path mPathPrivate = new Path();
    /**
     * This is the finger position at ACTION_DOWN. Edge drags add the finger's offset from this
     * point to the edge's starting coordinates.
     */
    private Point downPoint = new Point();
    private Point end = new Point();
    protected int screenWidth;
    protected int screenHeight;
    protected Paint paint = new Paint();
    protected Paint paintcar = new Paint();
    protected Paint paintDoor = new Paint();
    protected Paint paintDot = new Paint();
    protected Paint paintPrivate = new Paint();
    Rect mRect = new Rect();
    int numSide = 0;
    public int xmAIsensitivity = 0;
    /**
     * onDraw maps this value to the red edge: 0 is edge 0, 1 is edge 2, 2 is edge 3, 3 is edge 1,
     * and 4 means no red edge, with arrows drawn on every edge. Other values draw neither arrows
     * nor a red edge.
     */
    public int xmdoorDirection = 0;//车门方向
    /**
     * When true, onDraw draws both private rectangles and their corner dots, even in show mode.
     * The hit test in findPoint checks their corners whether or not this is set.
     */
    public boolean isPrivateEnable = false;
    /**
     * The starting value of -1 means no region has been configured yet. onDraw then draws no lines
     * or polygon, and onTouch skips the release callback.
     */
    private int paintMode = -1;
    /**
     * The stroke width in pixels. Dots are drawn with radius 1.5 times this value, door and car
     * strokes at twice it, and dot strokes at three times it.
     */
    protected int penWidth = 5;
    /**
     * These hold the start positions of the two end points of the edge being dragged, copied by
     * findPoint when the drag begins. Only slots 0 and 1 are read and written in this class.
     */
    private Point[] shapeMoving = new Point[4];//拖动边时两端点的起始位置


    /**
     * The vertices, in view pixels. LINE mode reads them in consecutive pairs (0,1), (2,3) and so
     * on. SHAPE mode connects the first numSide vertices in index order and closes the path.
     */
    private Point[] shape = new Point[8];
    private Point[] shapePrivate = new Point[2];//隐私区域的两个对角点
    private Point[] shapePrivate2 = new Point[2];//第二个隐私区域

    int offset = 30;
    private boolean moving = false;//是否按住点
    private int movingI = 0;//记录点的下标
    private int movingType = 0; //0isnothing  1isPrivate   2isPoint  3isPrivate2  4-7isEdge
    private int alarmMode = 0;//布防模式
    private boolean showMode = false;//只显示，不可编辑

    /**
     * In car mode, vertex and private-corner dragging is disabled, while edge dragging still
     * works. When numSide is 4, onDraw replaces the polygon with the three-colour side guides.
     */
    private boolean backCar = false;//车型模式
    /**
     * The margin inside the view that a move event must stay within to be handled. At 0 it only
     * rejects events outside the view.
     */
    private int padding = 0;

    /**
     * All three constructors allocate every Point slot up front. The setters, updateData and
     * findPoint call set() or assign fields on existing Points and never replace them, so an
     * unallocated slot would fail on first use.
     */
    public AroundDragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOnTouchListener(this);

        for (int i = 0; i < 8; i++) {
            shape[i] = new Point();
            xmIaDirect[i] = 0;
        }

        for (int i = 0; i < 2; i++) {
            shapePrivate[i] = new Point();
            shapePrivate2[i] = new Point();
        }
        for (int i = 0; i < 4; i++) {
            shapeMoving[i] = new Point();
        }
    }


    public AroundDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);

        for (int i = 0; i < 8; i++) {
            shape[i] = new Point();
            xmIaDirect[i] = 0;
        }

        for (int i = 0; i < 2; i++) {
            shapePrivate[i] = new Point();
            shapePrivate2[i] = new Point();
        }
        for (int i = 0; i < 4; i++) {
            shapeMoving[i] = new Point();
        }
    }

    public AroundDragView(Context mContext) {
        super(mContext);
        setOnTouchListener(this);

        for (int i = 0; i < 8; i++) {
            shape[i] = new Point();
            xmIaDirect[i] = 0;
        }


        for (int i = 0; i < 2; i++) {
            shapePrivate[i] = new Point();
            shapePrivate2[i] = new Point();
        }
        for (int i = 0; i < 4; i++) {
            shapeMoving[i] = new Point();
        }
    }


    /**
     * Scales a coordinate from the 640 by 360 private space to pixels with float division. For
     * example, on a view 1280 wide, x = 320 becomes 1280 / 640 * 320 = 640.
     */
    private float getRealRectPrivateX(int pointX) {
        return getWidth() / PRIVATEWIDTH * pointX;
    }

    private float getRealRectPrivateY(int pointY) {
        return getHeight() / PRIVATEHEIGH * pointY;
    }

    /**
     * Scales a coordinate from the 8192-unit space to pixels. For example, on a view 1024 wide, x
     * = 4096 becomes 1024 / 8192 * 4096 = 512. updateData truncates the result to int.
     */
    private float getRealRectX(int pointX) {
        return getWidth() / 8192f * pointX;
    }

    private float getRealRectY(int pointY) {
        return getHeight() / 8192f * pointY;
    }

    /**
     * This hit test runs in a fixed order, and the first match wins: top, bottom, right and left
     * edge midpoints (40 px), then vertices (40 px, skipped in car mode), then the first private
     * rectangle's corners and the second's (80 px). On a hit it sets moving, movingType and
     * movingI, and snaps a vertex or corner straight to the finger. An edge hit returns shape[0]
     * only as a non-null signal.
     */
    private Point findPoint(Point touchPoint) {
        // This is the midpoint of the edge between vertices 0 and 1. Pixel coordinates are not
        // negative, so the abs does not change the average. The edge ordering assumes the
        // four-corner layout: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left.
        int x = Math.abs(shape[0].x + shape[1].x) / 2;
        int y = Math.abs(shape[0].y + shape[1].y) / 2;

        if ((Math.abs(touchPoint.x - x) < 40) && (Math.abs(touchPoint.y - y) < 40)) { // 上面
            moving = true;
            shapeMoving[0].x = shape[0].x;
            shapeMoving[1].x = shape[1].x;
            shapeMoving[0].y = shape[0].y;
            shapeMoving[1].y = shape[1].y;
            movingType = 4;
            return shape[0];
        }

        x = Math.abs(shape[2].x + shape[3].x) / 2;
        y = Math.abs(shape[2].y + shape[3].y) / 2;

        if ((Math.abs(touchPoint.x - x) < 40) && (Math.abs(touchPoint.y - y) < 40)) { // 下面
            moving = true;
            shapeMoving[0].x = shape[2].x;
            shapeMoving[1].x = shape[3].x;
            shapeMoving[0].y = shape[2].y;
            shapeMoving[1].y = shape[3].y;

            movingType = 7;
            return shape[0];
        }

        x = Math.abs(shape[1].x + shape[2].x) / 2;
        y = Math.abs(shape[1].y + shape[2].y) / 2;
        if ((Math.abs(touchPoint.x - x) < 40) && (Math.abs(touchPoint.y - y) < 40)) { //右面
            moving = true;

            shapeMoving[0].x = shape[1].x;
            shapeMoving[1].x = shape[2].x;
            shapeMoving[0].y = shape[1].y;
            shapeMoving[1].y = shape[2].y;
            movingType = 5;
            return shape[0];
        }

        x = Math.abs(shape[0].x + shape[3].x) / 2;
        y = Math.abs(shape[0].y + shape[3].y) / 2;
        if ((Math.abs(touchPoint.x - x) < 40) && (Math.abs(touchPoint.y - y) < 40)) { //左面
            moving = true;

            shapeMoving[0].x = shape[0].x;
            shapeMoving[1].x = shape[3].x;
            shapeMoving[0].y = shape[0].y;
            shapeMoving[1].y = shape[3].y;
            movingType = 6;
            return shape[0];
        }

        // All eight slots are tested whatever numSide is, so a vertex left over from an earlier
        // layout can still be grabbed.
        if (!backCar) {

            for (int i = 0; i < 8; i++) {
                if (Math.abs(shape[i].x - touchPoint.x) < 40 && Math.abs(shape[i].y - touchPoint.y) < 40) {//8 个点
                    shape[i].x = touchPoint.x;
                    shape[i].y = touchPoint.y;
                    moving = true;
                    movingI = i;
                    movingType = 2;
                    return shape[i];
                }
            }
        }

        // Corners use a wider 80 px tolerance than vertices, and they are checked after them, so a
        // vertex within 40 px of a corner takes priority.
        for (int i = 0; i < 2; i++) {
            if (Math.abs(shapePrivate[i].x - touchPoint.x) < 80 && Math.abs(shapePrivate[i].y - touchPoint.y) < 80) {//2个点
                shapePrivate[i].x = touchPoint.x;
                shapePrivate[i].y = touchPoint.y;
                moving = true;
                movingI = i;
                movingType = 1;
                return shapePrivate[i];

            }
        }

        for (int i = 0; i < 2; i++) {
            if (Math.abs(shapePrivate2[i].x - touchPoint.x) < 80 && Math.abs(shapePrivate2[i].y - touchPoint.y) < 80) {//2个点
                shapePrivate2[i].x = touchPoint.x;
                shapePrivate2[i].y = touchPoint.y;
                moving = true;
                movingI = i;
                movingType = 3;
                return shapePrivate2[i];

            }
        }


        // No handle was near, so state is left as it was and moving stays false.
        return null;
    }


    /**
     * Converts the first private rectangle's corners from pixels to the 640 by 360 space,
     * truncating toward zero. For example, on a 1280-wide view, x = 320 becomes 160. New Points
     * are returned, so callers cannot move the on-screen corners through them.
     */
    public Point[] getPrivatePoint() {

        Point[] returnShape = new Point[2];
        for (int i = 0; i < 2; i++) {
            returnShape[i] = new Point();
        }

        int width = getWidth();
        int height = getHeight();

        // Before layout the size is 0 and the scale factor would divide by zero, so null is
        // returned instead.
        if (width == 0 || height == 0) {
            return null;
        }


        for (int i = 0; i < 2; i++) {
            // The factor 640 / width is computed in float and the product is cast to int. On a
            // 1920 by 1080 view, the corner (960, 540) becomes (320, 180).
            returnShape[i].x = (int) (shapePrivate[i].x * (PRIVATEWIDTH / width));
            returnShape[i].y = (int) (shapePrivate[i].y * (PRIVATEHEIGH / height));
            Logger.logTagged("getPoint :", "returnShape  shapePrivate:" + returnShape[i]);
        }
        return returnShape;
    }

    /**
     * This works like getPrivatePoint, but for the second private rectangle.
     */
    public Point[] getPrivate2Point() {

        Point[] returnShape = new Point[2];
        for (int i = 0; i < 2; i++) {
            returnShape[i] = new Point();
        }

        int width = getWidth();
        int height = getHeight();

        if (width == 0 || height == 0) {
            return null;
        }


        for (int i = 0; i < 2; i++) {
            returnShape[i].x = (int) (shapePrivate2[i].x * (PRIVATEWIDTH / width));
            returnShape[i].y = (int) (shapePrivate2[i].y * (PRIVATEHEIGH / height));
            Logger.logTagged("getPoint :", "returnShape  shapePrivate:" + returnShape[i]);
        }
        return returnShape;
    }

    /**
     * Converts all eight vertices, used or not, from pixels to the 8192-unit space. For example,
     * on a 1024-wide view, x = 512 becomes 512 * 8 = 4096. It returns null before layout, when the
     * size is 0.
     */
    public Point[] getPoint() {

        Point[] returnShape = new Point[8];
        for (int i = 0; i < 8; i++) {
            returnShape[i] = new Point();
        }

        int width = getWidth();
        int height = getHeight();

        if (width == 0 || height == 0) {
            return null;
        }

        for (int i = 0; i < 8; i++) {
            returnShape[i].x = (int) (shape[i].x * (8192f / width));
            returnShape[i].y = (int) (shape[i].y * (8192f / height));
            Logger.logTagged("getPoint :", width + "   returnShape:" + returnShape[i]);
        }

        return returnShape;
    }

    /**
     * This returns the live array, not a copy, so changes the caller makes show up on the next
     * draw.
     */
    public int[] getXmIaDirect() {

        return xmIaDirect;
    }

    /**
     * Combines entries 0 to 4 with a bitwise OR. Since each entry is 0 to 3, the result is also 0
     * to 3; for example, forward (1) on one entry and backward (2) on another give 3,
     * bidirectional.
     */
    public int getXmIaDirectAll() {

        int dirt = xmIaDirect[0] | xmIaDirect[1] | xmIaDirect[2] | xmIaDirect[3] | xmIaDirect[4];
        Logger.log("getXmIaDirectAll dirt:" + dirt);
        return dirt;
    }

    /**
     * In LINE mode updateData stores lineNum + 1 in numSide, so subtracting one gives back that
     * lineNum. In SHAPE mode numSide is the vertex count.
     */
    public int getNumSide() {
        if (paintMode == LINE) {
            return numSide - 1;
        }
        return numSide;
    }

    public int getPaintMode() {
        return paintMode;
    }

    public int getAlarmMode() {
        return alarmMode;
    }

    public boolean isShowMode() {
        return showMode;
    }

    public void setAlarmMode(int alarmMode) {
        this.alarmMode = alarmMode;
    }

    public void setShowMode(boolean showMode) {
        this.showMode = showMode;
    }

    /**
     * Switches to LINE mode and lays out default lines for one, two or three lines. Any other
     * count leaves the vertices unchanged. The direction array is kept by reference, not copied.
     */
    public void setLineNum(int lineNum, int[] xmIaDirect) {
        this.xmIaDirect = xmIaDirect;
        paintMode = LINE;
        numSide = lineNum;

        mRect.set(0, 0, getWidth(), getHeight());
        int w = mRect.width();
        int h = mRect.height();

        // With heigh = height - 200, hy works out to (h - h + 200 - 200) / 2 = 0. So the vertical
        // lines for one or two lines run from y = 100 down to y = height - 200.
        int heigh = getHeight() - 200;
        float hy = (h - heigh - 200) / 2;
        mPath.reset();
        // On a view 1000 wide, line one is vertical at x = 350. With two lines, the second is at x
        // = 600.
        if (lineNum == 1) {
            shape[0].set(w / 4 + 100, (int) hy + 100);
            shape[1].set(w / 4 + 100, heigh);
        } else if (lineNum == 2) {
            shape[0].set(w / 4 + 100, (int) hy + 100);
            shape[1].set(w / 4 + 100, heigh);

            shape[2].set(w / 2 + 100, (int) hy + 100);
            shape[3].set(w / 2 + 100, heigh);
        } else if (lineNum == 3) {
            // Three lines are horizontal instead, 100 px in from each side, at y = 100, y = height
            // / 2 and y = height - 100.
            shape[0].set(100, 100);
            shape[1].set(w - 100, 100);
            shape[2].set(100, h / 2);
            shape[3].set(w - 100, h / 2);
            shape[4].set(100, h - 100);
            shape[5].set(w - 100, h - 100);

        }

        invalidate();
    }

    /**
     * Copies exactly eight entries into the current array, so the argument must hold at least
     * eight. If setLineNum last stored a caller's array, these writes land in that array.
     */
    public void setXmIaDirect(int[] xmIaDirect) {
        for (int i = 0; i < 8; i++) {
            this.xmIaDirect[i] = xmIaDirect[i];
        }

        invalidate();
    }

    /**
     * Draws a line from start to end with an arrow head at end. The head's two strokes are the
     * end-to-start vector rotated by plus and minus 39 degrees and scaled to 30 px. start and end
     * must differ, because the scale divides by the length of that vector.
     */
    private void DrawXLine(Canvas canvas, Paint paint, Point start, Point end) {

        double beita = 3.1415926 / 180;
        double angle = 39 * beita;
        double x3 = 0;
        double y3 = 0;
        double x4 = 0;
        double y4 = 0;

        // For start (0, 0) and end (100, 0), the vector is (-100, 0). Rotating it by 39 degrees
        // and scaling it to 30 px gives about (-23.3, -18.9), so the head's strokes end near
        // (76.7, -18.9) and (76.7, 18.9).
        double difx = start.x - end.x;
        double dify = start.y - end.y;

        //计算箭头2顶点坐标：围绕A点B顶点顺时针旋转θ角的点计算公式：x3= (x1-x0)*cosθ - (y1-y0)*sinθ + x0;y3= (x1-x0)*sinθ + (y1-y0)*cosθ + y0;
        x3 = Math.cos(angle) * difx - Math.sin(angle) * dify;
        y3 = Math.sin(angle) * difx + Math.cos(angle) * dify;
        //计算箭头顶点坐标：围绕A点B顶点逆时针旋转θ角的点计算公式：x4=(x5-x0)*cosθ + (y5-y0)*sinθ + x0;y4=-(x5-x0)*sinθ + (y5-y0)*cosθ + y0
        x4 = Math.cos(-angle) * difx - Math.sin(-angle) * dify;
        y4 = Math.sin(-angle) * difx + Math.cos(-angle) * dify;

        double centerX = end.x;
        double centerY = end.y;

        // Rotation keeps length, so both factors equal 30 divided by the distance from start to
        // end, and each head stroke is exactly 30 px long.
        double rate_h = 30 / Math.sqrt(x3 * x3 + y3 * y3);
        double rate_w = (double) 30 / Math.sqrt(x4 * x4 + y4 * y4);

        canvas.drawLine(start.x, start.y, (float) centerX, (float) centerY, paint);
        // 下面是箭头线
        canvas.drawLine(end.x, end.y, (float) (centerX + rate_h * x3), (float) (centerY + rate_h * y3), paint);
        canvas.drawLine(end.x, end.y, (float) (centerX + rate_w * x4), (float) (centerY + rate_w * y4), paint);

    }

    //画方向箭头
    void DrawArrowsLine(Canvas canvas, Paint paint, Point start, Point end, int lineType, int xmIADirect) {
        // Draws the direction marker for one line or edge as a short arrow that crosses it at its
        // midpoint. It draws nothing in show mode. XM_IA_DIRECT_NONE, or any value outside 1 to 3,
        // also draws nothing.
        if (showMode) return;
        double beita = 3.1415926 / 180;
        // The angle is 84 degrees. Rotating the half-edge vector by plus and minus this angle
        // gives two points on opposite sides of the edge, almost perpendicular to it.
        double angle = 7 * 12 * beita;
        double x3 = 0;
        double y3 = 0;
        double x4 = 0;
        double y4 = 0;

        Point temp1 = new Point();
        Point temp2 = new Point();

        // LINE mode measures from the midpoint toward end, and SHAPE mode measures toward start.
        // This reverses which side counts as forward for the same two points.
        if (paintMode == LINE) {
            temp1.x = end.x;
            temp1.y = end.y;
            temp2.x = (start.x + end.x) / 2;
            temp2.y = (start.y + end.y) / 2;
        } else {
            temp1.x = start.x;
            temp1.y = start.y;
            temp2.x = (start.x + end.x) / 2;
            temp2.y = (start.y + end.y) / 2;
        }

        int length = 35;
        // For the line (0, 0) to (200, 0) in LINE mode, the vector runs from the midpoint (100, 0)
        // to (200, 0): (100, 0). The two points come out at (103, 34) and (103, -34), about 70 px
        // apart across the line.
        double difx = temp1.x - temp2.x;
        double dify = temp1.y - temp2.y;

        //计算箭头2顶点坐标：围绕A点B顶点顺时针旋转θ角的点计算公式：x3= (x1-x0)*cosθ - (y1-y0)*sinθ + x0;y3= (x1-x0)*sinθ + (y1-y0)*cosθ + y0;

        x3 = Math.cos(angle) * difx - Math.sin(angle) * dify;
        y3 = Math.sin(angle) * difx + Math.cos(angle) * dify;
        //计算箭头顶点坐标：围绕A点B顶点逆时针旋转θ角的点计算公式：x4=(x5-x0)*cosθ + (y5-y0)*sinθ + x0;y4=-(x5-x0)*sinθ + (y5-y0)*cosθ + y0
        x4 = Math.cos(-angle) * difx - Math.sin(-angle) * dify;
        y4 = Math.sin(-angle) * difx + Math.cos(-angle) * dify;

        double centerX = temp2.x;
        double centerY = temp2.y;

        double rate_h = length / Math.sqrt(x3 * x3 + y3 * y3);
        double rate_w = (double) length / Math.sqrt(x4 * x4 + y4 * y4);

        // Both points lie 35 px from the midpoint, since the rotated vectors are scaled to length
        // 35 before the int truncation.
        temp1.x = (int) (centerX + rate_h * x3);
        temp1.y = (int) (centerY + rate_h * y3);
        temp2.x = (int) (centerX + rate_w * x4);
        temp2.y = (int) (centerY + rate_w * y4);

        // Forward draws the arrow from the first rotated point to the second, with its head at the
        // second. Backward reverses it. Bidirectional draws both, giving heads at both ends.
        if (xmIADirect == XM_IA_DIRECT_FORWARD) {
            DrawXLine(canvas, paint, temp1, temp2);
        } else if (xmIADirect == XM_IA_DIRECT_BACKWARD) {
            DrawXLine(canvas, paint, temp2, temp1);
        } else if (xmIADirect == XM_IA_BIDIRECTION) {
            DrawXLine(canvas, paint, temp1, temp2);
            DrawXLine(canvas, paint, temp2, temp1);
        }

    }

    /**
     * Loads a whole configuration: the eight vertices scaled from 8192 units to pixels, the
     * per-edge directions, the mode, the side count, the sensitivity and the red edge. A null
     * argument changes nothing. The view must be laid out, or every vertex scales to 0.
     */
    public void updateData(MdtParam mXm_mdt_param_type) {
        if (mXm_mdt_param_type == null) return;
        this.mXm_mdt_param_type = mXm_mdt_param_type;
        // The parameter object is already stored at this point, so isNone can still run later. The
        // check covers only points[0], while the loop reads all eight entries.
        if (mXm_mdt_param_type.points[0] == null) return;
        for (int i = 0; i < 8; i++) {
            shape[i].x = (int) getRealRectX(mXm_mdt_param_type.points[i].x);
            shape[i].y = (int) getRealRectY(mXm_mdt_param_type.points[i].y);
            // Entry i takes field i - 1 of directionBits, two bits per field. For example,
            // directionBits = 9 (binary 1001) gives entry 1 = 1 (forward) and entry 2 = 2
            // (backward).
            if (i > 0) {
                // 每条边的方向占两位
                xmIaDirect[i] = (mXm_mdt_param_type.directionBits >> (i - 1) * 2) & 0x03;
            }
        }


        // Mode 1 is SHAPE and takes sideNum. Any other mode stores lineNum + 1, which getNumSide
        // undoes and onDraw's LINE loop uses as the number of pairs to draw.
        paintMode = mXm_mdt_param_type.mode;
        if (paintMode == 1) {
            numSide = mXm_mdt_param_type.sideNum;
        } else {
            numSide = mXm_mdt_param_type.lineNum + 1;
        }
        // The overall direction goes into entry 0. It also gates the red-edge choice below: a
        // value of NONE allows only the choice of edge 0.
        int direction = mXm_mdt_param_type.direction;
        xmIaDirect[0] = direction;
        xmAIsensitivity = mXm_mdt_param_type.sensitivity;

        //车门 方向
        if (direction == XM_IA_DIRECT_NONE) {
            // These checks test the four lowest two-bit fields of directionBits. Field 0 none with
            // 1 to 3 set gives 3, field 1 none with 0, 2 and 3 set gives 1, field 2 none with 0
            // and 1 set gives 2, and 0 to 2 all set gives 4. If no rule matches, the value from
            // the previous call is kept.
            if (!isNone(0) && !isNone(1) && !isNone(2) && !isNone(3)) {
                xmdoorDirection = 0;
            }
        }
        if (direction != XM_IA_DIRECT_NONE) {
            if (isNone(0) && !isNone(1) && !isNone(2) && !isNone(3)) {
                xmdoorDirection = 3;
            }
        }

        if (direction != XM_IA_DIRECT_NONE) {
            if (!isNone(0) && isNone(1) && !isNone(2) && !isNone(3)) {
                xmdoorDirection = 1;
            }
        }

        if (direction != XM_IA_DIRECT_NONE) {
            if (!isNone(0) && !isNone(1) && isNone(2)) {
                xmdoorDirection = 2;
            }
        }
        if (direction != XM_IA_DIRECT_NONE) {
            if (!isNone(0) && !isNone(1) && !isNone(2)) {
                xmdoorDirection = 4;
            }
        }


        invalidate();
    }

    /**
     * Reports whether two-bit field 0 to 3 of the stored directionBits is 0. Any other index
     * returns false.
     */
    private boolean isNone(int number) {
        if (number == 0) {
            return ((mXm_mdt_param_type.directionBits) & 0x03) == XM_IA_DIRECT_NONE;
        }

        if (number == 1) {
            return ((mXm_mdt_param_type.directionBits >> 2) & 0x03) == XM_IA_DIRECT_NONE;
        }

        if (number == 2) {
            return ((mXm_mdt_param_type.directionBits >> 4) & 0x03) == XM_IA_DIRECT_NONE;
        }

        if (number == 3) {
            return ((mXm_mdt_param_type.directionBits >> 6) & 0x03) == XM_IA_DIRECT_NONE;
        }


        return false;
    }

    /**
     * Restyles the paints on every call, then draws one of the LINE lines, the SHAPE polygon or
     * the car guides, and the private rectangles on top when they are enabled.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(Color.GREEN);

        paint.setStrokeWidth(penWidth);
        // Show mode fills the region with a semi-transparent colour instead of stroking it. Alarm
        // mode 5 selects the red tint, and every other mode uses the blue one.
        if (showMode) {
            if (alarmMode == 0) {
                paint.setColor(0X5000B4FF);
            } else if (alarmMode == 5) {
                paint.setColor(0X50FF0000);
            } else {
                paint.setColor(0X5000B4FF);
            }
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paintDoor.setColor(Color.RED);
        paintDoor.setStrokeWidth(penWidth * 2);
        paintDoor.setStyle(Paint.Style.STROKE);

        paintDot.setColor(Color.RED);
        paintDot.setStrokeWidth(penWidth * 3);
        paintDot.setStyle(Paint.Style.STROKE);

        paintPrivate.setColor(Color.YELLOW);
        paintPrivate.setStrokeWidth(penWidth);
        paintPrivate.setStyle(Paint.Style.STROKE);


        mPath.reset();
        // Each pair (2k, 2k+1) is one line with direction entry k. numSide * 2 must not exceed 8,
        // or the loop indexes past the vertex array.
        if (paintMode == LINE) {

            for (int i = 0; i < numSide * 2; i++) {

                if (i % 2 == 0) {
                    canvas.drawLine(shape[i].x, shape[i].y, shape[i + 1].x, shape[i + 1].y, paint);
                    DrawArrowsLine(canvas, paint, shape[i], shape[i + 1], 1, xmIaDirect[i / 2]);
                    Logger.log(i + "、    xmIaDirect[i/2]:" + xmIaDirect[i / 2]);
                }
            }
            // Dots are drawn on every line end, even in show mode, unlike the polygon's dots.
            for (int i = 0; i < numSide * 2; i++) {
                canvas.drawCircle(shape[i].x, shape[i].y, (float) (penWidth * 1.5), paintDot);
            }
        } else if (paintMode == SHAPE && !backCar) {

            // The loop builds the closed path and, for each edge from vertex i to i + 1 (the last
            // edge wraps back to vertex 0), draws either the thick red door edge or its direction
            // arrow.
            for (int i = 0; i < numSide; i++) {
                if (i == 0) {
                    mPath.moveTo(shape[0].x, shape[0].y);
                } else {
                    mPath.lineTo(shape[i].x, shape[i].y);
                }
                // 车门所在的边画红线，其余边画方向箭头
                if (xmdoorDirection == 0) {
                    if (i == 0) {
                        if (i == numSide - 1) {
                            canvas.drawLine(shape[numSide - 1].x, shape[numSide - 1].y, shape[0].x, shape[0].y, paintDoor);
                        } else {
                            canvas.drawLine(shape[i].x, shape[i].y, shape[i + 1].x, shape[i + 1].y, paintDoor);
                        }

                    } else {
                        if (i == numSide - 1) {
                            DrawArrowsLine(canvas, paint, shape[numSide - 1], shape[0], 1, xmIaDirect[i]);
                        } else {
                            DrawArrowsLine(canvas, paint, shape[i], shape[i + 1], 1, xmIaDirect[i]);
                        }
                    }

                } else if (xmdoorDirection == 1) {
                    if (i == 2) {
                        if (i == numSide - 1) {
                            canvas.drawLine(shape[numSide - 1].x, shape[numSide - 1].y, shape[0].x, shape[0].y, paintDoor);
                        } else {
                            canvas.drawLine(shape[i].x, shape[i].y, shape[i + 1].x, shape[i + 1].y, paintDoor);
                        }
                    } else {
                        if (i == numSide - 1) {
                            DrawArrowsLine(canvas, paint, shape[numSide - 1], shape[0], 1, xmIaDirect[i]);
                        } else {
                            DrawArrowsLine(canvas, paint, shape[i], shape[i + 1], 1, xmIaDirect[i]);
                        }
                    }


                } else if (xmdoorDirection == 2) {
                    if (i == 3) {
                        if (i == numSide - 1) {
                            canvas.drawLine(shape[numSide - 1].x, shape[numSide - 1].y, shape[0].x, shape[0].y, paintDoor);
                        } else {
                            canvas.drawLine(shape[i].x, shape[i].y, shape[i + 1].x, shape[i + 1].y, paintDoor);
                        }
                    } else {
                        if (i == numSide - 1) {
                            DrawArrowsLine(canvas, paint, shape[numSide - 1], shape[0], 1, xmIaDirect[i]);
                        } else {
                            DrawArrowsLine(canvas, paint, shape[i], shape[i + 1], 1, xmIaDirect[i]);
                        }
                    }

                } else if (xmdoorDirection == 3) {
                    if (i == 1) {
                        if (i == numSide - 1) {
                            canvas.drawLine(shape[numSide - 1].x, shape[numSide - 1].y, shape[0].x, shape[0].y, paintDoor);
                        } else {
                            canvas.drawLine(shape[i].x, shape[i].y, shape[i + 1].x, shape[i + 1].y, paintDoor);
                        }

                    } else {
                        if (i == numSide - 1) {
                            DrawArrowsLine(canvas, paint, shape[numSide - 1], shape[0], 1, xmIaDirect[i]);
                        } else {
                            DrawArrowsLine(canvas, paint, shape[i], shape[i + 1], 1, xmIaDirect[i]);
                        }
                    }

                } else if (xmdoorDirection == 4) {
                    // Value 4 has no door edge, so every edge gets its arrow.
                    if (i == numSide - 1) {
                        DrawArrowsLine(canvas, paint, shape[numSide - 1], shape[0], 1, xmIaDirect[i]);
                    } else {
                        DrawArrowsLine(canvas, paint, shape[i], shape[i + 1], 1, xmIaDirect[i]);
                    }
                }

            }
            mPath.close(); // makes first and last points connect

            // The path is stroked or filled according to the paint style chosen above for show
            // mode.
            canvas.drawPath(mPath, paint);

            // The vertex dots are the drag handles, so they are hidden in show mode, where touches
            // are ignored.
            if (!showMode) {
                for (int i = 0; i < numSide; i++) {
                    canvas.drawCircle(shape[i].x, shape[i].y, (float) (penWidth * 1.5), paintDot);
                }
            }

        }


        if (isPrivateEnable) {
            canvas.drawRect(shapePrivate[0].x, shapePrivate[0].y, shapePrivate[1].x, shapePrivate[1].y, paintPrivate);
            canvas.drawCircle(shapePrivate[0].x, shapePrivate[0].y, (float) (penWidth * 1.5), paintDot);
            canvas.drawCircle(shapePrivate[1].x, shapePrivate[1].y, (float) (penWidth * 1.5), paintDot);
            canvas.drawRect(shapePrivate2[0].x, shapePrivate2[0].y, shapePrivate2[1].x, shapePrivate2[1].y, paintPrivate);
            canvas.drawCircle(shapePrivate2[0].x, shapePrivate2[0].y, (float) (penWidth * 1.5), paintDot);
            canvas.drawCircle(shapePrivate2[1].x, shapePrivate2[1].y, (float) (penWidth * 1.5), paintDot);
        }


        // The car guide splits the left edge (vertex 0 down to 3) and the right edge (vertex 1
        // down to 2) into thirds, coloured green, yellow and red from top to bottom. Each third
        // starts with a tick one quarter of the top edge's width, pointing inward. Integer
        // division truncates each step.
        if (numSide == 4 && backCar) {//车型
            paintcar.setColor(Color.GREEN);
            paintcar.setStrokeWidth(penWidth * 2);
            paintcar.setStyle(Paint.Style.STROKE);

            // The left side assumes vertex 3 lies left of vertex 0. With vertex 0 at (600, 450)
            // and vertex 3 at (200, 892), the steps are 133 px across and 147 px down, so the
            // green third runs from (600, 450) to (467, 597), with its tick starting at (700,
            // 450).
            Path mPathLeftTop = new Path();
            mPathLeftTop.moveTo(shape[0].x + Math.abs(shape[0].x - shape[1].x) / 4, shape[0].y);
            mPathLeftTop.lineTo(shape[0].x, shape[0].y);
            mPathLeftTop.lineTo(shape[0].x - Math.abs(shape[0].x - shape[3].x) / 3, shape[0].y + Math.abs(shape[3].y - shape[0].y) / 3);

            canvas.drawPath(mPathLeftTop, paintcar);


            // The yellow third continues from (467, 597) to (334, 744) in the same example. Its
            // tick again points right by a quarter of the top edge's width.
            Path mPathReaderCar = new Path();
            paintcar.setColor(Color.YELLOW);
            mPathReaderCar.moveTo(shape[0].x - Math.abs(shape[0].x - shape[3].x) / 3 + Math.abs(shape[0].x - shape[1].x) / 4, shape[0].y + Math.abs(shape[3].y - shape[0].y) / 3);
            mPathReaderCar.lineTo(shape[0].x - Math.abs(shape[0].x - shape[3].x) / 3, shape[0].y + Math.abs(shape[3].y - shape[0].y) / 3);
            mPathReaderCar.lineTo(shape[0].x - Math.abs(shape[0].x - shape[3].x) / 3 * 2, shape[0].y + (shape[3].y - shape[0].y) / 3 * 2);

            canvas.drawPath(mPathReaderCar, paintcar);


            paintcar.setColor(Color.RED);

            // The red third ends exactly at vertex 3, so rounding in the thirds never leaves a gap
            // at the bottom.
            Path mPathRightBottom = new Path();
            mPathRightBottom.moveTo(shape[0].x - Math.abs(shape[0].x - shape[3].x) / 3 * 2 + Math.abs(shape[0].x - shape[1].x) / 4, shape[0].y + Math.abs(shape[3].y - shape[0].y) / 3 * 2);
            mPathRightBottom.lineTo(shape[0].x - Math.abs(shape[0].x - shape[3].x) / 3 * 2, shape[0].y + Math.abs(shape[3].y - shape[0].y) / 3 * 2);
            mPathRightBottom.lineTo(shape[3].x, shape[3].y);
            canvas.drawPath(mPathRightBottom, paintcar);


            paintcar.setColor(Color.GREEN);

            // The right side mirrors the left: it steps from vertex 1 toward vertex 2, assumed to
            // lie to the right and lower, and its ticks point left.
            Path mPathRightTop = new Path();
            mPathRightTop.moveTo(shape[1].x - Math.abs(shape[0].x - shape[1].x) / 4, shape[1].y);
            mPathRightTop.lineTo(shape[1].x, shape[1].y);
            mPathRightTop.lineTo(shape[1].x + Math.abs(shape[1].x - shape[2].x) / 3, shape[1].y + Math.abs(shape[1].y - shape[2].y) / 3);

            canvas.drawPath(mPathRightTop, paintcar);

            paintcar.setColor(Color.YELLOW);

            Path mPathReaderTopCar = new Path();
            mPathReaderTopCar.moveTo(shape[1].x + Math.abs(shape[1].x - shape[2].x) / 3 - Math.abs(shape[0].x - shape[1].x) / 4, shape[1].y + Math.abs(shape[1].y - shape[2].y) / 3);
            mPathReaderTopCar.lineTo(shape[1].x + Math.abs(shape[1].x - shape[2].x) / 3, shape[1].y + Math.abs(shape[1].y - shape[2].y) / 3);
            mPathReaderTopCar.lineTo(shape[1].x + Math.abs(shape[1].x - shape[2].x) / 3 * 2, shape[1].y + Math.abs(shape[1].y - shape[2].y) / 3 * 2);

            canvas.drawPath(mPathReaderTopCar, paintcar);


            paintcar.setColor(Color.RED);

            Path mPathBottomCar = new Path();
            mPathBottomCar.moveTo(shape[1].x + Math.abs(shape[1].x - shape[2].x) / 3 * 2 - Math.abs(shape[0].x - shape[1].x) / 4, shape[1].y + Math.abs(shape[1].y - shape[2].y) / 3 * 2);
            mPathBottomCar.lineTo(shape[1].x + Math.abs(shape[1].x - shape[2].x) / 3 * 2, shape[1].y + Math.abs(shape[1].y - shape[2].y) / 3 * 2);
            mPathBottomCar.lineTo(shape[2].x, shape[2].y);
            canvas.drawPath(mPathBottomCar, paintcar);


        }
    }

    /**
     * This keeps the default measurement and only logs the two measure specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Logger.log("onMeasure  widthMeasureSpec" + " widthMeasureSpec:" + widthMeasureSpec + "   heightMeasureSpec:" + heightMeasureSpec);
    }

    /**
     * Returning false in show mode lets touches pass to other handlers. Otherwise every action
     * returns true, so the view keeps receiving the rest of the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (showMode) return false;

        Point p;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://接触
                // ACTION_DOWN only records the start point. Picking a handle waits for the first
                // move, so a tap with no movement grabs nothing.
                downPoint = new Point((int) event.getX(), (int) event.getY());//down点坐标
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Moves that leave the view, shrunk by padding, are dropped without ending the
                // drag. The handle stays where it was until the finger returns.
                if (event.getX() > getWidth() - padding || event.getX() - padding < 0f || event.getY() > getHeight() - padding || event.getY() - padding < 0f) {
                    break;
                }
                end = new Point((int) event.getX(), (int) event.getY());
                Log.d("ACTION ACTION ACTION_MOVE end", shapeMoving[0] + "   " + shapeMoving[1] + "  end:" + end + "   moving:" + moving + "   movingI:" + movingI + "   movingType:" + movingType);
                // While dragging, a vertex or private corner follows the finger exactly, and car
                // mode freezes both. An edge moves both its end points by the finger's offset from
                // the down point.
                if (moving) {
                    if (movingType == 2) {  //移动斜切点1点
                        if (!backCar) {
                            shape[movingI].x = end.x;
                            shape[movingI].y = end.y;
                        }
                    } else if (movingType == 1) {  //移动隐私区1点 车型关闭
                        if (!backCar) {
                            shapePrivate[movingI].x = end.x;
                            shapePrivate[movingI].y = end.y;
                        }
                    } else if (movingType == 3) {  //移动隐私区1点 车型关闭
                        if (!backCar) {
                            shapePrivate2[movingI].x = end.x;
                            shapePrivate2[movingI].y = end.y;
                        }
                    } else if (movingType == 4) { //这是两点 上面一横排的点
                        // The new coordinate is the edge's start coordinate plus the finger's
                        // offset, clamped to between 20 and height - 20. For example, a start of
                        // 100, down at y 120 and a move to y 20 gives 0, which clamps to 20.
                        int yLT = Math.max(Math.min(shapeMoving[0].y + (end.y - downPoint.y), getHeight() - 20), 20);
                        int yRT = Math.max(Math.min(shapeMoving[1].y + (end.y - downPoint.y), getHeight() - 20), 20);
                        shape[0].y = yLT;
                        shape[1].y = yRT;
                    } else if (movingType == 5) {  //这是两点  这是右边的 一竖排的点
                        // Side edges move only x, with the same clamp against the width. Each end
                        // point keeps its own offset, so a slanted edge stays slanted.
                        int yLT = Math.max(Math.min(shapeMoving[0].x + (end.x - downPoint.x), getWidth() - 20), 20);
                        int yRT = Math.max(Math.min(shapeMoving[1].x + (end.x - downPoint.x), getWidth() - 20), 20);
                        shape[1].x = yLT;
                        shape[2].x = yRT;
                    } else if (movingType == 6) { //这是两点 左边的 一竖排点
                        int yLT = Math.max(Math.min(shapeMoving[0].x + (end.x - downPoint.x), getWidth() - 20), 20);
                        int yRT = Math.max(Math.min(shapeMoving[1].x + (end.x - downPoint.x), getWidth() - 20), 20);
                        shape[0].x = yLT;
                        shape[3].x = yRT;
                    } else if (movingType == 7) {  //这是两点  下面一横排的点
                        int yLT = Math.max(Math.min(shapeMoving[0].y + (end.y - downPoint.y), getHeight() - 20), 20);
                        int yRT = Math.max(Math.min(shapeMoving[1].y + (end.y - downPoint.y), getHeight() - 20), 20);
                        shape[2].y = yLT;
                        shape[3].y = yRT;
                    }
                    invalidate();
                    break;
                }

                // With no drag in progress, this move runs the hit test. A hit on a vertex or
                // corner has already snapped it to the finger, so the view redraws at once.
                p = findPoint(end);
                if (p != null) {
                    invalidate();
                }


                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP://结束

                // The callback needs a listener and a configured mode. It reports movingType as
                // last set by a hit test; nothing in this class resets it afterwards.
                if (mAroundDragViewTouch != null && paintMode >= 0) {
                    // In car mode, vertex drags are blocked, so their release is not reported.
                    // Edge and private types still are.
                    if (!backCar || movingType != 2) {
                        mAroundDragViewTouch.AroundDragViewCancel(movingType);
                    }
                }

                Log.d("ACTION ACTION ACTION_UP end", "end:" + end + "   moving:" + moving + "   movingI:" + movingI + "   movingType:" + movingType);
                // Only moving is cleared, so the next gesture must pass the hit test again before
                // anything drags.
                moving = false;
                break;
        }
        return true;
    }

    /**
     * Pass null to stop release notifications.
     */
    public void setmAroundDragViewTouch(AroundDragViewTouch mAroundDragViewTouch) {
        this.mAroundDragViewTouch = mAroundDragViewTouch;
    }

    /**
     * Callback for the end of an edit gesture; onTouch calls it on ACTION_UP and ACTION_CANCEL
     * with the movingType value.
     */
    public interface AroundDragViewTouch {

        /**
         * type is 1 or 3 for the first or second private rectangle, 2 for a vertex, and 4 to 7 for
         * the top, right, left or bottom edge. It is 0 only if no hit has happened since the view
         * was created.
         */
        void AroundDragViewCancel(int type);
    }


    /**
     * This does not redraw, so the new width appears on the next draw.
     */
    public void setPenWidth(int penWidth) {
        this.penWidth = penWidth;
    }


    /**
     * Switches to SHAPE mode with a rectangle inset from each side by 92/8192 of the view size.
     * numSide is stored as given, but only vertices 0 to 3 are placed.
     */
    public void setFullShape(int numSide, int[] xmIaDirect) {
        paintMode = SHAPE;
        this.numSide = numSide;
        // For example, on a view 1024 wide, the inset is 1024 / 8192 * 92 = 11.5, truncated to 11
        // px.
        int ox = (int) (getWidth() / 8192f * 92);
        int oy = (int) (getHeight() / 8192f * 92);

        for (int i = 0; i < 8; i++) {
            this.xmIaDirect[i] = xmIaDirect[i];
        }
        mRect.set(0, 0, getWidth(), getHeight());
        int w = (mRect.width() - 200) / 2;
        int heigh = getHeight();
        float hy = (mRect.height() - heigh - 0) / 2;
        mPath.reset();
        shape[0].set(ox, oy);
        shape[1].set(mRect.width() - ox, oy);
        shape[2].set(mRect.width() - ox, getHeight() - oy);
        shape[3].set(ox, getHeight() - oy);

        invalidate();
    }

    /**
     * Switches to SHAPE mode and always stores four sides. The numSide argument only chooses among
     * three four-corner layouts; any other value keeps the current vertices.
     */
    public void setShapeCar(int numSide, int[] xmIaDirect) {
        paintMode = SHAPE;
        this.numSide = 4;

        for (int i = 0; i < 8; i++) {
            this.xmIaDirect[i] = xmIaDirect[i];
        }
        mRect.set(0, 0, getWidth(), getHeight());
        int w = (mRect.width() - 200) / 2;
        int heigh = getHeight() - 200;
        // As in setLineNum, hy works out to 0, so the top corners of layouts 5 and 6 sit at y =
        // 100.
        float hy = (mRect.height() - heigh - 200) / 2;
        mPath.reset();

        // On a 1600 by 900 view, layout 4 gives (600, 450), (1000, 450), (1400, 892) and (200,
        // 892). This is a trapezoid from mid-height down to 8 px above the bottom.
        if (numSide == 4) {
            shape[0].set(mRect.width() * 6 / 16, mRect.height() / 2);

            shape[1].set(mRect.width() * 10 / 16, mRect.height() / 2);
            shape[2].set(mRect.width() * 14 / 16, mRect.height() - 8);
            shape[3].set(mRect.width() * 2 / 16, mRect.height() - 8);
        }

        if (numSide == 5) {
            shape[0].set(mRect.width() * 4 / 16, (int) hy + 100);

            shape[1].set(mRect.width() * 8 / 16, (int) hy + 100);
            shape[2].set(mRect.width() * 8 / 16, mRect.height() - 8);
            shape[3].set(mRect.width() * 2 / 16, mRect.height() - 8);
        }

        if (numSide == 6) {
            shape[0].set(mRect.width() * 8 / 16, (int) hy + 100);

            shape[1].set(mRect.width() * 12 / 16, (int) hy + 100);
            shape[2].set(mRect.width() * 14 / 16, mRect.height() - 8);
            shape[3].set(mRect.width() * 8 / 16, mRect.height() - 8);
        }


        invalidate();
    }

    /**
     * Switches to SHAPE mode and lays out a default polygon for 3 to 8 sides, with vertex indices
     * going clockwise on screen. Other counts keep the current vertices while still storing the
     * count.
     */
    public void setShape(int numSide, int[] xmIaDirect) {
        paintMode = SHAPE;
        this.numSide = numSide;

        for (int i = 0; i < 8; i++) {
            this.xmIaDirect[i] = xmIaDirect[i];
        }
        mRect.set(0, 0, getWidth(), getHeight());
        // w is half the width left after a 100 px margin on each side, so 2w + 100 lands on the
        // right margin. hy is 0, and heigh is the height minus 200.
        int w = (mRect.width() - 200) / 2;
        int heigh = getHeight() - 200;
        float hy = (mRect.height() - heigh - 200) / 2;
        mPath.reset();

        // On a 1200 by 800 view, w = 500 and heigh = 600, giving (350, 100), (850, 100), (1100,
        // 250), (1100, 550), (850, 700), (350, 700), (100, 550) and (100, 250).
        if (numSide == 8) {
            shape[0].set((int) w / 2 + 100, (int) hy + 100);

            shape[7].set(100, (int) (hy + heigh / 4) + 100);
            shape[6].set(100, (int) (hy + 3 * heigh / 4) + 100);
            shape[5].set((int) w / 2 + 100, (int) (hy + heigh) + 100);
            shape[4].set((int) (w * 1.5) + 100, (int) (hy + heigh) + 100);
            shape[3].set((int) (w * 2) + 100, (int) (hy + 3 * heigh / 4) + 100);
            shape[2].set((int) (w * 2) + 100, (int) (hy + heigh / 4) + 100);
            shape[1].set((int) (w * 1.5) + 100, (int) (hy) + 100);
        }

        // The seven-sided layout puts vertex 1 at the centre of the area, so the outline turns
        // inward there.
        if (numSide == 7) {
            shape[0].set((int) w / 2 + 100, (int) hy + 100);

            shape[6].set(100, (int) (hy + heigh / 2) + 100);
            shape[5].set((int) w / 2 + 100, (int) (hy + heigh) + 100);
            shape[4].set((int) (w * 1.5) + 100, (int) (hy + heigh) + 100);
            shape[3].set((int) (w * 2) + 100, (int) (hy + heigh / 2) + 100);
            shape[2].set((int) (w * 1.5) + 100, (int) (hy) + 100);
            shape[1].set(mRect.width() / 2, (int) (hy + heigh / 2) + 100);
        }

        if (numSide == 6) {
            shape[0].set((int) w / 2 + 100, (int) hy + 100);

            shape[5].set(100, (int) (hy + heigh / 2) + 100);
            shape[4].set((int) w / 2 + 100, (int) (hy + heigh) + 100);
            shape[3].set((int) (w * 1.5) + 100, (int) (hy + heigh) + 100);
            shape[2].set((int) (w * 2) + 100, (int) (hy + heigh / 2) + 100);
            shape[1].set((int) (w * 1.5) + 100, (int) (hy) + 100);
        } else if (numSide == 5) {

            shape[0].set(mRect.width() / 2, (int) hy + 100);

            shape[4].set(100, (int) (hy + heigh / 2) + 100);
            shape[3].set((int) w / 2 + 100, (int) (hy + heigh) + 100);
            shape[2].set((int) (w * 1.5) + 100, (int) (hy + heigh) + 100);
            shape[1].set((int) (w * 2) + 100, (int) (hy + heigh / 2) + 100);
        } else if (numSide == 3) {

            // The triangle has its apex at the top centre and its base at y = heigh + 100, from
            // one quarter to three quarters of the width.
            shape[0].set(mRect.width() / 2, (int) hy + 100);

            shape[2].set(mRect.width() / 4, (int) (hy + heigh) + 100);
            shape[1].set(mRect.width() * 3 / 4, (int) (hy + heigh) + 100);
        } else if (numSide == 4) {

            // Four sides use the same trapezoid widths as the car layout, but the top edge is at y
            // = 100 instead of at mid-height.
            shape[0].set(mRect.width() * 4 / 16, (int) hy + 100);

            shape[1].set(mRect.width() * 12 / 16, (int) hy + 100);
            shape[2].set(mRect.width() * 14 / 16, mRect.height() - 8);
            shape[3].set(mRect.width() * 2 / 16, mRect.height() - 8);
        }

        invalidate();
    }

    /**
     * Enables the rectangles only when isEnable is exactly 1. p must hold four corners in the 640
     * by 360 space: p[0] and p[1] for the first rectangle, p[2] and p[3] for the second. For
     * example, on a 1280-wide view, x = 320 maps to 640.
     */
    public void setPrivateArea(Point[] p, int isEnable) {
        this.isPrivateEnable = isEnable == 1;
        shapePrivate[0].set((int) getRealRectPrivateX(p[0].x), (int) getRealRectPrivateY(p[0].y));
        shapePrivate[1].set((int) getRealRectPrivateX(p[1].x), (int) getRealRectPrivateY(p[1].y));

        shapePrivate2[0].set((int) getRealRectPrivateX(p[2].x), (int) getRealRectPrivateY(p[2].y));
        shapePrivate2[1].set((int) getRealRectPrivateX(p[3].x), (int) getRealRectPrivateY(p[3].y));
        invalidate();
    }

    /**
     * This changes only the mode and does not redraw. In LINE or SHAPE mode it relies on numSide
     * and the vertices being already set.
     */
    public void setPaintMode(int paintMode) {
        this.paintMode = paintMode;
    }

    /**
     * Places both rectangles at fixed defaults, from (width / 8, 30) to (width / 4, height / 2)
     * and from (5 width / 8, 30) to (3 width / 4, height / 2). It does not change isPrivateEnable.
     */
    public void setPrivateArea() {
        shapePrivate[0].set(getWidth() / 8, 30);

        shapePrivate[1].set(getWidth() / 4, getHeight() / 2);

        shapePrivate2[0].set(getWidth() * 5 / 8, 30);

        shapePrivate2[1].set(getWidth() * 3 / 4, getHeight() / 2);

        invalidate();
    }

    public boolean isBackCar() {
        return backCar;
    }

    /**
     * postInvalidate is used so this can be called from a thread other than the UI thread.
     */
    public void setBackCar(boolean backCar) {
        this.backCar = backCar;
        postInvalidate();
    }

}
