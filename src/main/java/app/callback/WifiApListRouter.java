/*
 * Collects Wi-Fi access points reported one per call. When a final report with cmdType 1 arrives,
 * it hands the collected list to the listener and a WifiInfo copy to AdvancedInfoHub, then clears
 * it.
 */
package app.callback;

import model.WifiInfo;
import com.tutk.IOTC.AVIOCTRLDEFs;
import app.camera.callback.AdvancedInfoHub;
import listener.WifiApListListener;

import java.util.ArrayList;
import java.util.List;

/*
	总的回调控制和数据管理类
 */
public  class WifiApListRouter implements WifiApListListener {
	private WifiApListListener listener = null;
	private static WifiApListRouter instance = null;
	List wifiApList = new ArrayList();

	public static synchronized WifiApListRouter getInstance() {
		WifiApListRouter wifiApListRouter;
		synchronized (WifiApListRouter.class) {
			if (instance == null) {
				synchronized (WifiApListRouter.class) {
					instance = new WifiApListRouter();
				}
			}
			wifiApListRouter = instance;
		}
		return wifiApListRouter;
	}

	@Override
	public void onWifiApList(List mSWifiApList) {
		if (this.listener != null) {
			this.listener.onWifiApList(mSWifiApList);
		}

	}

	public void onWifiApScan(String uid, AVIOCTRLDEFs.SWifiAp result, int cmdType, int seq, boolean end) {
		// seq 0 clears the list for a new scan; both branches below then append any non-null
		// result.
		if (seq == 0) {
			wifiApList.clear();
		}
		if ((cmdType == 3 || cmdType == 2) && seq == 0) {
			wifiApList.clear();
			if (result != null) {
				wifiApList.add(result);
			}
		} else {
			if (result != null) {
				wifiApList.add(result);
			}
		}

		// Only an end with cmdType 1 delivers. For seq 0, 1 and 2 with end on seq 2, three entries
		// go out; an end with cmdType 2 or 3 keeps them until the next seq 0.
		if (!end || cmdType != 1) {
			return;
		}
		WifiApListListener listener = this.listener;
		if (listener != null) {
			// The listener receives the same list object that is cleared a few steps later.
			listener.onWifiApList(wifiApList);
		}

		// The raw entries are copied into WifiInfo objects before the list is cleared.
		List list = new ArrayList();
		for (AVIOCTRLDEFs.SWifiAp sWifiAp : (List<AVIOCTRLDEFs.SWifiAp>) wifiApList) {
			list.add(new WifiInfo(sWifiAp.ssid, sWifiAp.mode, sWifiAp.enctype, sWifiAp.signal, sWifiAp.status));
		}
		AdvancedInfoHub.getInstance().onWifiList(uid, list);
		wifiApList.clear();
		list.clear();

	}

	public void setListener(WifiApListListener listener) {
		this.listener = listener;
	}
}
