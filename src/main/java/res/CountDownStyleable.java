/*
 * Follows the Android styleable pattern: attrs is the attribute array to pass to
 * obtainStyledAttributes, and every other constant is an index into the TypedArray that call
 * returns. Each index is therefore only meaningful with this same array.
 */
package res;

/** The styleable resources the code names through CountDownStyleable, each equal to its res.R value. */
public final class CountDownStyleable {

    public static final int arcColor = R.styleable.CountDownProgress_arcColor;
    public static final int arcStrokeWidth = R.styleable.CountDownProgress_arcStrokeWidth;
    /**
     * The same array object as R.styleable.CountDownProgress, not a copy, so writing into it would
     * change R's array too.
     */
    public static final int[] attrs = R.styleable.CountDownProgress;
    public static final int borderColor = R.styleable.CountDownProgress_borderColor;
    public static final int circleColor = R.styleable.CountDownProgress_circleColor;
    public static final int circleStrokeWidth = R.styleable.CountDownProgress_circleStrokeWidth;
    public static final int dotFillColor = R.styleable.CountDownProgress_dotFillColor;
    public static final int dotRadius = R.styleable.CountDownProgress_dotRadius;
    public static final int dotStrokeColor = R.styleable.CountDownProgress_dotStrokeColor;
    public static final int dotStrokeWidth = R.styleable.CountDownProgress_dotStrokeWidth;
    public static final int radius = R.styleable.CountDownProgress_radius;
    public static final int textColor = R.styleable.CountDownProgress_textColor;
    public static final int textSize = R.styleable.CountDownProgress_textSize;

    private CountDownStyleable() {
    }
}
