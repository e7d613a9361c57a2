package crashreport.ui;

/** A crash-report callback: adds to the report, decides what happens to the process, flushes. */
public abstract class CrashReportCallback {

    /**
     * What the crash handler does with the process; a callback's own say is HANDLED (it took the
     * crash: no report) or UNHANDLED.
     */
    public enum CrashResult { KILL, KILL_DELAYED, PASS_TO_HANDLER, HANDLED, UNHANDLED }

    /** Adds what this callback knows to the report. */
    public void onCrash(CrashInfo crashInfo, Thread thread, Throwable throwable) {
        onReport(crashInfo, thread, throwable);
    }

    /** As onCrash(CrashInfo, ...), under the name some callbacks use. */
    public void onReport(CrashInfo crashInfo, Thread thread, Throwable throwable) {
    }

    /** The callback's say on the process; by default the report is sent and the process ends. */
    public CrashResult onHandle(Thread thread, Throwable throwable) {
        return onCrash(thread, throwable) == CrashResult.HANDLED ? CrashResult.PASS_TO_HANDLER : CrashResult.KILL_DELAYED;
    }

    /** Whether this callback takes the crash itself (HANDLED) or leaves it to the reporter (UNHANDLED). */
    public CrashResult onCrash(Thread thread, Throwable throwable) {
        return handleException(thread, throwable);
    }

    /** As onCrash(Thread, Throwable), under the name some callbacks use. */
    public CrashResult handleException(Thread thread, Throwable throwable) {
        return CrashResult.UNHANDLED;
    }

    /** The app is about to go: close what the callback holds open (its current screen). */
    public void finishActivity() {
    }

    /** The report was saved: write out anything pending. */
    public void onFlush() {
    }
}
