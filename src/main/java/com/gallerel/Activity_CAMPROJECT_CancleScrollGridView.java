/*
 * GridView that reports the height of all its rows, so it does not scroll on its own.
 */
package com.gallerel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class Activity_CAMPROJECT_CancleScrollGridView extends GridView {
    public Activity_CAMPROJECT_CancleScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 高度使用 Integer.MAX_VALUE >> 2 与 AT_MOST，
     * 使 GridView 展开全部内容而不再滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by two keeps the size within the 30 bits MeasureSpec has for it, because its
        // top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE
                >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
