package app.ad.reward.adapter;

import app.pool.support.Cancelable;
import app.tracking.payload.callback.guard.BaseAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The reward ad's entry (AdHelper): a scene's ad is loaded ahead into the pool, or got (from the
 * pool or loaded now) and shown. key is the pool's key for the scene.
 */
public final class EventReporter {
    public static final EventReporter INSTANCE = new EventReporter();

    /** Loads the scene's reward ad ahead; it waits in the pool for the next request. */
    public void report(Object key, String placement, String unitId, String tag, Long timeoutMs) {
        Album.INSTANCE.prefetch(key, placement, unitId, tag, timeoutMs);
    }

    /**
     * Gets the scene's reward ad (loading it when load is set), hands it to onLoaded, which sets its
     * listeners, and shows it; onFail runs when there is none.
     */
    public Cancelable reportWithCallback(Object key, String placement, String unitId, String tag, Long timeoutMs,
                                         boolean load, Function1<? super BaseAction, Unit> onLoaded, Function0<Unit> onFail) {
        return Album.INSTANCE.create(key, placement, unitId, tag, timeoutMs, load, ad -> {
            onLoaded.invoke(ad);
            ad.start(ad.getResultListener());
            return Unit.INSTANCE;
        }, onFail);
    }
}
