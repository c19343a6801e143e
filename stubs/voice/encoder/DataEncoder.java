package voice.encoder;

/** Stands in for the native sound-wave encoder: the tokens are the text's bytes in hex. */
public class DataEncoder {
    public static String encodeString(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
