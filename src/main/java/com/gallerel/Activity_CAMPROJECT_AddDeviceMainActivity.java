/*
 * Entry screen for adding a camera, with a Wi-Fi search row, a back image and a protocol notice;
 * both the row and the back image open the AP reset screen. Before opening it, onClick checks
 * isAgreementRequired and isAgreementShown, but the required check returns false, so showAgreement
 * is never reached. getLanguage turns the stored "Language" preference, or the device locale when
 * that value is "auto", into a label. onCreate also sets the static context on LoadLibConfig and
 * the global name prefix.
 */
package com.gallerel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tutk.IOTC.LoadLibConfig;

import d2.IdRes;
import d2.LayoutIds;

import e0.GlobalConfig;

import java.util.Locale;

import x1.PrefsHelper;

public class Activity_CAMPROJECT_AddDeviceMainActivity extends Activity implements View.OnClickListener {
    LoadLibConfig libConfig=new LoadLibConfig();
    public void showAgreement() {
    }


    /**
     * Returns a label for the stored language by mapping known codes to fixed labels. For example,
     * stored "zh" matches Locale.TAIWAN's language and gives "zh-TW", and stored "en" gives
     * "English". Any value no branch matches comes back unchanged.
     */
    public String getLanguage() {
        String language = PrefsHelper.getInstance(this).getString("Language");
        // An empty preference is written back as "auto", so later reads skip this step; this call
        // then falls into the locale branch below.
        if (language.equals("")) {
            PrefsHelper.getInstance(this).putString("Language", "auto");
            language = "auto";
        }
        if ("zh-CN".equals(language))
            language = "zh-CN";
        else if ("zh-TW".equals(language) || Locale.TAIWAN.getLanguage().equals(language))
            language = "zh-TW";
        else if (Locale.ENGLISH.getLanguage().equals(language))
            language = "English";
        else if ("pt".equals(language))
            language = "pt";
        else if ("vi".equals(language))
            language = "vi";
        else if (Locale.ITALY.getLanguage().equals(language))
            language = "Italy";
        else if ("pl".equals(language))
            language = "pl";
        else if (Locale.FRANCE.getLanguage().equals(language))
            language = "France";
        else if ("de".equals(language))
            language = "de";
        else if ("es".equals(language))
            language = "es";
        else if (Locale.JAPAN.getLanguage().equals(language))
            language = "Japan";
        else if ("ru".equals(language))
            language = "ru";
        else if (Locale.KOREA.getLanguage().equals(language))
            language = "ko";
        else if ("auto".equals(language)) {
            Locale local = Locale.getDefault();
            String lang = local.getLanguage();
            // The country is lowercased so that "HK" or "TW" from the locale matches the checks
            // below; a zh_HK locale gives "zh-TW".
            String country = local.getCountry().toLowerCase();
            if ("zh".equals(lang) && ("hk".equals(country) || "tw".equals(country)))
                language = "zh-TW";
            else if ("zh".equals(lang)) {
                if ("cn".equals(country))
                    language = "zh-CN";
                else if ("tw".equals(country))
                    language = "zh-TW";
                else
                    language = lang;
            }
            else if ("pt".equals(lang))
                if ("br".equals(country)) {
                    // Portuguese keeps its region: pt_BR gives "pt-BR", pt_PT gives "pt-PT", and
                    // any other country gives plain "pt".
                    language = "pt-BR";
                } else if ("pt".equals(country)) {
                    language = "pt-PT";
                }
                else
                    language = lang;
            else if ("en".equals(lang))
                language = "English";
            else if ("vi".equals(lang))
                language = "vi";
            else if ("it".equals(lang))
                language = "Italy";
            else if ("fr".equals(lang))
                language = "France";
            else if ("de".equals(lang))
                language = "de";
            else if ("es".equals(lang))
                language = "es";
            else if ("ja".equals(lang))
                language = "Japan";
            else if ("ru".equals(lang))
                language = "ru";
            else if ("pl".equals(language))
                language = "pl";
            else
                language = lang;
        }
        return language;
    }

    /**
     * Only the boolean flag decides the result, and it is false when the flag was never stored.
     */
    public boolean isAgreementShown() {
        PrefsHelper.getInstance(this).getLong("SHOWAGREEMENT_HOME_PAGE_LONG");

        return PrefsHelper.getInstance(this).getBoolean("SHOWAGREEMENT_HOME_PAGE", false);
    }

    /**
     * The result is false whatever the language. getLanguage is still called, so on first use it
     * can store "auto".
     */
    public boolean isAgreementRequired() {
        String language = getLanguage();
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static context is set before the layout is inflated, so it is in place for every
        // later step of this screen.
        LoadLibConfig.mContext=getApplicationContext();
        setContentView(LayoutIds.activity_add_device_main);
        RelativeLayout rLayoutWiFiSearch = (RelativeLayout) findViewById(IdRes.layout_wifi_search);
        rLayoutWiFiSearch.setOnClickListener(this);
        ImageView   btnBack = (ImageView) findViewById(IdRes.img_back);
        btnBack.setOnClickListener(this);
        TextView txtProtocolNotice = (TextView) findViewById(IdRes.txt_protocol_notice);
        txtProtocolNotice.setOnClickListener(this);
        // Both branches make the notice visible, so it shows whatever the agreement check returns.
        if (isAgreementRequired()) {
            txtProtocolNotice.setVisibility(View.VISIBLE);
        } else {
            txtProtocolNotice.setVisibility(View.VISIBLE);
        }
        txtProtocolNotice.setText("1.33");

        // The static prefix stays set for the rest of the process unless something reassigns it.
        GlobalConfig.namePrefix="GALLEREL_";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the notice is consumed without any action.
        if (id == IdRes.txt_protocol_notice) {
            return;
        } else if (id == IdRes.img_back) {
            // Back and the Wi-Fi search row do the same thing: they go forward to the AP reset
            // screen instead of closing this one.
            if (isAgreementRequired() && !isAgreementShown()) {
                showAgreement();
                return;
            }
            Intent intent = new Intent(this, Activity_CAMPROJECT_ApResetActivity.class);
            startActivity(intent);
        } else if (id == IdRes.layout_wifi_search) {
            if (isAgreementRequired() && !isAgreementShown()) {
                showAgreement();
                return;
            }
            Intent intent = new Intent(this, Activity_CAMPROJECT_ApResetActivity.class);
            startActivity(intent);
        }
    }
}
