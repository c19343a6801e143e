/*
 * requestPermissions narrows the asked permissions to those not yet granted, then either reports
 * success at once or starts the system request. The activity must pass its
 * onRequestPermissionsResult arguments on to the static method of the same name, which splits them
 * into granted and denied lists for the callback. No state is kept between the two calls; only the
 * request code ties them together.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for the runtime permissions that are not granted yet and reports the granted and the
 * denied ones to the activity, when it is a {@link PermissionCallback}.
 */
public class PermissionHelper {

    /**
     * Implemented by the activity or receiver; the helper calls it only after an instanceof check,
     * so other classes get no reports.
     */
    public interface PermissionCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        List<String> missing = new ArrayList<>();
        for (String perm : perms) {
            if (activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                missing.add(perm);
            }
        }
        // When everything is already granted, no dialog appears and the callback runs
        // synchronously with the full list that was asked for.
        if (missing.isEmpty()) {
            if (activity instanceof PermissionCallback) {
                ((PermissionCallback) activity).onPermissionsGranted(requestCode, Arrays.asList(perms));
            }
        } else {
            // Only the missing permissions are asked for; the answer arrives later through the
            // activity's onRequestPermissionsResult, not here.
            activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }

    /** Hands a permission result to the receiver's callback, the granted and the denied apart. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object receiver) {
        if (!(receiver instanceof PermissionCallback)) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults runs parallel to permissions; when the request is interrupted, both arrays
        // are empty and neither callback fires.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // Both callbacks may run for one request, the granted one first; an empty side is not
        // reported.
        if (!granted.isEmpty()) {
            ((PermissionCallback) receiver).onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            ((PermissionCallback) receiver).onPermissionsDenied(requestCode, denied);
        }
    }
}
