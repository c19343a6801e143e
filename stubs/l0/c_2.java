package l0;

import android.content.Context;

/**
 * Stands in for the image-loading library's entry (obfuscated as l0.c_2): u = with(context),
 * m = asDrawable(), which starts a request (i_2).
 */
public class c_2 {
    public static c_2 u(Context context) {
        return new c_2();
    }

    public i_2 m() {
        return new i_2();
    }
}
