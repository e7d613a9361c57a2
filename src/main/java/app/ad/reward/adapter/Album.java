/*
 * Album is a shared entry point for rewarded ads. create passes AdPlatform.load a payload factory,
 * the test-mode flag and a callback adapter, and returns the Cancelable that load gives back.
 * prefetch passes AdPlatform.execute only a payload factory, so nothing reports back to the
 * caller. The factories do not build the payload when create or prefetch runs; they build it each
 * time the platform invokes them. Each payload takes its id from AdIdentifiers and its timestamp
 * from Clock at that moment.
 */
package app.ad.reward.adapter;

import app.retry.Callback2;
import app.pool.support.Cancelable;
import app.pool.support.Clock;
import app.tracking.payload.callback.guard.BaseAction;
import app.tracking.payload.callback.guard.RequestPayload;
import app.oaid.util.AdIdentifiers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import protection.strings.runtime.StringDecoder;

public final class Album {

    /**
     * The class has no fields, so every caller shares this one instance without sharing any state.
     */
    public static final Album INSTANCE = new Album();

    /**
     * Only activity, unitId, tag and both callbacks are null-checked. placement and tMs may be
     * null and are passed on unchanged. Each call builds its own AdPlatform.
     */
    public final Cancelable create(
            final Object activity,
            final String placement,
            final String unitId,
            final String tag,
            final Long tMs,
            final boolean testMode,
            final Function1<? super BaseAction, Unit> onSuccess,
            final Function0<Unit> onFail) {

        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("Cg9A"));
        Intrinsics.checkNotNullParameter(unitId, StringDecoder.decode("BhhWOAITD3gxPQ4ZcDE="));
        Intrinsics.checkNotNullParameter(tag, StringDecoder.decode("DQVePA4ABmk6HigO"));
        Intrinsics.checkNotNullParameter(onSuccess, StringDecoder.decode("DgRqIA4CD0om"));
        Intrinsics.checkNotNullParameter(onFail, StringDecoder.decode("DgR/NAQNH0sw"));

        // The factory is handed over without being invoked, so the request id and timestamp are
        // taken when the platform asks for the payload, not when create is called.
        return new AdPlatform().load(
                activity,
                new PayloadFactory(placement, unitId, tag, tMs),
                testMode,
                new PayloadCallback(onSuccess, onFail)
        );
    }

    /**
     * The checks match create's, minus the callbacks. Nothing is returned, so a caller cannot
     * cancel the prefetch or learn how it ended.
     */
    public final void prefetch(
            final Object activity,
            final String placement,
            final String unitId,
            final String tag,
            final Long tMs
    ) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("Cg9A"));
        Intrinsics.checkNotNullParameter(unitId, StringDecoder.decode("BhhWOAITD3gxPQ4ZcDE="));
        Intrinsics.checkNotNullParameter(tag, StringDecoder.decode("DQVePA4ABmk6HigO"));

        new AdPlatform().execute(
                activity,
                new PayloadFactory2(placement, unitId, tag, tMs)
        );
    }

    // Builds the request payload lazily, stamped with a fresh id and the current time.
    private static final class PayloadFactory extends Lambda<RequestPayload> implements Function0<RequestPayload> {
        private final String placement;
        private final String unitId;
        private final String tag;
        /**
         * Holds tMs exactly as given, including null. It becomes the last RequestPayload argument.
         */
        private final Long timeout;

        PayloadFactory(String placement, String unitId, String tag, Long timeout) {
            // Zero is the arity passed to the Kotlin Lambda base, matching the no-argument invoke.
            super(0);
            this.placement = placement;
            this.unitId = unitId;
            this.tag = tag;
            this.timeout = timeout;
        }

        @Override
        public RequestPayload invoke() {
            String requestId = AdIdentifiers.getUniqueId();
            // A null id from getUniqueId throws here, so RequestPayload never receives a null id.
            Intrinsics.checkNotNullExpressionValue(requestId, StringDecoder.decode("Bg9NBggSGVA6AygOEXw="));

            return new RequestPayload(
                    requestId,
                    placement,
                    unitId,
                    tag,
                    Clock.INSTANCE.now(),
                    timeout
            );
        }
    }

    /**
     * Field for field the same as PayloadFactory, with the same deferred id and timestamp;
     * prefetch uses this one.
     */
    private static final class PayloadFactory2 extends Lambda<RequestPayload> implements Function0<RequestPayload> {
        private final String placement;
        private final String unitId;
        private final String tag;
        private final Long timeout;

        PayloadFactory2(String placement, String unitId, String tag, Long timeout) {
            super(0);
            this.placement = placement;
            this.unitId = unitId;
            this.tag = tag;
            this.timeout = timeout;
        }

        @Override
        public RequestPayload invoke() {
            String requestId = AdIdentifiers.getUniqueId();
            Intrinsics.checkNotNullExpressionValue(requestId, StringDecoder.decode("Bg9NBggSGVA6AygOEXw="));

            return new RequestPayload(
                    requestId,
                    placement,
                    unitId,
                    tag,
                    Clock.INSTANCE.now(),
                    timeout
            );
        }
    }

    /**
     * Bridges the platform's Callback2 to the two Kotlin functions given to create, holding no
     * other state.
     */
    private static final class PayloadCallback implements Callback2<BaseAction> {
        private final Function1<BaseAction, Unit> onSuccess;
        private final Function0<Unit> onFail;

        PayloadCallback(Function1<? super BaseAction, Unit> onSuccess, Function0<Unit> onFail) {
            // Narrows the wildcard so invoke can take an BaseAction; any consumer of a supertype of
            // BaseAction accepts one.
            this.onSuccess = (Function1<BaseAction, Unit>) onSuccess;
            this.onFail = onFail;
        }

        @Override
        public void onFailure() {
            // The failure carries no detail, so onFail is called with no arguments.
            onFail.invoke();
        }

        @Override
        public void onSuccess(BaseAction result) {
            // A null result throws before onSuccess runs, so the caller's function never receives
            // null.
            Intrinsics.checkNotNullParameter(result, StringDecoder.decode("AA4="));
            onSuccess.invoke(result);
        }
    }
}
