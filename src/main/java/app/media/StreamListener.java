package app.media;

/**
 * Receives packets and connection failures from WanStreamClient, each tagged with the device IP.
 */
public interface StreamListener {
    void  onDataReceived(String ip, PacketHeader packet);
    void onStreamFailed(String ip);
}
