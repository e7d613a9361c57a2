package crashreport.ui;

/** A crash-report callback: adds to the report, decides what happens to the process, flushes. */
public abstract class CrashCallback2 {

    /** What the crash handler does with the process. */
    public enum CrashResult { KILL, KILL_DELAYED, PASS_TO_HANDLER }

    /** Adds what this callback knows to the report. */
    public void onCrash(CrashInfo crashInfo, Thread thread, Throwable throwable) {
    }

    /** The callback's say on the process; by default the report is sent and the process ends. */
    public CrashResult onHandle(Thread thread, Throwable throwable) {
        return CrashResult.KILL_DELAYED;
    }

    /** The report was saved: write out anything pending. */
    public void onFlush() {
    }
}
