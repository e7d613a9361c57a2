package crashreport.ui.callback;

import app.base.CrashConfig;

/** What a crash report carries about how it is sent. */
public final class ReportConfig {
    /** The report's parameters: package, version and whether it is a debug build. */
    public static String buildParams(CrashConfig config) {
        return "package=" + config.getAppPackageName() + "&version=" + config.getVersionCode()
                + "&debug=" + config.isDebug();
    }

    /** Reports are sent without a dialog when the dialog is off. */
    public static boolean isSilentMode(CrashConfig config) {
        return !config.isDialogEnabled();
    }
}
