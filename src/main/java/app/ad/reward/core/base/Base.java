package app.ad.reward.core.base;

import android.app.Activity;

import app.pool.cache.core.recycle.AdPlatform;
import app.pool.support.Cancelable;
import app.pool.support.Logger;
import app.retry.AdFailureKind;
import app.retry.CacheEntry;
import app.retry.Callback2;
import app.retry.PoolKey;
import app.retry.RewardVideoAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An ad network's loader in the ad pool: a request is answered from the ad kept under its key,
 * else loaded on the current screen by the adapter's load(activity, request, callback); a load
 * started ahead (execute) keeps its ad for the next request.
 */
public abstract class Base<C extends PoolKey, T extends CacheEntry<?, C>> implements AdPlatform<C, T> {

    /** The ad won in a bidding round, kept until the round is over. */
    public T biddingAd;

    public abstract void load(Activity activity, C request, Callback2<T> callback);

    public abstract String getName();

    public abstract String getVersion();

    public abstract Cancelable createCancelable(Function0<Unit> destroy);

    public void destroy() {
        biddingAd = null;
    }

    /** The ad kept under key, else (when load is set) one loaded now; the callback gets either. */
    public Cancelable load(Object key, Function0<? extends C> request, boolean load, Callback2<T> callback) {
        return CacheOps.request(this, key, request, load, callback);
    }

    /** Loads ahead: the ad is kept under key for the next request. */
    public void execute(Object key, Function0<? extends C> request) {
        load(key, request);
    }

    @Override
    public void load(Object key, Function0<? extends C> request) {
        CacheOps.load(this, key, request);
    }

    @Override
    public T take(Object key) {
        return CacheOps.take(this, key);
    }

    @Override
    public boolean contains(Object key) {
        return CacheOps.hasValue(this, key);
    }

    @Override
    public void fetch(C request, Callback2<T> callback) {
        Activity activity = app.oaid.util.Album.getInstance().getActivity().get();
        if (activity == null) {
            notifyAdFailed(request, new RewardVideoAdapter(AdFailureKind.ERROR, new app.retry.Logger("activity", null)));
            callback.onFailure();
            return;
        }
        load(activity, request, callback);
    }

    /** Loaded ads go to a bidding round first: none here, each load answers at once. */
    public boolean isBiddingEnabled() {
        return false;
    }

    public String keyOf(C request) {
        return "[" + request.getPlacement() + ", " + request.getNetwork() + ", " + request.getFormat() + "]";
    }

    public void notifyAdFailed(C request, RewardVideoAdapter error) {
        Logger.INSTANCE.warn(getName(), keyOf(request) + " failed: " + error, null);
    }

    public void notifyAdLoaded(C request, String network, Double ecpm, boolean bidding) {
        Logger.INSTANCE.info(getName(), keyOf(request) + " loaded from " + network + ", ecpm " + ecpm);
    }

    public void onAdReady(C request, T ad) {
        biddingAd = ad;
    }
}
