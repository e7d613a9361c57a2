package ads.view.cache.loader;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs a network's SDK start-up (a CacheLoader) once per process, whichever of its adapters asks
 * first. The adapters ask under several names (forClass/getInstance/getLoader, initialize/load/init).
 */
public final class AdapterLoader<T extends CacheLoader> {
    public static final Map<Class<?>, AdapterLoader<?>> loaders = new HashMap<>();

    public final Class<T> type;
    public boolean started;
    public boolean ready;

    AdapterLoader(Class<T> type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends CacheLoader> AdapterLoader<T> forClass(Class<T> type) {
        AdapterLoader<T> loader = (AdapterLoader<T>) loaders.get(type);
        if (loader == null) {
            loader = new AdapterLoader<>(type);
            loaders.put(type, loader);
        }
        return loader;
    }

    public static <T extends CacheLoader> AdapterLoader<T> getInstance(Class<T> type) {
        return forClass(type);
    }

    public static <T extends CacheLoader> AdapterLoader<T> getLoader(Class<T> type) {
        return forClass(type);
    }

    /** Starts the network once; a start that failed (no app id) is not tried again. */
    public synchronized void initialize(Context context) {
        if (started) {
            return;
        }
        started = true;
        T loader;
        try {
            loader = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return;
        }
        loader.load(context, new CacheLoader.LoadCallback() {
            @Override
            public void onSuccess() {
                ready = true;
            }

            @Override
            public void onFailure() {
                ready = false;
            }
        });
    }

    public void load(Context context) {
        initialize(context);
    }

    public void init(Context context) {
        initialize(context);
    }

    public boolean isReady() {
        return ready;
    }
}
