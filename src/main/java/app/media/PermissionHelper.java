/*
 * Checks or requests one runtime permission chosen by index from a fixed list. The index is reused
 * as the request code, so the activity's onRequestPermissionsResult can tell which permission was
 * answered.
 */
package app.media;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

public abstract class PermissionHelper {
    private static final String TAG = "a";
    /**
     * Order is part of the contract because requestCode is the index: 0 is camera, 1 and 2 are
     * fine and coarse location, 3 and 4 are storage.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void requestAll(Activity activity) {
        // Only queries the location mode; the result is not used.
        isLocationEnabled(activity);
    }


    /**
     * A missing setting reads as 0, so location counts as off; any non-zero mode counts as on.
     */
    private static boolean isLocationEnabled(Activity activity) {
        return Settings.Secure.getInt(activity.getContentResolver(), "location_mode", 0) != 0;
    }

    public static boolean requestPermission(Activity activity, int requestCode) {
        if (activity == null) {
            return false;
        }
        Log.i(TAG, "requestPermission requestCode:" + requestCode);

        if (requestCode < 0 || requestCode >= PERMISSIONS.length) {
            Log.w(TAG, "requestPermission illegal requestCode:"
                    + requestCode);
            return false;
        }

        String permission = PERMISSIONS[requestCode];
        int checkSelfPermission;
        try {
            checkSelfPermission =
                    activity.checkSelfPermission(permission);
        } catch (RuntimeException e) {
            // An exception from the check is shown as a toast and reported to the caller as not
            // granted.
            Toast.makeText(activity,
                    "please open this permission",
                    Toast.LENGTH_SHORT
            ).show();
            Log.e(TAG, "RuntimeException:" + e.getMessage());
            return false;
        }
        if (requestCode == 2) {
            requestAll(activity);
        }
        if (checkSelfPermission
                != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "requestCameraPermission else");
            // Returns false while the request is still pending; the user's answer arrives later
            // through the activity's callback with the same code.
            activity.requestPermissions(new String[]{permission}, requestCode);
            return false;
        } else {
            return true;
        }
    }
}
