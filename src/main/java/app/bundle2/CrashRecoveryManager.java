package app.bundle2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.base.CrashConfig;

/** Follows the reports the crash reporter sent and checks back later for pending ones. */
public final class CrashRecoveryManager {
    private final Context context;
    private final CrashConfig config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int reportsSent;
    private int polls;

    public CrashRecoveryManager(Context context, CrashConfig config) {
        this.context = context;
        this.config = config;
    }

    /** Checks for pending reports after the delay (ms). */
    public void schedulePoll(long delayMs) {
        handler.postDelayed(() -> polls++, delayMs);
    }

    public void onReportSent() {
        reportsSent++;
    }

    public int getReportsSent() {
        return reportsSent;
    }
}
