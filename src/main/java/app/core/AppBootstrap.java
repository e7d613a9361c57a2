/*
 * Sets up crash collection at application start by building a crash configuration, registering a
 * filtering callback and CrashLogger, and then installing the handler; the callbacks are added
 * before CrashFacade.install so they are part of the configuration it receives.
 */
package app.core;

import android.app.Application;
import android.os.Looper;

import com.qq.e.R;

import app.cache.store.AppContextHolder;
import app.common.net.util.CrashLogger;
import app.config.keys.AssetReader;
import crashreport.ui.CrashReportCallback;
import crashreport.ui.CrashConfig;
import crashreport.ui.CrashFacade;
import crashreport.ui.CrashInfo;

/**
 * 崩溃收集初始化
 */
public class AppBootstrap {

    public static void init(Application application) {
        // The three overridden getters compute their values when asked, from AppContextHolder and
        // the asset file, rather than when init runs.
        CrashConfig config = new CrashConfig(application, application.getString(R.string.app_name), "1.0.3.101.1001", 4, true) {

            @Override
            public String getChannelId() {
                return AppContextHolder.getChannelId();
            }

            @Override
            public String getAppName() {
                return AppContextHolder.getAppName();
            }

            @Override
            public String getCrashUrl() {
                return AppBootstrap.getCrashUrl();
            }
        };
        config.addCallback(new CrashReportCallback() {
            // Lets a crash that is marked handled still be sent to CrashFacade.
            public final void reportThrowable(Throwable e) {
                CrashFacade.reportThrowable(e);
            }

            // Returns HANDLED only for a crash off the main thread whose message matches one of
            // two known texts and whose top frame is in the GMS package; the main-thread test uses
            // the Looper of the thread running this method, not the thread argument.
            @Override
            public CrashResult onCrash(Thread thread, Throwable throwable) {
                // 只处理非主线程的异常
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    return CrashResult.UNHANDLED;
                }

                // 过滤 GMS WebView 已知崩溃
                Throwable throwable1 = throwable;
                // A null message skips the filter and leaves the crash unhandled.
                String msg = throwable1.getMessage();
                if (msg != null && (msg.contains("Results have already been set") || msg.contains("Attempt to invoke interface method " + "'void com.google.android.gms.ads.internal.webview.i.d()' on a null object reference"))) {
                    // Only the two listed messages qualify, and only when the first frame of the
                    // throwable's stack is in that package; an empty stack leaves the crash
                    // unhandled.
                    StackTraceElement[] stackTraceElements = throwable1.getStackTrace();
                    if (stackTraceElements.length > 0 && stackTraceElements[0].toString().contains("com.google.android.gms")) {
                        reportThrowable(throwable);
                        return CrashResult.HANDLED;
                    }
                }
                return CrashResult.UNHANDLED;
            }

            @Override
            public void onReport(CrashInfo info, Thread thread, Throwable throwable) {
            }
        });
        config.addCallback(new CrashLogger());
        CrashFacade.install(application, config);
    }

    /**
     * Reads crash_url from base_host.prop, falling back to the built-in crash endpoint when the
     * asset lacks it.
     */
    public static String getCrashUrl() {
        return AssetReader.getStringOrDefault("base_host.prop", "crash_url", "https://crash.vendor.example/xspv.php");
    }
}
