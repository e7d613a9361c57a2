package app.crash.handler;

public class ExceptionHandlers {
    public static Thread.UncaughtExceptionHandler
    wrapDefault(Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler,
                app.io.StreamHandler streamHandler) {
        if (defaultUncaughtExceptionHandler instanceof DefaultCrashHandler)
            return defaultUncaughtExceptionHandler;
        return new DefaultCrashHandler(defaultUncaughtExceptionHandler, streamHandler);
    }

    public static Thread.UncaughtExceptionHandler
    wrapIfEnabled(Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler,
                  app.CrashStorage.CrashConfig config) {
        if (defaultUncaughtExceptionHandler instanceof CrashReporter)
            return defaultUncaughtExceptionHandler;
        defaultUncaughtExceptionHandler = wrapForwarding(defaultUncaughtExceptionHandler);
        if (!config.isEnabled()) return defaultUncaughtExceptionHandler;
        return wrapDefault(defaultUncaughtExceptionHandler, config.getStreamHandler());
    }

    public static Thread.UncaughtExceptionHandler
    wrapForwarding(Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler) {
        if (defaultUncaughtExceptionHandler instanceof ForwardingHandler)
            return defaultUncaughtExceptionHandler;
        return new ForwardingHandler(defaultUncaughtExceptionHandler);
    }

    /** The crash reporter as the default handler; mode 1 also forwards to the handler set before. */
    public static Thread.UncaughtExceptionHandler
    wrapWithMode(Thread.UncaughtExceptionHandler reporter, int mode) {
        return mode == 1 ? wrapForwarding(reporter) : reporter;
    }
}
