/*
 * Builds a separate inner Dialog with the Wi-Fi hint layout in its constructor and shows it at
 * once. The cancel button dismisses the inner dialog. The settings link opens the system Wi-Fi
 * settings screen and then dismisses it. All of this code acts on the inner dialog, not on the
 * WifiHintDialog object itself.
 */
package app.gallerel.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import res.IdRes;
import res.LayoutRes;
import res.StyleRes;

import java.lang.ref.WeakReference;

public class WifiHintDialog extends Dialog {
    private WeakReference<Context> contextRef;
    private boolean canDismiss = true;
    private boolean wifiOpened = false;
    private String message = "";
    private Dialog dialog;
    private TextView wifiLink;

    public WifiHintDialog(Context context) {
        super(context);
        // The context is held weakly; every later get() expects it to still be reachable.
        contextRef = new WeakReference<>(context);
        dialog = new Dialog(contextRef.get(), StyleRes.CustomDialog);
        dialog.getLayoutInflater().inflate(LayoutRes.dialog_wifi_base, null);
        View cancelView;
        View view = dialog.getLayoutInflater().inflate(LayoutRes.dialog_wifi_hint, null);

        cancelView = view.findViewById(IdRes.btn_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        wifiLink = (TextView) view.findViewById(IdRes.tv_wifi_settings);
        wifiLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // NEW_TASK is needed because the settings screen is started from the application
                // context rather than from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                contextRef.get().getApplicationContext().startActivity(intent);
                dialog.dismiss();
            }
        });

        // Touches outside the dialog do not cancel it, so only the two buttons close it from
        // within this layout.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        // The cast requires an Activity context; the dialog is shown only while that activity is
        // not finishing and the dialog is not already showing.
        if (!((Activity) contextRef.get()).isFinishing()) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
