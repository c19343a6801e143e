/*
 * Entry point into device search. Two controls, the reset button and the description text, request
 * permission code 2. When that request reports true, they switch Wi-Fi on if it is off, set
 * CameraUids.modeDefault and open the search screen. The two controls differ only in the mode they
 * choose: photo for the button, video for the description. The close control finishes the
 * activity. onCreate fixes portrait orientation, inflates the layout and then binds the views
 * through initViews.
 */
package com.gallerel;

import app.media.PermissionHelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.gallerel.gallery.CameraUids;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.StringIds;

import pl.droidsonroids.gif.GifImageView;

public class GALLEREL_ACT_ApResetActivity extends GALLEREL_ACT_BaseActivity implements View.OnClickListener {


    private TextView titleText;
    private TextView apButton, wifiButton;
    GifImageView gifView;
    private ImageView resultImage;
    private TextView hintText, tipText;
    private RelativeLayout container;
    private View loadingView;

    /**
     * Must run after setContentView, because every lookup searches the inflated layout. It hides
     * the loading view, shows the title text and a drawable in the result image, and registers
     * this activity as the listener for the close, reset and description controls.
     */
    public void initViews() {


        container = (RelativeLayout) findViewById(IdRes.reset_box);
        loadingView = findViewById(IdRes.reset_loading);
        loadingView.setVisibility(View.GONE);

        resultImage = (ImageView) findViewById(IdRes.result_image);

        titleText = (TextView) findViewById(IdRes.reset_text);
        String title = getResources().getString(StringIds.AP_Hotspot_Reset_title);
        titleText.setText(title);

        resultImage.setImageResource(DrawableRes.gallerel_ic_aphotspot_button);
        resultImage.setVisibility(View.VISIBLE);

        findViewById(IdRes.reset_close).setOnClickListener(this);

        apButton = (TextView) findViewById(IdRes.reset_button);
        apButton.setOnClickListener(this);

        gifView = (pl.droidsonroids.gif.GifImageView) findViewById(IdRes.reset_gif);
        hintText = (TextView) findViewById(IdRes.reset_hint);
        tipText = (TextView) findViewById(IdRes.tip_hint);


        wifiButton = (TextView) findViewById(IdRes.reset_description);
        wifiButton.setVisibility(View.GONE);
        wifiButton.setOnClickListener(this);
        wifiButton.setText(StringIds.AP_Hotspot_Reset_text);




        // The description view ends up visible and clickable, showing the reset text, whatever the
        // earlier binding set.
        wifiButton = (TextView) findViewById(IdRes.reset_description);
        wifiButton.setVisibility(View.VISIBLE);
        wifiButton.setOnClickListener(this);
        wifiButton.setText(StringIds.AP_Hotspot_Reset_text);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.reset_close) {
            finish();
        } else if (id == IdRes.reset_description) {
            // Goes on only when the permission helper's result for request code 2 converts to
            // true; otherwise this tap does nothing more.
            if (Boolean.valueOf(PermissionHelper.requestPermission(this, 2))) {
                WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                ConnectivityManager mConnectivity = (ConnectivityManager)
                        this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWifi = mConnectivity.getActiveNetworkInfo();
                // Wi-Fi is turned on, when it is off, before the search screen starts.
                if (!wifi.isWifiEnabled())
                    wifi.setWifiEnabled(true);
                // Tapping the description text makes video the default mode for the search that
                // follows.
                CameraUids.modeDefault = CameraUids.modeVideo;
                startActivity(new Intent(GALLEREL_ACT_ApResetActivity.this, GALLEREL_ACT_SearchDeviceActivity.class));
            }
        } else if (id == IdRes.reset_button) {

            if (Boolean.valueOf(PermissionHelper.requestPermission(this, 2))) {
                WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                ConnectivityManager mConnectivity = (ConnectivityManager)
                        this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWifi = mConnectivity.getActiveNetworkInfo();
                if (!wifi.isWifiEnabled())
                    wifi.setWifiEnabled(true);
                // The reset button makes photo the default mode instead.
                CameraUids.modeDefault = CameraUids.modePhoto;
                startActivity(new Intent(GALLEREL_ACT_ApResetActivity.this, GALLEREL_ACT_SearchDeviceActivity.class));
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Portrait is requested before the layout is inflated, so the screen is laid out in that
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(LayoutRes.gallerel_ui_ap_reset_layout);
        initViews();
    }

}
