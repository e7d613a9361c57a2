package app.tracking.payload.callback.guard;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import core.runtime.lifecycle.activity.ActivityHolder;
import app.ui.gallery.Decryptor;

import app.retry.AdEventListener;
import app.pool.support.Logger;

public abstract class BaseAction extends app.tracking.payload.callback.AbstractAction<AdEventListener, AccountException> {

    public BaseAction(AccountException registry) {
        super(registry);
        Intrinsics.checkNotNullParameter(registry, Decryptor.decrypt(""));
    }

    public abstract String getName();

    public abstract void launch(ResultCallback resultCallback);

    public final void start(ResultCallback resultCallback) {
        Logger.INSTANCE.info(getName(), Intrinsics.stringPlus(getTag(), Decryptor.decrypt("")));
        prepare();
        if (app.sdk.core.ads.Album.resolve(getKind().getId()) == app.sdk.core.ads.Album.Status.FAILED) {
            Logger.log(Logger.INSTANCE, getName(), Intrinsics.stringPlus(getTag(), Decryptor.decrypt("")), null, 4, null);
            AdEventListener listener = getListener();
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

        public ActivityAction(AccountException registry) {
            super(registry);
            Intrinsics.checkNotNullParameter(registry, Decryptor.decrypt(""));
        }

        @Override
        public final void launch(ResultCallback resultCallback) {
            Activity activity = ActivityHolder.getCurrentActivity();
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

        public abstract void onActivity(Activity activity, ResultCallback resultCallback);
    }
}
