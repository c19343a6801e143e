/*
 * Reads a linked scene's type and index from the first two bytes of a record and logs them.
 */
package device;

import logging.Logger;

public class LinkedTaskInfo {
	int sceneType;
	public static int MAX_SCENES = 8;
	int sceneIndex;

	public LinkedTaskInfo(byte[] data) {
		// With fewer than two bytes both values stay 0 and nothing is logged.
		if (data.length < 2)
			return;
		sceneType = data[0];
		sceneIndex = data[1];
		Logger.debug(getClass().getSimpleName(), "联动任务场景：bSceneType  :" + sceneType + "   bSceneIndex ="
				+ sceneIndex);
	}

	public int getSceneIndex() {
		return sceneIndex;
	}

	public int getSceneType() {
		return sceneType;
	}

}
