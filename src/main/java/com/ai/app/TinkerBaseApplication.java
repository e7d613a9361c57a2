package com.ai.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import com.tencent.tinker.entry.ApplicationLike;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.core.init.StringDecoder;
import app.core.main.AppEventBus;
import app.bootstrap.OnceRunner;
import app.core.main.UserAttribution;
import app.env.core.api.BuildEnv;
import app.startup.StartupManager;

public abstract class TinkerBaseApplication extends ApplicationLike {
    public static final String TAG = StringDecoder.decode(
            "");
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public TinkerBaseApplication(Application application, int i, boolean z, long j, long j2, Intent intent) {
        super(application, i, z, j, j2, intent);
    }

    public abstract UserAttribution.Source getAttribution(Context context);

    public abstract boolean isPrivacyAgreementAgreed();

    @CallSuper
    public void onAttributionComplete(Application application, UserAttribution.Source attribution, boolean isAgreed) {
    }

    @CallSuper
    public void onCreate(Application application, boolean debug, boolean agreed) {
    }

    @CallSuper
    public void onPrivacyAgreementAgreed(Application application, boolean isDebug) {
    }

    @CallSuper
    public void onPrivacyAgreementDisagreedWhenApplicationOnCreate(Application application, boolean idDebug) {
    }

    @CallSuper
    public void onBaseContextAttached(Application base, boolean debug, boolean agreed) {
    }

    @Override
    @CallSuper
    public void onBaseContextAttached(Context base) {
        StartupManager.init(new StartupManager.IStartupManager() {
            @Override
            public Class<? extends Activity>[] activities() {
                return TinkerBaseApplication.this.activitiesAllowedStartBeforePrivacyAgreementAgreed();
            }

            @Override
            public boolean isAgreed() {
                return TinkerBaseApplication.this.isPrivacyAgreementAgreed();
            }

            @Override
            public void onAgreed() {
                TinkerBaseApplication tinkerBaseApplication = TinkerBaseApplication.this;
                tinkerBaseApplication.onPrivacyAgreementAgreed(tinkerBaseApplication.getApplication(), BuildEnv.isDebugBuild());
            }

            @Override
            public void openSplash(Context context) {
                TinkerBaseApplication.this.startSplashActivity();
            }
        });
        onBaseContextAttached(getApplication(), Intrinsics.areEqual(base.getPackageName(), BuildEnv.getProcessName()), isPrivacyAgreementAgreed());
    }

    @Override
    @CallSuper
    public void onCreate() {
        onCreate(getApplication(), BuildEnv.isDebugBuild(), isPrivacyAgreementAgreed());
        StartupManager.onCreated(getApplication());
        if (isPrivacyAgreementAgreed()) {
            StartupManager.onAgreedCreate(getApplication());
            UserAttribution.Source attribution = getAttribution(getApplication());
            if (attribution != null) {
                final class AttributionCallback extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object o) {
                        handle((UserAttribution.Source) o);
                        return Unit.INSTANCE;
                    }

                    public final void handle(UserAttribution.Source source) {
                        TinkerBaseApplication application = TinkerBaseApplication.this;
                        application.onAttributionComplete(application.getApplication(), source, BuildEnv.isDebugBuild());
                    }

                    public AttributionCallback() {
                        super(1);
                    }
                }
                OnceRunner.instance.run(attribution, new AttributionCallback());
                return;
            }
            observeUserAttribution();
            return;
        }
        observeUserAttribution();
        onPrivacyAgreementDisagreedWhenApplicationOnCreate(getApplication(), BuildEnv.isDebugBuild());
    }

    public Class<? extends Activity>[] activitiesAllowedStartBeforePrivacyAgreementAgreed() {
        return new Class[0];
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public abstract void startSplashActivity();

    private final void observeUserAttribution() {
        AppEventBus.instance.addObserver(new AppEventBus.EventListener() {
            @Override
            public void update(AppEventBus observable, UserAttribution.Source attribution) {
                observable.deleteObserver(this);
                OnceRunner.instance.run(attribution, new AttributionCompleteCallback(TinkerBaseApplication.this));
            }
        });
    }

    public static final class AttributionCompleteCallback extends Lambda implements Function1 {
        public final TinkerBaseApplication application;

        public AttributionCompleteCallback(TinkerBaseApplication application) {
            super(1);
            this.application = application;
        }

        public final void handle(UserAttribution.Source attribution) {
            this.application.onAttributionComplete(application.getApplication(), attribution, BuildEnv.isDebugBuild());
        }

        @Override
        public Object invoke(Object o) {
            this.handle((UserAttribution.Source) o);
            return Unit.INSTANCE;
        }
    }
}
