/*
 * Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5, where
 * a plain cast would give 4.
 */
package com.sylato.homecloud.util;

import android.content.Context;

/** Density-independent pixels to pixels. */
public class dpUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
