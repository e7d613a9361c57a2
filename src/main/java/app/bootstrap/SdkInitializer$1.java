package app.bootstrap;

import android.app.Application;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import ads.view.AdSlot;
import app.download3.AppConfig;
import app.wallpaper.common.StringDecoder;
import app.common.net.util.ActivityTracker;
import app.wallpaper.util.misc.AppWarmup;

public final class SdkInitializer$1 extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public int label;
    public final Application application;

    public SdkInitializer$1(Application application, Continuation<? super SdkInitializer$1> continuation) {
        super(2, (Continuation) continuation);
        this.application = application;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label != 0) {
            throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
        }
        ResultKt.throwOnFailure(obj);
        AppConfig.get(application).handle(application);

        AppWarmup.start(application);
        ActivityTracker.record$default(ActivityTracker.INSTANCE, false, 1, null);
        AdSlot.load(application);

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SdkInitializer$1(application, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((SdkInitializer$1) (Continuation) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
