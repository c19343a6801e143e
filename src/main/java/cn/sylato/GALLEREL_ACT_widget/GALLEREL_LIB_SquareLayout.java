/*
 * Relative layout that sizes itself and its children as a square whose side is the width it is
 * offered.
 */
package cn.sylato.GALLEREL_ACT_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class GALLEREL_LIB_SquareLayout extends RelativeLayout {

    public GALLEREL_LIB_SquareLayout(Context context) {
        super(context);
    }

    public GALLEREL_LIB_SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GALLEREL_LIB_SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec), View.getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();

        // Both specs become EXACTLY the measured width, so the offered height has no effect; for
        // example, offered 300 px wide by 500 px tall, the layout and its children are measured at
        // 300 by 300.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        widthMeasureSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
