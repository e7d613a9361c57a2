package app.ads.model;

import android.content.Context;

/**
 * A network's adapter in the mediation: whether its SDK is in the app, and its start-up. The adapters
 * were written against several shapes of it (isAvailable or isSdkAvailable; name and version under
 * several names), so each name is here, the others answering through the first of each kind.
 */
public abstract class AbstractAdapter<A, B> {
    public Context context;

    /** Whether the adapter's network SDK is in the app. */
    public boolean isAvailable() {
        return isSdkAvailable();
    }

    public boolean isSdkAvailable() {
        return false;
    }

    /** The mediation starts the adapter's network (the adapters add their SDK's start-up). */
    public void initCache(Context context) {
        this.context = context;
    }

    public String getName() {
        return "";
    }

    public String getVersion() {
        return "";
    }

    public String getAdapterKey() {
        return getName();
    }

    public String getAdapterName() {
        return getName();
    }

    public String getPlatform() {
        return getName();
    }

    public String getSdkVersion() {
        return getVersion();
    }

    public String getAdapterVersion() {
        return getVersion();
    }

    public String getKey() {
        return getVersion();
    }

    /** The kind of ad the adapter serves. */
    public String getAdType() {
        return "";
    }
}
