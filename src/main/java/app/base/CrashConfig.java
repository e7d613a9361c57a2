package app.base;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import crashreport.ui.CrashReportCallback;

/** The crash reporter's configuration. */
public class CrashConfig extends app.CrashStorage.CrashConfig {
    public final Application application;
    public final List<CrashReportCallback> callbacks = new ArrayList<>();
    public String processName;
    public boolean uploadEnabled, dialogEnabled, recoveryEnabled = true, debug;
    public int wrapMode;
    public int versionCode;
    public String message = "", extras = "";

    public CrashConfig(Application application) {
        this.application = application;
    }

    public List<CrashReportCallback> getCallbacks() { return callbacks; }
    public Application getApplication() { return application; }
    public String getProcessName() { return processName; }
    public boolean isUploadEnabled() { return uploadEnabled; }
    public int getWrapMode() { return wrapMode; }
    public int getVersionCode() { return versionCode; }
    public boolean isDebug() { return debug; }
    public boolean isDialogEnabled() { return dialogEnabled; }
    public boolean isRecoveryEnabled() { return recoveryEnabled; }
    public String getMessage() { return message; }
    public String getExtras() { return extras; }
    public String getAppPackageName() { return application.getPackageName(); }
}
