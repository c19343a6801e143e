/*
 * Subclasses supply the read methods; sceneReponseType is a public field any caller may set, and
 * readTime alone takes an argument, a device index.
 */
package protocol;

/**
 * A scene target as a gateway reports it: the response type (1..4) and its fields.
 */
public abstract class SceneTargetData {
    public int sceneReponseType;

    public abstract int readDeviceIndex();

    public abstract String readDeviceName();

    public abstract int readStatus();

    public abstract int readTabIndex();

    public abstract int readType();

    public abstract int readTabType();

    public abstract int readTime(int deviceIndex);

    public abstract int readEnableEndTime();

    public abstract int readEndTime();
}
