package p;

import android.content.Context;

/**
 * Stand-in for the permission check of an outside support library (obfuscated there as p.b_2):
 * whether the app holds a permission, as PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
 */
public class b_2 {
    public static int b(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
