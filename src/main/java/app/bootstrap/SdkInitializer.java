/*
 * Runs the app's start-up in stages tied to the privacy agreement: needsPrivacyAgreement asks
 * whether it is still pending, onPrivacyAgreed stores it and runs initMain, onAgreed runs initFull
 * and onPrepared runs initLite. The static helper reads the stored agreement flag and the static
 * sdkReady value, so all instances share them. initFull starts crash capture, analytics and ad
 * set-up on the calling thread, then may launch BackgroundInitTask on the IO dispatcher for the
 * rest.
 */
package app.bootstrap;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.corelab.daltarix.Daltarix;
import org.hera.crash.ndk.ANRCapture;
import org.trade.mediation.runtime.MediationInitializer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import app.cache.store.AppContextHolder;
import app.startup.boot.AppBootstrap;
import app.wallpaper.common.StringDecoder;
import app.config4.ProcessNameUtils;
import app.wallpaper.common.startup.early.EarlyInitializer;
import app.wallpaper.common.state.AppStateHolder;
import app.wallpaper.common.tracking.WallpaperTracker;
import app.wallpaper.config.AdConfigFetchKt;
import app.cache.image.prefs.PrefsUtils;
import app.wallpaper.util.state.StateSyncer;
import sdk.ads.platform.AdPlatform;
import sdk.analytics.core.AppEventBus;
import sdk.analytics.core.device.ClientFactory;
import app.config4.DeviceInfoProvider;
import app.config.keys.AssetReader;
import sdk.capture.core.config.CaptureSdk;
import sdk.capture.core.config.Photo;
import app.ads.events.EventDispatcher;
import crashreport.ui.CrashFacade;
import app.drawable.stub.NoOp;
import ads.view.AdSlot;
import app.download3.AppConfig;
import app.common.net.util.ActivityTracker;
import app.wallpaper.util.misc.AppWarmup;

public final class SdkInitializer {
    /** The instance the start-up code asks about the privacy agreement. */
    public static final SdkInitializer instance = new SdkInitializer();
    /**
     * Built in the static initializer after two discarded decode calls, so it exists before any
     * instance method reads it.
     */
    public static final InitHelper helper;
    /**
     * Read through isSdkReady; while true, InitHelper.isAllowed answers false without reading
     * preferences.
     */
    public static boolean sdkReady;
    /**
     * Its isAllowed result gates the tracker and state set-up and the background task in initFull.
     */
    public final AppInitializer appInitializer = new AppInitializer();

    public static final class InitHelper {
        public InitHelper() {
        }

        public InitHelper(DefaultConstructorMarker marker) {
            this();
        }

        public final void reset(Context context) {
            PrefsUtils.putBoolean(StringDecoder.decode(""), context, StringDecoder.decode(""), false);
        }

        /**
         * Answers false as soon as sdkReady is set; otherwise it returns the stored boolean, and
         * true when nothing has been stored yet, as on a first launch.
         */
        public final boolean isAllowed(Context context) {
            if (SdkInitializer.isSdkReady()) {
                return false;
            }
            return PrefsUtils.getBoolean(StringDecoder.decode(""), context, StringDecoder.decode(""), true);
        }
    }

    public final void initMain(Application application) {
        AppContextHolder.init(application);
        // The image settings' context (app.push.sdk.impl.init.SdkInitializer's first step), which the
        // permission screen reads its colours through.
        app.cache.image.ImageConfig.init(application);
        AppContextHolder.setDebug(SdkInitializer::setSdkReady);
    }

