/*
 * Loads images from URLs into bitmaps for callbacks and ImageViews, with a shared in-memory LRU
 * cache in front of a per-URL file cache in external app storage. Every public load or loadTo call
 * goes through loadInBackground, which runs loadBitmap on a background executor. loadBitmap checks
 * the memory cache, then either downloads into the cache file or reuses it, and hands the file to
 * a FileTarget. FileTarget decodes the file, downsampled when a usable size was requested, reports
 * to the callback and posts the bitmap to the ImageView on the main thread.
 */
package app.image2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.collection.LruCache;

import bolts.Task;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import app.config4.ByteDecoder;
import AppContext.util4.FileUtils;
import app.config4.StringCodec;
import app.download.core.task.FileDownloader;

@SuppressLint("LongLogTag")
public class ImageLoader extends app.download.core.ImageLoader {

    /**
     * Shared by every loader instance and keyed by URL; it is filled only through the wrapped
     * callback in loadBitmap, so loads without a callback never add to it.
     */
    public static MemoryCache memoryCache = new MemoryCache();

    public static MemoryCache getMemoryCache() {
        return memoryCache;
    }

    //========静态
    public static void runLoadBitmap(ImageLoader imageLoader, Context context, final String url, final LoadCallback callback, final ImageView imageView, final int width, final int height) {
        imageLoader.loadBitmap(context, url, callback, imageView, width, height);
    }

    /**
     * Maps a URL to one file in the app's external files directory, named by
     * StringCodec.encodeString(url), so repeated loads of the same URL reuse the same file;
     * returns null when external storage is unavailable.
     */
    public static File cacheFile(Context context, String url) {
        File dir = context.getExternalFilesDir("acme");
        if (dir == null) {
            return null;
        }
        if (!dir.exists()) {
            dir.mkdir();
        }
        String fileName = StringCodec.encodeString(url);
        File file = new File(dir, fileName);
        return file;
    }

    //=======接口
    @Override
    public void load(Context context, String url, LoadCallback callback) {
        // A width and height of -1 make decodeFile skip downsampling and decode at full size.
        loadInBackground(context, url, callback, null, -1, -1);
    }

    @Override
    public void load(Context context, String url, LoadCallback callback, int maxWidth, int maxHeight) {
        loadInBackground(context, url, callback, null, maxWidth, maxHeight);
    }

    @Override
    public void load(Context context, String url) {
        loadInBackground(context, url, null, null, -1, -1);
    }

    @Override
    public void load(Context context, String url, int maxWidth, int maxHeight) {
        loadInBackground(context, url, null, null, maxWidth, maxHeight);
    }

    @Override
    public void loadTo(Context context, String url, ImageView imageView) {
        // The view's current size is used; before layout it is 0 by 0, and decodeFile then decodes
        // at full size because the larger side is not positive.
        int w = -1;
        int h = -1;
        if (imageView != null) {
            w = imageView.getWidth();
            h = imageView.getHeight();
        }
        loadInBackground(context, url, null, imageView, w, h);
    }

    @Override
    public void loadTo(Context context, String url, ImageView imageView, int maxWidth, int maxHeight) {
        loadInBackground(context, url, null, imageView, maxWidth, maxHeight);

    }

