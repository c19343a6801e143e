/*
 * Screen that asks the user to reset the camera into access-point mode and then starts a device
 * search. Two tappable texts each prepare networking through NetworkHelper, turn Wi-Fi on when it
 * is off, set GlobalConfig.searchType and open the search screen; they differ only in the search
 * type they set. onCreate fixes portrait orientation and inflates the layout, and only then calls
 * initViews, which needs the inflated views.
 */
package com.gallerel;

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

import d2.DrawableIds;
import d2.IdRes;
import d2.LayoutIds;
import d2.StringIds;

import e0.GlobalConfig;

import z1.NetworkHelper;

public class Activity_CAMPROJECT_ApResetActivity extends Activity_CAMPROJECT_BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private RelativeLayout rootLayout;
    private ImageView resetImage;
    private View progressView;
    private TextView hintText;
    private TextView connectApButton;
    private TextView statusText;
    private TextView detailText;
    ImageView iconImage;


    /**
     * Looks up views in the inflated layout, so it must run after setContentView; an id missing
     * from the layout would leave a null that fails at the first setter.
     */
    public void initViews() {
        rootLayout = (RelativeLayout)findViewById(IdRes.root_layout);
        progressView =  findViewById(IdRes.progress_view);
        // The progress view starts hidden, and nothing in this class shows it again.
        progressView.setVisibility(View.GONE);
        resetImage = (ImageView)findViewById(IdRes.img_reset);
        titleText = (TextView)findViewById(IdRes.txt_title);
        titleText.setText(getResources().getString(StringIds.ap_reset_title));
        resetImage.setImageResource(DrawableIds.ap_reset);
        resetImage.setVisibility(View.VISIBLE);
        findViewById(IdRes.layout_back).setOnClickListener(this);
        connectApButton =(TextView)findViewById(IdRes.txt_connect_ap);
        connectApButton.setOnClickListener(this);

        iconImage=findViewById(IdRes.img_icon);
        statusText=findViewById(IdRes.txt_status);
        detailText=findViewById(IdRes.txt_detail);
        hintText = (TextView)findViewById(IdRes.txt_hint);
        // The hint is first hidden, then fetched again and made visible below. It ends up shown,
        // clickable and holding the reset hint text.
        hintText.setVisibility(View.GONE);
        hintText.setOnClickListener(this);
        hintText.setText(StringIds.ap_reset_hint);
        hintText = (TextView)findViewById(IdRes.txt_hint);
        hintText.setVisibility(View.VISIBLE);
        hintText.setOnClickListener(this);
        hintText.setText(StringIds.ap_reset_hint);
    }

    @Override
    public void onClick(View v) {
        // Each branch matches one clicked view id; layout_back just finishes this screen and
        // returns to the previous one.
        int id = v.getId();
        if (id == IdRes.txt_hint) {
            // Networking is prepared and Wi-Fi switched on before the search screen starts, so the
            // search begins with Wi-Fi enabled whenever the system accepts the request.
            NetworkHelper.prepare(this,2);
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            ConnectivityManager connectManager       = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectManager.getActiveNetworkInfo();
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }
            // The alternate type is written to the global before startActivity, so it is in place
            // when the search screen starts; the connect-AP branch writes the default type
            // instead.
            GlobalConfig.searchType=GlobalConfig.searchTypeAlternate;
            startActivity(new Intent(this, Activity_CAMPROJECT_SearchDeviceActivity.class));
        } else if (id == IdRes.txt_connect_ap) {
            NetworkHelper.prepare(this,2);
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            ConnectivityManager connectManager       = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectManager.getActiveNetworkInfo();

            if (wifiManager.isWifiEnabled() == false) {
                wifiManager.setWifiEnabled(true);
            }
            GlobalConfig.searchType=GlobalConfig.searchTypeDefault;
            startActivity(new Intent(this, Activity_CAMPROJECT_SearchDeviceActivity.class));
        } else if (id == IdRes.layout_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(LayoutIds.activity_ap_reset);
        initViews();
    }

}
