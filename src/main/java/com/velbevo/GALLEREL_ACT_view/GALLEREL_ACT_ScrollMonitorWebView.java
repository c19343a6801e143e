/*
 * A WebView that, on each scroll change, compares the bottom of the viewport with the end of the
 * page scaled to screen pixels.
 */
package com.velbevo.GALLEREL_ACT_view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 监听Webview的滑动状态
 */

public class GALLEREL_ACT_ScrollMonitorWebView extends WebView {

    public GALLEREL_ACT_ScrollMonitorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GALLEREL_ACT_ScrollMonitorWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 判断是否到达WebView底部
     */
    private boolean isNearBottom() {
        int contentHeight = getContentHeight();
        float scale = getScale();
        int scrollY = getScrollY();
        int visibleHeight = getHeight();
        // Threshold in pixels: within 50 of the end counts as near the bottom.
        int pd = 50;
        // The bottom edge of what is shown, in scroll pixels: a view 800 high scrolled to 1200
        // reaches 2000.
        float visibleContentHeight = visibleHeight + scrollY;
        // Content height is in unscaled units, so it is multiplied by scale to compare with scroll
        // pixels.
        float actualContentHeight = contentHeight * scale;
        // The pixels left below the viewport. For content 1000 at scale 2.0 (2000) with a bottom
        // edge at 1960, 40 remain, which is under 50, so the result is true; at 1900, 100 remain,
        // so it is false.
        float monitoredHeight = actualContentHeight - visibleContentHeight;
        // A negative remainder, where the viewport runs past the content, also counts as near the
        // bottom.
        if (monitoredHeight < pd) {
            return true;
        }
        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // 判断是否到达底部
        isNearBottom();
    }

    public interface OnScrollStateListener {

    }

    public void setOnScrollStateListener(OnScrollStateListener listener) {

    }
}