    @Override
    public void clear(Context context) {
        // Deletes two cache directories, the first named by ByteDecoder.decode and the second the
        // one cacheFile writes to; IOExceptions are swallowed, and memoryCache keeps its bitmaps.
        File extraDir = context.getExternalFilesDir(ByteDecoder.decode(new byte[]{22, -26, -26, 22}));
        if (extraDir != null && extraDir.exists()) {
            try {
                FileUtils.deleteDirectory(extraDir);
            } catch (IOException e) {
            }
        }
        File dir = context.getExternalFilesDir("acme");
        if (dir != null && dir.exists()) {
            try {
                FileUtils.deleteDirectory(dir);
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns at once; loadBitmap, including any decode, runs on the bolts background executor, so
     * callbacks are invoked off the main thread.
     */
    public final void loadInBackground(final Context context, final String url, LoadCallback callback, final ImageView imageView, final int width, final int height) {
        final LoadCallback wrapped = callback;
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                runLoadBitmap(ImageLoader.this, context, url, wrapped, imageView, width, height);
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    /**
     * Must run off the main thread, because when the file is already cached the decode in
     * FileTarget.onComplete happens synchronously here.
     */
    public final void loadBitmap(final Context context, final String url, LoadCallback callback, final ImageView imageView, int width, int height) {
        Bitmap cached = memoryCache.get(url);
        // A memory hit is used only when there is a view to fill; a callback-only request skips
        // the memory cache and is served from the file.
        if (cached != null && imageView != null) {
            final Bitmap bitmap = cached;
            // ImageView may only be touched on the main thread, so the cached bitmap is posted
            // there.
            Handler mainLooper = new Handler(context.getMainLooper());

            mainLooper.post(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(bitmap);
                }
            });
            return;
        }
        if (callback != null) {
            final LoadCallback wrapped = callback;
            // put loaded bitmaps into the memory cache before passing them on
            callback = new LoadCallback() {
                @Override
                public void onLoaded(Bitmap loaded) {
                    getMemoryCache().put(url, loaded);

                    wrapped.onLoaded(loaded);
                }

                @Override
                public void onFailed(String message) {
                    wrapped.onFailed(message);
                }
            };
        }
        final LoadCallback wrapped = callback;

        File cacheFile = cacheFile(context, url);
        // Null means there is no external files directory; the request then ends without updating
        // the callback or the view.
        if (cacheFile == null) {
            return;
        }
        FileTarget target = new FileTarget(wrapped, imageView, width, height);
        // An empty file counts as missing, so a zero-length cache file is downloaded again rather
        // than decoded.
        if (!cacheFile.exists() || cacheFile.length() <= 0) {
            FileDownloader.download(context, url, cacheFile, target);
        } else {
            // With the file present, decoding and the callback run synchronously on this
            // background thread.
            target.onComplete(url, cacheFile);
        }
    }

    /**
     * Download hooks that turn a finished cache file into a bitmap for one request; the view is
     * held only weakly, while the private callback field keeps the callback strongly reachable as
     * long as the target lives.
     */
    public static class FileTarget implements FileDownloader.DownloadHooks {
        public final WeakReference<LoadCallback> callbackRef;
        // Keeps the callback reachable for as long as this target is alive.
        private final LoadCallback callback;
        public final WeakReference<ImageView> imageViewRef;
        /**
         * Bound to the main looper so view updates are posted to the UI thread.
         */
        public Handler handler;
        public int reqWidth;
        public int reqHeight;

        public FileTarget(LoadCallback callback, ImageView imageView) {
            this.callback = callback;
            callbackRef = new WeakReference<>(callback);
            imageViewRef = new WeakReference<>(imageView);
            handler = new Handler(Looper.getMainLooper());
        }

        public FileTarget(LoadCallback callback, ImageView imageView, int reqWidth, int reqHeight) {
            this(callback, imageView);

            this.reqWidth = reqWidth;
            this.reqHeight = reqHeight;
        }

        @Override
        public boolean isValid(String url, File tmpFile) {
            return true;
        }

        @Override
        public int expectedLength() {
            return 0;
        }

        @Override
        public void onComplete(String url, File tmpFile) {
            final LoadCallback callback = callbackRef.get();
            final ImageView imageView = imageViewRef.get();
            // The larger requested side becomes the pixel bound for downsampling; for example, 300
            // by 200 gives 300.
            int max = (reqWidth > reqHeight) ? reqWidth : reqHeight;
            final Bitmap bitmap = decodeFile(tmpFile, max);
            // BitmapFactory returns null for unreadable or non-image files; that is reported as a
            // failure and the view is left unchanged.
            if (bitmap == null) {
                if (callback != null) {
                    callback.onFailed("decode " + tmpFile.getAbsolutePath());
                }
                return;
            }
            if (callback != null) {
                // Runs on the calling thread, not the main thread; through loadBitmap's wrapper it
                // also stores the bitmap in memoryCache.
                callback.onLoaded(bitmap);
            }
            if (imageView != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }

        /**
         * The second argument is used as a pixel bound, not a sample size; WRAP_CONTENT (-2) or
         * MATCH_PARENT (-1) in either requested dimension turns downsampling off, as does a bound
         * of zero or less.
         */
        public final Bitmap decodeFile(File file, int sampleSize) {
            int w = reqWidth;
            int h = reqHeight;
            if (w == ViewGroup.LayoutParams.WRAP_CONTENT || w == ViewGroup.LayoutParams.MATCH_PARENT || h == ViewGroup.LayoutParams.WRAP_CONTENT || h == ViewGroup.LayoutParams.MATCH_PARENT) {
                w = -1;
                h = -1;
            }
            Bitmap bitmap;
            if (w > -1 && h > -1 && sampleSize > 0) {
                // decode bounds only
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel
                // memory is allocated.
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                // decode with sample size
                options = calculateSampleSize(options, sampleSize);
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            } else {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
            return bitmap;
        }

        // halves the sample size step while both halved dimensions stay at least maxPx
        public static BitmapFactory.Options calculateSampleSize(BitmapFactory.Options options, int maxPx) {
            // For example, a 4000 by 3000 image with maxPx 500 halves to 2000 by 1500 (size 2),
            // then 1000 by 750 (size 4), then stops at a height of 375, so inSampleSize is 4.
            int w = options.outWidth;
            int h = options.outHeight;
            int size = 1;
            while (true) {
                w /= 2;
                if (w < maxPx) {
                    break;
                }
                h /= 2;
                if (h < maxPx) {
                    break;
                }
                size *= 2;
            }

            // A fresh Options clears inJustDecodeBounds, so the second decodeFile returns real
            // pixels instead of null.
            options = new BitmapFactory.Options();
            options.inSampleSize = size;
            return options;
        }
    }

    public static class MemoryCache extends LruCache<String, Bitmap> {


        public MemoryCache() {
            // LruCache counts entries by default and sizeOf is not overridden here, so this holds
            // at most 20 bitmaps whatever their byte size.
            super(20);
        }

        @Override
        public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
        }
    }
}
