package l0;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Stands in for the image-loading library's request (obfuscated as l0.i_2): s0 = load(file path or
 * file URI), v0 = thumbnail(scale), Q = placeholder, g = error, p0 = into(view). into shows the
 * placeholder, decodes the file at the scale and shows it, or the error image when it can't.
 */
public class i_2 {
    private String source;
    private float scale = 1f;
    private int placeholder;
    private int error;

    public i_2 s0(String source) {
        this.source = source;
        return this;
    }

    public i_2 v0(float scale) {
        this.scale = scale;
        return this;
    }

    public i_2 Q(int resId) {
        placeholder = resId;
        return this;
    }

    public i_2 g(int resId) {
        error = resId;
        return this;
    }

    public void p0(ImageView view) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, Math.round(1 / scale));
        Bitmap bitmap = source == null ? null : BitmapFactory.decodeFile(Uri.parse(source).getPath(), options);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (error != 0) {
            view.setImageResource(error);
        }
    }
}
