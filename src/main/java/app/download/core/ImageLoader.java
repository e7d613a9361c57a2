/*
 * Abstract image-loading contract. The loadTo variants place the image found at a URL into an
 * ImageView, while the load variants fetch without a view and can report through LoadCallback.
 * Overloads with width and height pass a target size, and clear takes only a Context.
 */
package app.download.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void loadTo(Context context, String url, ImageView imageView);

    public abstract void loadTo(Context context, String url, ImageView imageView, int width, int height);

    public abstract void load(Context context, String url);

    public abstract void load(Context context, String url, int width, int height);

    public abstract void load(Context context, String url, LoadCallback callback);

    public abstract void load(Context context, String url, LoadCallback callback, int width, int height);

    public abstract void clear(Context context);

    /**
     * The Bitmap and the failing URL come through separate methods; the subclass decides when and
     * on which thread each is called.
     */
    public interface LoadCallback {

        void onLoaded(Bitmap bitmap);

        void onFailed(String url);
    }

}
