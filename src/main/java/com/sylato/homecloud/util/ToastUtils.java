/*
 * Shows the text for the long duration; Toast needs a thread with a Looper, normally the main
 * thread.
 */
package com.sylato.homecloud.util;

import android.content.Context;
import android.widget.Toast;

/** Toasts of the screens. */
public class ToastUtils {

    public static void showLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
