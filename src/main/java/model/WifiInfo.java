package model;

/**
 * One Wi-Fi network a camera sees: SSID bytes, mode, encryption type (0 open .. 10 WPA2 PSK AES),
 * signal (percent) and status.
 */
public class WifiInfo {
    public byte[] ssid;
    public byte mode;
    public byte encType;
    public byte signal;
    public byte status;

    public WifiInfo(byte[] ssid, byte mode, byte encType, byte signal, byte status) {
        this.ssid = ssid;
        this.mode = mode;
        this.encType = encType;
        this.signal = signal;
        this.status = status;
    }
}
