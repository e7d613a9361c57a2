package ads.mediation.pangle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.common.base.Strings;

import app.ui.gallery.Decryptor;

import ads.view.cache.loader.CacheLoader;

import app.ads.mediation.events.AppInitializer;
import app.cache.store.AppContextHolder;
import app.settings.SafetyGuard;
import app.ads.mediation.pangle.util.AppNameProvider;

public class PangleInitializer
        implements CacheLoader {

    static {
        Decryptor.decrypt("");
    }


    @Override
    @SuppressLint( "LongLogTag" )
    public void load(@NonNull final Context context,
                     @Nullable final LoadCallback callback) {

        final String appId = PangleSdkManager.getInstance().getAppId();

        if (Strings.isNullOrEmpty(appId)) {
            if (null != callback) {
                callback.onFailure();
            }
            return;
        }

        final boolean canLGMPAd = SafetyGuard.getInstance(context)
                .isEnabled(Decryptor.decrypt(""));

        final long startedAt = SystemClock.elapsedRealtime();

        if (canLGMPAd) {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).useTextureView(true
                    /*是否使用TextureView播放视频*/).appName(AppNameProvider.getAppName(AppContextHolder.getContext())
                    /*appId应用全名*/).titleBarTheme(1
                    /*落地页主题*/).allowShowNotify(true
                    /*是否允许sdk展示通知栏*/).allowShowPageWhenScreenLock(true
                    /*是否在锁屏场景支持展示广告落地页*/).debug(false).supportMultiProcess(false
                    /*是否支持多进程*/).build(), new TTAdSdk.InitCallback() {
                @Override
                public void fail(int code, String msg) {

                    AppInitializer.logEvent("", "", startedAt,Decryptor.decrypt(""),
                            Boolean.toString(false), code + Decryptor.decrypt("") + msg);
                    if (null != callback) {
                        callback.onFailure();
                    }
                }

                @Override
                public void success() {

                    AppInitializer.logEvent("", "", startedAt,Decryptor.decrypt(""),
                            Boolean.toString(true));
                    if (null != callback) {
                        callback.onSuccess();
                    }
                }
            });
        }
        else {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).useTextureView(true
                    /*是否使用TextureView播放视频*/).appName(AppNameProvider.getAppName(AppContextHolder.getContext())
                    /*appId应用全名*/).titleBarTheme(1
                    /*落地页主题*/).allowShowNotify(true
                    /*是否允许sdk展示通知栏*/).allowShowPageWhenScreenLock(true
                    /*是否在锁屏场景支持展示广告落地页*/).debug(false).directDownloadNetworkType(4,
                    3, 5, 1,
                    2, 6).supportMultiProcess(false
                    /*是否支持多进程*/).build(), new TTAdSdk.InitCallback() {
                @Override
                public void fail(int code, String msg) {

                    AppInitializer.logEvent("", "", startedAt,Decryptor.decrypt(""),
                            Boolean.toString(false), code + Decryptor.decrypt("") + msg);
                    if (null != callback) {
                        callback.onFailure();
                    }
                }

                @Override
                public void success() {

                    AppInitializer.logEvent("", "", startedAt,Decryptor.decrypt(""),
                            Boolean.toString(true));
                    if (null != callback) {
                        callback.onSuccess();
                    }
                }
            });
        }

    }
}
