package app.crash.handler;

import androidx.annotation.NonNull;

public class ForwardingHandler implements CrashReporter, Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler delegate;

    public ForwardingHandler(Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler) {
        this.delegate = defaultUncaughtExceptionHandler;
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable e) {
        crashreport.ui.CrashFacade.logException(e);
        delegate.uncaughtException(thread, e);
    }
}
