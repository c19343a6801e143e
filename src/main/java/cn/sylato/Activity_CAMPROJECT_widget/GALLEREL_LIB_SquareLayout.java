/*
 * Lays out a RelativeLayout as a square whose side is the width it is offered. It measures itself
 * first, then measures again through the parent class using that width as an exact size on both
 * axes.
 */
package cn.sylato.Activity_CAMPROJECT_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class GALLEREL_LIB_SquareLayout extends RelativeLayout {
    public GALLEREL_LIB_SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GALLEREL_LIB_SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.getDefaultSize(0, widthMeasureSpec);
        int height = View.getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);

        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);

        // Reusing the width spec for the height makes super measure a width-by-width box. For
        // example, width EXACTLY 300 with height AT_MOST 800 gives 300 by 300.
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
