/*
 * Public fields set once by the constructor; the ssid array is kept as passed, so later writes to
 * it show through here.
 */
package model;

/**
 * One Wi-Fi network a camera sees: SSID bytes, mode, encryption type (0 open .. 10 WPA2 PSK AES)
 * and signal (percent); the status it is given is not kept, as nothing reads it.
 */
public class WifiInfo {
    public byte[] ssid;
    public byte mode;
    public byte encType;
    public byte signal;

    public WifiInfo(byte[] ssid, byte mode, byte encType, byte signal, byte status) {
        this.ssid = ssid;
        this.mode = mode;
        this.encType = encType;
        this.signal = signal;
    }
}
