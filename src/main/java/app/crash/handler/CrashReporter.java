package app.crash.handler;

public interface CrashReporter extends
        Thread.UncaughtExceptionHandler {
}
