/*
 * Entry screen for adding a device. It registers taps on the back image, the add-device row and
 * the OK text view, and shows a fixed label in the OK view. It also sets a static UID prefix on
 * CameraUids. A tap on the back image or the add-device row first goes through needsAgreement and
 * isAgreementShown, then opens the AP reset screen. resolveLanguage turns the stored Language
 * preference, or the device locale when that preference is "auto", into a language label.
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
import com.sylato.homecloud.util.PreferenceUtil;

import app.gallerel.gallery.CameraUids;

import res.IdRes;
import res.LayoutRes;

import java.util.Locale;

public class GALLEREL_ACT_AddDeviceMainActivity extends Activity implements View.OnClickListener {
    LoadLibConfig libConfig = new LoadLibConfig();


    public void showAgreement() {
    }

    /**
     * Reads the Language preference and maps it to a label; an empty value is first saved as
     * "auto" so later reads take the locale path. Explicit codes map to themselves or to a name;
     * for example, a stored "ja", which is Locale.JAPAN's language, yields "Japan". A stored value
     * matching no case is returned unchanged.
     */
    public String resolveLanguage() {
        String lan = PreferenceUtil.getInstance(this).getString("Language");
        if (lan.equals("")) {
            PreferenceUtil.getInstance(this).putString("Language", "auto");
            lan = "auto";
        }
        if ("zh-CN".equals(lan)) {
            lan = "zh-CN";
        } else if ("zh-TW".equals(lan) || Locale.TAIWAN.getLanguage().equals(lan)) {
            lan = "zh-TW";
        } else if (Locale.ENGLISH.getLanguage().equals(lan)) {
            lan = "English";
        } else if ("pt".equals(lan)) {
            lan = "pt";
        } else if ("vi".equals(lan)) {
            lan = "vi";
        } else if (Locale.ITALY.getLanguage().equals(lan)) {
            lan = "Italy";
        } else if ("pl".equals(lan)) {
            lan = "pl";
        } else if (Locale.FRANCE.getLanguage().equals(lan)) {
            lan = "France";
        } else if ("de".equals(lan)) {
            lan = "de";
        } else if ("es".equals(lan)) {
            lan = "es";
        } else if (Locale.JAPAN.getLanguage().equals(lan)) {
            lan = "Japan";
        } else if ("ru".equals(lan)) {
            lan = "ru";
        } else if (Locale.KOREA.getLanguage().equals(lan)) {
            lan = "ko";

        } else if ("auto".equals(lan)) {
            // The country is lowercased so that the default locale's upper-case codes such as "HK"
            // match; zh_HK and zh_TW give "zh-TW", pt_BR gives "pt-BR".
            Locale language = Locale.getDefault();
            String languageString = language.getLanguage();
            String countryString = language.getCountry().toLowerCase();
            if ("zh".equals(languageString) && ("hk".equals(countryString) || "tw".equals(countryString))) {
                return "zh-TW";
            }
            if ("zh".equals(languageString)) {
                if ("cn".equals(countryString))
                    return "zh-CN";
                else if ("tw".equals(countryString))
                    return "zh-TW";
            } else if ("pt".equals(languageString)) {
                if ("br".equals(countryString))
                    return "pt-BR";
                else if ("pt".equals(countryString))
                    return "pt-PT";
            } else if ("en".equals(languageString)) {
                return "English";
            } else if ("vi".equals(languageString)) {
                return "vi";
            } else if ("it".equals(languageString)) {
                return "Italy";
            } else if ("fr".equals(languageString)) {
                return "France";
            } else if ("de".equals(languageString)) {
                return "de";
            } else if ("es".equals(languageString)) {
                return "es";
            } else if ("ja".equals(languageString)) {
                return "Japan";
            } else if ("ru".equals(languageString)) {
                return "ru";
            } else if ("pl".equals(lan)) {
                return "pl";
            }
            // Any other language returns its bare code; for example, zh_SG matches neither Chinese
            // country and falls through to "zh", and Dutch returns "nl".
            return languageString;
        }
        return lan;
    }


    /**
     * Returns the SHOWAGREEMENT_HOME_PAGE flag, false when it is unset; the long preference is
     * read but its value is discarded.
     */
    public boolean isAgreementShown() {

        PreferenceUtil.getInstance(this).getLong("SHOWAGREEMENT_HOME_PAGE_LONG");
        return PreferenceUtil.getInstance(this).getBoolean("SHOWAGREEMENT_HOME_PAGE", false);
    }

    /**
     * Runs resolveLanguage for its side effect, which can save "auto" on first use, and returns
     * false whatever the language is.
     */
    public boolean needsAgreement() {
        resolveLanguage();
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The OK id is excluded first, so only the back image and the add-device row continue;
        // either one opens the AP reset screen.
        if (id != IdRes.GALLEREL_AddDevice_OKBtn
                && (id == IdRes.GALLEREL_AddDevice_BackBtn || id == IdRes.gallerel_btn_addDeviceSP)) {
            if (needsAgreement() && !isAgreementShown()) {
                showAgreement();
                return;
            }
            Intent it = new Intent(GALLEREL_ACT_AddDeviceMainActivity.this, GALLEREL_ACT_ApResetActivity.class);
            startActivity(it);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the application context, not the activity, in a static field of LoadLibConfig, so
        // the reference does not tie up this screen.
        LoadLibConfig.mContext = getApplicationContext();
        setContentView(LayoutRes.gallerel_ui_add_device_main_layout);

        ((RelativeLayout) findViewById(IdRes.gallerel_btn_addDeviceSP)).setOnClickListener(this);
        ((ImageView) findViewById(IdRes.GALLEREL_AddDevice_BackBtn)).setOnClickListener(this);
        TextView version = (TextView) findViewById(IdRes.GALLEREL_AddDevice_OKBtn);
        version.setOnClickListener(this);
        if (needsAgreement()) {
            version.setVisibility(View.VISIBLE);
        } else {
            version.setVisibility(View.VISIBLE);
        }
        // The view bound to the OK id also serves as a label and always shows this fixed text.
        version.setText("1.30");

        // The prefix is set again each time this screen is created, so it holds from the first
        // visit onward.
        CameraUids.gallerelPrefix = "GALLEREL_";
    }

}
