/*
 * Runs an ad action in a fixed order. start logs, calls prepare, and then reports onFailed to the
 * listener when Album reports FAILED status or needsActivity returns false; otherwise it calls
 * launch. ActivityAction's launch reads the current Activity from app.oaid.util.Album and hands it
 * to showAd through onActivity. When there is no Activity, it fails the same way.
 */
package app.tracking.payload.callback.guard;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import app.ui.gallery.Decryptor;

import app.retry.AdEventListener;
import app.pool.support.Logger;

public abstract class BaseAction extends app.tracking.payload.callback.AbstractAction<AdEventListener, RequestPayload> {

    public BaseAction(RequestPayload registry) {
        super(registry);
        Intrinsics.checkNotNullParameter(registry, Decryptor.decrypt(""));
    }

    /**
     * Defaults to getTag(), so log lines use the tag as their name unless a subclass overrides
     * this.
     */
    public String getName() {
        return getTag();
    }

    public abstract void launch(ResultCallback resultCallback);

    public final void start(ResultCallback resultCallback) {
        Logger.INSTANCE.info(getName(), Intrinsics.stringPlus(getTag(), Decryptor.decrypt("")));
        // prepare runs before the status check, so it runs even when the action then fails.
        prepare();
        if (adsdk.mediation.base.state.Album.getStatus(null) == adsdk.mediation.base.state.Album.AdStatus.FAILED) {
            Logger.log(Logger.INSTANCE, getName(), Intrinsics.stringPlus(getTag(), Decryptor.decrypt("")), null, 4, null);
            AdEventListener listener = getListener();
            // The listener may be null; in that case the failure is only logged.
            if (listener!= null) {
                listener.onFailed();
            }
        } else if (needsActivity()) {
            launch(resultCallback);
        } else {
            Logger.log(Logger.INSTANCE, getName(), Intrinsics.stringPlus(getTag(), Decryptor.decrypt("")), null, 4, null);
            AdEventListener listener = getListener();
            if (listener!= null) {
                listener.onFailed();
            }
        }
    }

    public abstract static class ActivityAction extends BaseAction {

        public ActivityAction(RequestPayload registry) {
            super(registry);
            Intrinsics.checkNotNullParameter(registry, Decryptor.decrypt(""));
        }

        @Override
        public final void launch(ResultCallback resultCallback) {
            Activity activity = app.oaid.util.Album.getInstance().getActivity().get();
            // A missing Activity ends the action with onFailed instead of calling onActivity.
            if (activity == null) {
                Logger.log(Logger.INSTANCE, getName(), Intrinsics.stringPlus(getTag(), Decryptor.decrypt("")), null, 4, null);
                AdEventListener listener = getListener();
                if (listener!= null) {
                    listener.onFailed();
                }
            } else {
                onActivity(activity, resultCallback);
            }
        }

        /**
         * This hook can be overridden; by default it just forwards to showAd.
         */
        public void onActivity(Activity activity, ResultCallback resultCallback) {
            showAd(activity, resultCallback);
        }

        public abstract void showAd(Activity activity, ResultCallback resultCallback);
    }
}
