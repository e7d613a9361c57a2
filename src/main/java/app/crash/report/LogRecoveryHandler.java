package app.crash.report;

/** Log files that the crash report carries as they are. */
public final class LogRecoveryHandler {
    public static boolean isLogFile(String fileName) {
        return fileName != null && fileName.endsWith(".log");
    }
}
