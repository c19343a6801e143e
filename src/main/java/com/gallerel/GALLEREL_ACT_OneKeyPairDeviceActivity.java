/*
 * Runs a pairing screen for one device. The start button stops any earlier SmartConfig helper and
 * creates a new one, handing it this activity, two fixed string arguments and messageHandler. The
 * stop button and onDestroy stop whichever helper is current. Results arrive as messages on
 * messageHandler, which stops the helper and logs the paired UID.
 */
package com.gallerel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.tutk.IOTC.OneKeyPairResult;

import app.device.control.SmartConfig;

import res.IdRes;
import res.LayoutRes;

public class GALLEREL_ACT_OneKeyPairDeviceActivity extends GALLEREL_ACT_BaseActivity implements View.OnClickListener {
    /**
     * Null until the first start, and afterwards it holds only the latest helper, so every stop
     * path checks it for null first.
     */
    SmartConfig smartConfigHelper;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.devicepairlayout);

        findViewById(IdRes.start_pair_button).setOnClickListener(this);
        findViewById(IdRes.stop_pair_button).setOnClickListener(this);

    }

    protected void onDestroy() {
        // The null check covers an activity that is closed before pairing was ever started.
        if (smartConfigHelper != null) {
            smartConfigHelper.stopSmartConfig();
        }
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();

    }

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 2 is acted on. The cast expects obj to carry a OneKeyPairResult.
            // The helper is non-null here because this handler is only passed to a helper right
            // after that helper is assigned.
            if (msg.what == 2) {
                OneKeyPairResult pairResult = (OneKeyPairResult) msg.obj;
                smartConfigHelper.stopSmartConfig();
                //拿到SmartConfig的结果

                Log.i("fast", ".......HANDLER_MESSAGE_RECEIVE_MSG..........UID:" + pairResult.UID);
            }

        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.start_pair_button) {
            startPairing();
        } else if (id == IdRes.stop_pair_button) {
            if (smartConfigHelper != null) {
                smartConfigHelper.stopSmartConfig();
            }
        }

    }

    /**
     * Each start stops the previous helper, then replaces it.
     */
    private void startPairing() {
        if (smartConfigHelper != null) {
            smartConfigHelper.stopSmartConfig();
        }
        smartConfigHelper = new SmartConfig();
        smartConfigHelper.toggleSmartConfig(this, "HUAWEI-APP", "x12345678", messageHandler);
    }
}
