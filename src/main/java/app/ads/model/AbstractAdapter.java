package app.ads.model;

import android.content.Context;

/**
 * A network's adapter in the mediation: whether its SDK is in the app, and its start-up. The adapters
 * were written against two shapes of it: name/version and adapter key/SDK version, each answering
 * for the other.
 */
public abstract class AbstractAdapter<A, B> {
    public Context context;

    /** Whether the adapter's network SDK is in the app. */
    public abstract boolean isAvailable();

    /** The mediation starts the adapter's network (the adapters add their SDK's start-up). */
    public void initCache(Context context) {
        this.context = context;
    }

    public String getName() {
        return getAdapterKey();
    }

    public String getVersion() {
        return getSdkVersion();
    }

    public String getAdapterKey() {
        return getName();
    }

    public String getSdkVersion() {
        return getVersion();
    }
}
