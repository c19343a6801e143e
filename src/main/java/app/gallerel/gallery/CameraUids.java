/*
 * Holds mutable static gallery mode values and a prefix string, and tests whether a string
 * contains that prefix or "IPC_".
 */
package app.gallerel.gallery;

public abstract class CameraUids {
    public static int modePhoto = 1;
    public static int modeVideo = 2;
    /**
     * Copied once when the class initializes, so assigning modePhoto later does not change this
     * value.
     */
    public static int modeDefault = modePhoto;

    public static String gallerelPrefix = "GALLEREL_";

    /**
     * Matches either text anywhere in the string, not only at its start, so "X_IPC_1" returns
     * true; a null argument throws NullPointerException.
     */
    public static boolean isCameraUid(String camera_prefix_id){
        if (camera_prefix_id.contains(gallerelPrefix) || camera_prefix_id.contains("IPC_")){
            return true;
        }else {
            return false;
        }

    }
}
