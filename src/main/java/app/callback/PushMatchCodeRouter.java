/*
 * Relays match-code pushes to an optional PushMatchCodeListener and mirrors each into
 * ConnectionHub. Success and end map to connected and disconnected, while each pushed
 * MatchCodeInfo is turned into a SessionInfo and opened there. Every hub call runs after the
 * listener, whether or not a listener is held. The private constructor leaves getInstance as the
 * only way to reach the shared instance.
 */
package app.callback;

import app.camera.callback.ConnectionHub;
import com.sylato.homecloud.util.StringUtils;
import logging.Logger;
import model.MatchCodeInfo;
import model.SessionInfo;
import listener.PushMatchCodeListener;

/*
	总的回调控制和数据管理类
 */
public class PushMatchCodeRouter implements PushMatchCodeListener {
    public static boolean logEnabled = true;
    private static PushMatchCodeRouter instance = null;
    private PushMatchCodeListener listener = null;

    private PushMatchCodeRouter() {}

    public static synchronized PushMatchCodeRouter getInstance() {
        if (instance == null) {
            synchronized (PushMatchCodeRouter.class) {
                instance = new PushMatchCodeRouter();
            }
        }
        return instance;
    }


    @Override
    public void onMatchCodeSuccess() {
        PushMatchCodeListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                Logger.debug(getClass().getSimpleName(),"回调 push_MatchcodeSuccess");
            }
            fListener.onMatchCodeSuccess();
        }

        // Runs even with no listener, after any listener call.
        ConnectionHub.getInstance().onConnected();
    }

    @Override
    public void onMatchCodeEnd() {
        PushMatchCodeListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                Logger.debug(getClass().getSimpleName(),"回调 push_MatchcodeSuccess");
            }
            fListener.onMatchCodeEnd();
        }

        ConnectionHub.getInstance().onDisconnected();
    }


    @Override
    public void onPushMatchCode(MatchCodeInfo info) {
        PushMatchCodeListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                Logger.debug(getClass().getSimpleName(),"回调 push_MatchcodeSuccess");
            }
            fListener.onPushMatchCode(info);
        }

        // The item is built whether or not a listener exists, so info must not be null and
        // info.values must hold at least two entries. values[0] becomes the low value and
        // values[1] the high value; for example, values {3, 7} gives low 3 and high 7.
        SessionInfo item = new SessionInfo();
        item.setIndex(info.index);
        item.setType(info.type);
        item.setHighValue(info.values[1]);
        item.setLowValue(info.values[0]);
        item.setName(StringUtils.getStringFromByte(info.getNameBytes()));

        // Opened and then closed at once, in that order, so ConnectionHub sees a complete
        // open-close pair for each item pushed here.
        ConnectionHub.getInstance().onSessionOpen(item);

        ConnectionHub.getInstance().onSessionClose(item);

    }

    @Override
    public void onPushMatchCodeEnd(MatchCodeInfo info) {
        PushMatchCodeListener fListener = getListener();
        if (fListener != null) {
            if (logEnabled) {
                Logger.debug(getClass().getSimpleName(),"回调 push_MatchcodeSuccess");
            }
            fListener.onPushMatchCodeEnd(info);
        }

        // The final item is stored but not announced through onSessionClose.
        SessionInfo item = new SessionInfo();
        // Same field mapping as in onPushMatchCode, with the same non-null and two-entry
        // requirements on info.
        item.setIndex(info.index);
        item.setType(info.type);
        item.setHighValue(info.values[1]);
        item.setLowValue(info.values[0]);
        item.setName(StringUtils.getStringFromByte(info.getNameBytes()));

        ConnectionHub.getInstance().onSessionOpen(item);

    }


    public PushMatchCodeListener getListener() {
        PushMatchCodeListener pushMatchCodeListener;
        if (this.listener != null) {
            pushMatchCodeListener = this.listener;
        } else {
            pushMatchCodeListener = null;
        }
        return pushMatchCodeListener;
    }

    public void setListener(PushMatchCodeListener listener) {
        this.listener = listener;
    }
}
