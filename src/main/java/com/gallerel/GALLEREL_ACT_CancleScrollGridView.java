package com.gallerel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GALLEREL_ACT_CancleScrollGridView extends GridView {

    public GALLEREL_ACT_CancleScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasure, int heightMeasure) {
        // measure with a very large height so the grid shows all rows instead of scrolling
        heightMeasure = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasure, heightMeasure);

        return;

    }
}