    public final void initFull(final Application application) {
        // The value is in milliseconds, so AssetReader reads time out after 10 seconds.
        AssetReader.INSTANCE.setTimeoutMillis(10000L);
        EarlyInitializer.init(application);

        // AppBootstrap starts only when this check returns false; initLite uses the same check the
        // other way and returns when it is true.
        if (!Daltarix.हिु.ईंययंुि()) {
            AppBootstrap.start(application);
        }

        ANRCapture.nativeInit();
        CrashFacade.startCollector();

        NoOp.start();
        ClientFactory.setup(StringDecoder.decode(""));
        // The analytics SDK: from here on the app's events (EventLogger) are queued and sent in batches.
        app.stats.Config.init(application);
        app.config.AppHolder.setCallback(app.analytics.lifecycle.AnalyticsEvents::track);
        // The device id service (Shuzilm), started only now that the agreement is given.
        app.sdk.DeviceIdManager.init(application, AppContextHolder.getAppId(), AppContextHolder.getChannelId());
        // The device's activation with the stats server (a signed answer is checked).
        bolts.Task.callInBackground(() -> new app.stats.event.RegisterTask(application).run());
        AdPlatform.init();
        // Read once and reused for both gates below, so both see the same answer.
        boolean allowed = appInitializer.isAllowed();
        if (allowed) {
            WallpaperTracker.init(application);
            ProcessNameUtils.init(application.getApplicationContext());
            StateSyncer.INSTANCE.sync(AppStateHolder.INSTANCE.getState());
        }

        // When the DeviceInfoProvider value equals the package name joined with a decoded suffix,
        // the method returns here: the tracker work above has already run, but no background task
        // starts.
        boolean areEqual = Intrinsics.areEqual(DeviceInfoProvider.get(), Intrinsics.stringPlus(application.getPackageName(), StringDecoder.decode("")));
        if (areEqual) {
            return;
        }
        if (allowed) {
            // A new scope on the IO dispatcher is built on each call and not kept, so nothing here
            // cancels the task; the null continuation is the usual form for a coroutine lambda
            // handed to launch.
            CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
            BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BackgroundInitTask(application, null));
        }
    }

    public final void initLite(Application application) {
        if (Daltarix.हिु.ईंययंुि()) {
            return;
        }

        MediationInitializer.हईहयह.ईंययंुि(false);
        // The mediation's own side: the ads' current screen, and GroMore started through its adapter.
        ads.mediation.base.ApplicationHolder.register(application);
        new app.ads.mediation.adapter.pangle.PangleAdapter().initCache(application);

        // Capture starts disabled, with a timeout of 30 and a callback that asks the ad config
        // each time it is called.
        Photo.Builder builder = new Photo.Builder();
        builder.setCallback(SdkInitializer::isEnabled);
        builder.setEnabled(false);
        builder.setTimeout(30);
        CaptureSdk.init(application, builder.build());

        // Every event code and bundle the dispatcher passes on goes to onEvent and from there to
        // AppEventBus.
        EventDispatcher.register(SdkInitializer::onEvent);
    }

    public static final void onEvent(int i, Bundle bundle) {
        AppEventBus.post(StringDecoder.decode(""), i, bundle);
    }

    public static final void setSdkReady(boolean z) {
    }

    public static final boolean isEnabled() {
        return AdConfigFetchKt.isEnabled();
    }

    public static final boolean isSdkReady() {
        return SdkInitializer.sdkReady;
    }

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        helper = new InitHelper(null);
    }

    /** The privacy agreement has not been agreed yet: SDKs must not start. */
    public final boolean needsPrivacyAgreement(Context context) {
        return helper.isAllowed(context);
    }

    /** Stores that the privacy agreement was agreed (StartupManager.agree). */
    public final void setPrivacyAgreed(Context context) {
        helper.reset(context);
    }

    /** The privacy agreement was agreed: the agreement is kept and the main set-up runs. */
    public final void onPrivacyAgreed(Application application) {
        // The flag is written before initMain, so a needsPrivacyAgreement check made during the
        // main set-up already sees it.
        setPrivacyAgreed(application);
        initMain(application);
    }

    /** Full start-up once the user's attribution is known. */
    public final void onAgreed(Application application) {
        initFull(application);
    }

    /** After the full start-up: the light SDKs. */
    public final void onPrepared(Application application) {
        initLite(application);
    }

    /**
     * Coroutine body for the background start-up; it has no suspension point, so one invokeSuspend
     * call runs it to the end.
     */
    public static final class BackgroundInitTask extends SuspendLambda
            implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        public int label;
        public final Application application;

        public BackgroundInitTask(Application application, Continuation<? super BackgroundInitTask> continuation) {
            super(2, (Continuation) continuation);
            this.application = application;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            // A non-zero label is rejected; nothing here raises label, so this only trips on
            // misuse of the state machine.
            if (this.label != 0) {
                throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
            }
            ResultKt.throwOnFailure(obj);
            // The app config is applied first, then warm-up, the activity record and the ad slot
            // load, in that order on the IO thread.
            AppConfig.get(application).handle(application);

            AppWarmup.start(application);
            // In the Kotlin default-argument form the mask 1 marks the first argument as
            // defaulted, so the passed false is ignored and the parameter's default value is used.
            ActivityTracker.record$default(ActivityTracker.INSTANCE, false, 1, null);
            AdSlot.load(application);

            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new BackgroundInitTask(application, (Continuation) continuation);
        }

        @Override
        public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
            return ((BackgroundInitTask) (Continuation) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
