// Stand-in for an outside image loader, under the short names the app calls (no served package
// has them). It loads, at once, a file path, an asset named file:///android_asset/..., or a
// drawable id into an ImageView.
package av;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import br.f_2;

import java.io.IOException;
import java.io.InputStream;

public class c_2 {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    private final Context context;
    private Object model;
    private f_2 options;

    private c_2(Context context) {
        this.context = context;
    }

    public static c_2 a(Activity activity) {
        return new c_2(activity);
    }

    public static c_2 b(Context context) {
        return new c_2(context);
    }

    /** Loads the model as a bitmap, which is all this loader does. */
    public c_2 d() {
        return this;
    }

    public c_2 a(Object model) {
        this.model = model;
        return this;
    }

    public c_2 a(f_2 options) {
        this.options = options;
        return this;
    }

    public void a(ImageView imageView) {
        if (model instanceof Integer) {
            imageView.setImageResource((Integer) model);
        } else if (model != null) {
            imageView.setImageBitmap(decode(model.toString()));
        }
        if (options != null && options.getScaleType() != null) {
            imageView.setScaleType(options.getScaleType());
        }
    }

    private Bitmap decode(String path) {
        if (!path.startsWith(ASSET_PREFIX)) {
            return BitmapFactory.decodeFile(path);
        }
        try (InputStream in = context.getAssets().open(path.substring(ASSET_PREFIX.length()))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w("c_2", "No asset " + path, e);
            return null;
        }
    }
}
