package app.core.sdk.ui.album;

import com.google.common.base.Optional;

import ads.listener.DismissCallback;
import app.ads.model.AdResolver;
import app.util.option.IntProvider;

/** A full-screen (interstitial) ad of the mediation: shown over the app, closed by the user. */
public abstract class Album extends AdResolver implements IntProvider {
    public DismissCallback dismissCallback;
    public boolean closed;

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /** The user closed it: the screen showing it is told once. */
    public void close() {
        closed = true;
        DismissCallback callback = dismissCallback;
        if (callback != null) {
            callback.onAdDismissed();
        }
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public Optional<Integer> getPriority() {
        return Optional.absent();
    }

    public abstract void release();

    public void destroy() {
        release();
    }
}
