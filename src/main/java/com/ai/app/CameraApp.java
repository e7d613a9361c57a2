package com.ai.app;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import androidx.annotation.AnyThread;
import androidx.annotation.UiThread;

import com.tencent.tinker.entry.ApplicationLike;

import lorvivan.WebViewActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import org.corelab.daltarix.Daltarix;

import app.core.init.StringDecoder;
import app.core.init.sdk.impl.DelayedInit;
import app.push.sdk.impl.init.PushConfigurator;
import app.core.init.sdk.task.GlobalSwitchConfigTask;
import app.core.init.track.impl.report.Photo;
import app.common.net.util.FinalizerPatch;
import app.ui.image.PickerProvider;
import app.core.main.AppHost;
import app.core.main.AppInitializer;
import app.core.main.MainProcessStarter;
import app.bootstrap.SdkInitializer;
import app.core.main.SplashLauncher;
import app.core.main.UserAttribution;
import app.core.main.config.ConfigLoader;
import app.core.main.init.DefaultSelectorEngine;
import app.picker.core.api.engine.PictureSelectorEngine;

import crashreport.ui.CrashFacade;
import app.prefs.AppBase;
import base.state.core.InitStateListener;
import base.sys.core.AppRuntime;
import base.sys.core.notify.ApiException;
import base.sys.core.process.ListHandler;
import app.sdk.internal.util.thread.BackgroundExecutor;

public final class CameraApp extends TinkerBaseApplication {
    public final AppInitializer appSdkInit = new AppInitializer();

    public final SdkInitializer agreedInit = new SdkInitializer();

    public CameraApp(Application application, int i, boolean z, long j, long j2, Intent intent) {
        super(application, i, z, j, j2, intent);
    }

    public static final Application access$getApplicationInstance$cp() {
        return applicationInstance;
    }

    public static final ApplicationLike access$getApplicationLike$cp() {
        return applicationLike;
    }

    public static final void access$setApplicationInstance$cp(Application applicationInstance) {
        CameraApp.applicationInstance = applicationInstance;
    }

    public static final void access$setApplicationLike$cp(ApplicationLike applicationLike) {
        CameraApp.applicationLike = applicationLike;
    }

    public static final void onCreate$lambda_1(Application application) {
        DelayedInit.run(application);
    }

    public static final Notification onCreate$lambda_2(Application application) {
        return ApiException.getInstance().build(application);
    }

    @Override
    public Class<? extends Activity>[] activitiesAllowedStartBeforePrivacyAgreementAgreed() {
        return new Class[]{SplashLauncher.instance.getActivityClass(), WebViewActivity.class};
    }

    public Context getAppContext() {
        return getApplication();
    }

    @Override
    public UserAttribution.Source getAttribution(Context context) {
        return UserAttribution.instance.resolve(context);
    }

    public PictureSelectorEngine getPictureSelectorEngine() {
        return new DefaultSelectorEngine();
    }

    @Override
    public boolean isPrivacyAgreementAgreed() {
        return !SdkInitializer.instance.needsPrivacyAgreement(getApplication());
    }

    @Override
    public void onAttributionComplete(Application application, UserAttribution.Source attribution, boolean debug) {
        switch (attribution) {
            case FULL: {
                StringDecoder.decode("");
                break;
            }
            case LIMITED: {
                StringDecoder.decode("");
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        super.onAttributionComplete(application, attribution, debug);
        if (attribution == UserAttribution.Source.FULL) {
            agreedInit.onAgreed(application);
            appSdkInit.onStart(application);
            appSdkInit.onAgreed(application);
            agreedInit.onPrepared(application);
            PushConfigurator.instance.configure();
            ConfigLoader.instance.load(getAppContext());
        }

    }

    @Override
    public void onBaseContextAttached(Application base, boolean debug, boolean agreed) {
        Photo.instance.ensureInit();
        AppRuntime.setup(base, 4, StringDecoder.decode(""), false,
                StringDecoder.decode(""),
                lorvivan.R.string.app_name, 2131689472);
        super.onBaseContextAttached(base, debug, agreed);
        appSdkInit.onAttach(base);
        InitStateListener.init(this);
        FinalizerPatch.init();
    }

    @Override
    public void onCreate(Application base, boolean debug, boolean agreed) {
        super.onCreate(base, debug, agreed);
        AppHost.instance.attach(base);
        applicationInstance = base;
        applicationLike = this;

        ApplicationInfo applicationInfo = base.getApplicationInfo();
        if (applicationInfo != null) {
            base.setTheme(applicationInfo.theme);
        }
        closeAndroid10Dialog();
        if (isCrashOrPushProcess()) {
            return;
        }

        try {
            PickerProvider.init(base);
        } catch (Exception e) {
            e.printStackTrace();
        }

        appSdkInit.onCreate(base);
        AppBase.setDebug(false);

        GlobalSwitchConfigTask task = new GlobalSwitchConfigTask();
        appSdkInit.addTask(task);
        appSdkInit.runTask(task);

        if (debug) {
            BackgroundExecutor.getInstance().post(() -> onCreate$lambda_1(base));
        }

        if (AppRuntime.isMainProcess()) {
            AppRuntime.start(new MainProcessStarter(base));
        }
    }

    @Override
    public void onPrivacyAgreementAgreed(Application application, boolean debug) {
        super.onPrivacyAgreementAgreed(application, debug);
        if (isCrashOrPushProcess()) {
            return;
        }
        if (!Daltarix.हिु.ईंययंुि()) {
            InitStateListener.register(this);
            InitStateListener.start();
        }
        agreedInit.onPrivacyAgreed(application);
    }

    @Override
    public void startSplashActivity() {
        SplashLauncher.start$default(SplashLauncher.instance, getApplication(), false, 2, null);
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static long FIRST_START_DELAY = 80L;

    public static long registerWakeTime;

    public static Application applicationInstance;

    public static ApplicationLike applicationLike;

    @AnyThread
    public static final Context getGlobalContext() {
        return Companion.getContext();
    }

    @UiThread
    public static final void initKeepAlive() {
        Companion.keepAlive();
    }

    private final void closeAndroid10Dialog() {
        try {
            Class.forName(StringDecoder.decode(""))
                    .getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> forName = Class.forName(
                    StringDecoder.decode(
                            ""));
            Method method = forName.getDeclaredMethod(
                    StringDecoder.decode(""));
            method.setAccessible(true);
            Object invoke = method.invoke(null);
            Field declaredField = forName.getDeclaredField(
                    StringDecoder.decode(
                            ""));
            declaredField.setAccessible(true);
            declaredField.setBoolean(invoke, true);
        } catch (Exception unused) {
        }
    }

    private final boolean isCrashOrPushProcess() {
        String processName = ListHandler.getProcessName();
        return CrashFacade.isCrashProcess(processName)
                || StringsKt.endsWith(processName, StringDecoder.decode(""), false)
                || StringsKt.endsWith(processName, StringDecoder.decode(""), false);
    }

    public static final class Companion {

        public Companion() {
        }

        @AnyThread
        public final Context getContext() {
            return AppRuntime.getContext();
        }

        /** The name the VIP order rows read the context by. */
        public final Context getAppContext() {
            return getContext();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @UiThread
        public final void keepAlive() {
        }
    }

}
