/*
 * Immutable pair of ints fixed at construction; being Serializable, it can travel as is in an
 * Intent or Bundle extra.
 */
package scene;

import java.io.Serializable;

/**
 * A scene's index and the version of its content, as the gateway lists them (8 bytes each).
 */
public class SceneIndexType implements Serializable {
    private final int sceneIndex;
    private final int version;

    public SceneIndexType(int sceneIndex, int version) {
        this.sceneIndex = sceneIndex;
        this.version = version;
    }

    public int getSceneIndex() {
        return sceneIndex;
    }

    public int getVersion() {
        return version;
    }
}
