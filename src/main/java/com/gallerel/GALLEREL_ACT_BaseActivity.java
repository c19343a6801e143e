/*
 * Routes every permission result of its subclasses to PermissionHelper after the platform's own
 * handling, passing the activity so the helper can act on it.
 */
package com.gallerel;

import android.app.Activity;

import permission.PermissionHelper;

/** Base of the screens: a plain Activity that hands permission results to PermissionHelper. */
public class GALLEREL_ACT_BaseActivity extends Activity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
