package ads.view.cache.loader;

import android.content.Context;

/** Starts one ad network's SDK (AdapterLoader runs it once); the callback hears how it went. */
public interface CacheLoader {
    interface LoadCallback {
        void onSuccess();

        void onFailure();
    }

    void load(Context context, LoadCallback callback);
}
