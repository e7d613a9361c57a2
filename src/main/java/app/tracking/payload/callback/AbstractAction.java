package app.tracking.payload.callback;

import app.retry.AdEventListener;
import app.retry.CacheEntry;
import app.retry.PoolKey;
import app.tracking.payload.callback.guard.ResultCallback;

/**
 * A loaded ad in the pool: the adapters describe it (id, price, eCPM, network code, ready) and show
 * it; this keeps its listeners and what happened to it. CacheEntry's report members read it under
 * their names (value = price, count = network code, subtitle = ad id, app version = eCPM info).
 */
public abstract class AbstractAction<L extends AdEventListener, C extends PoolKey> extends CacheEntry<L, C> {
    public ResultCallback resultListener;
    public boolean shown;
    public boolean clicked;

    public AbstractAction(C key) {
        super(key);
    }

    public abstract String getTag();

    public abstract String getAdId();

    public abstract boolean isReady();

    public abstract String getEcpmInfo();

    public abstract Integer getPlatformCode();

    public abstract Double getPrice();

    public abstract void release();

    /** The log prefix: which request this ad answers. */
    public String getPrefix() {
        return describe();
    }

    /** Before showing: nothing to prepare unless an adapter says so. */
    public void prepare() {
    }

    /** Only a ready ad goes on to its screen; any other is reported failed. */
    public boolean needsActivity() {
        return isReady();
    }

    public void markShown() {
        shown = true;
        L listener = getListener();
        if (listener != null) {
            listener.onAdShown();
        }
    }

    public void markClicked() {
        clicked = true;
    }

    public void setAdListener(L listener) {
        setListener(listener);
    }

    public void setResultListener(ResultCallback resultListener) {
        this.resultListener = resultListener;
    }

    public ResultCallback getResultListener() {
        return resultListener;
    }

    @Override
    public String getAppVersion() {
        return getEcpmInfo();
    }

    @Override
    public Integer getCount() {
        return getPlatformCode();
    }

    @Override
    public String getSubtitle() {
        return getAdId();
    }

    @Override
    public Double getValue() {
        return getPrice();
    }

    @Override
    public boolean isActive() {
        return isReady();
    }

    @Override
    public void report() {
        release();
    }
}
