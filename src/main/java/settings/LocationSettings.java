/*
 * Uses startActivityForResult, so the activity's onActivityResult is called with requestCode once
 * the user comes back from the settings screen.
 */
package settings;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/** Opens the system's location settings, whose switch decides whether the joined SSID can be read. */
public class LocationSettings {
    public static void open(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }
}
