package app.device.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tutk.IOTC.OneKeyPairResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lan.LanCamera;

@RunWith(RobolectricTestRunner.class)
public class SmartConfigTest {
    private OneKeyPairResult answer;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                answer = (OneKeyPairResult) msg.obj;
            }
        }
    };
    private final SmartConfig smartConfig = new SmartConfig();

    @After
    public void tearDown() {
        smartConfig.stopSmartConfig();
        LanCamera.stop();
        System.clearProperty("gallerel.lan.multicast");
    }

    @Test
    public void theCameraThatHearsThePairingAnswersWithItsUid() throws Exception {
        System.setProperty("gallerel.lan.multicast", "127.0.0.1");
        String uid = LanCamera.start().getUid();
        smartConfig.toggleSmartConfig(RuntimeEnvironment.getApplication(), "HUAWEI-APP", "x12345678", handler);
        for (int i = 0; i < 250 && answer == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(answer);
        assertEquals(uid, answer.UID);
    }
}
