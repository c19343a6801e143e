package app.gif;

/**
 * Option keys that apply to loading gifs.
 */
public abstract class GifOptions {
    /**
     * Option key for the decode format used when decoding GIFs.
     */
    public static final o0.g_2 decodeFormat =
            o0.g_2.f(
                    "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
                    o0.b_2.c);
    /**
     * Option key that, when true, stops streams from being handled as GIFs. Defaults to false.
     */
    public static final o0.g_2 disableAnimation =
            o0.g_2.f("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);


}
