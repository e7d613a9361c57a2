package crashreport.ui;

import android.app.Application;

import app.crash.report.ActivityNameTracker;
import app.crash.report.HeapDumpCrashHandler;
import app.crash.report.RecentActivityLogger;

/**
 * The crash reporter's configuration as the app gives it (app.core.AppBootstrap): its name, version,
 * whether the crash dialog is shown, and the callbacks; the reporter's own collectors (the recent
 * screens, the names of closed screens, memory and a heap dump on running out of it) come first.
 */
public class CrashConfig extends app.base.CrashConfig {
    public final String appName;
    public final String versionName;

    public CrashConfig(Application application, String appName, String versionName, int versionCode, boolean dialogEnabled) {
        super(application);
        this.appName = appName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.dialogEnabled = dialogEnabled;
        addCallback(new RecentActivityLogger(application));
        addCallback(new ActivityNameTracker(application));
        addCallback(new HeapDumpCrashHandler());
    }

    public String getChannelId() {
        return "";
    }

    public String getAppName() {
        return appName;
    }

    /** Where the reports are sent. */
    public String getCrashUrl() {
        return null;
    }

    public void addCallback(CrashReportCallback callback) {
        callbacks.add(callback);
    }
}
