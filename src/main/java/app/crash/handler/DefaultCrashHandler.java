package app.crash.handler;

import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import app.ui.gallery.Decryptor;

public class DefaultCrashHandler implements CrashReporter, Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler delegate;
    public final app.io.StreamHandler streamHandler;

    public DefaultCrashHandler(
            Thread.UncaughtExceptionHandler delegate,
            app.io.StreamHandler streamHandler) {
        this.delegate = delegate;
        this.streamHandler = streamHandler;
    }

    public static app.io.ListSource createReport(@NonNull Thread thread, @NonNull Throwable e, boolean mainThread) {
        Class<? extends Throwable> aClass = e.getClass();
        @Nullable String type = aClass != null ? aClass.getName() : null;
        String message = e.getMessage();
        StringWriter value = new StringWriter();
        e.printStackTrace(new PrintWriter(value));
        String stackTrace = value.toString();
        String threadName = thread.getName();
        List<String> messages = new ArrayList<>();
        List<String> types = new ArrayList<>();
        int count = 0;
        // Walks the cause chain, collecting at most eleven messages and type names
        for (Throwable currentCause = e; currentCause != null && count <= 10; currentCause = currentCause.getCause()) {
            count++;
            messages.add(currentCause.getMessage());
            Class<? extends Throwable> causeClass = currentCause.getClass();
            if (causeClass != null) {
                String typeNext = causeClass.getName();
                if (typeNext != null)
                    types.add(typeNext);
            }
        }
        return new CrashReport2(
                orEmpty(message),
                orEmpty(type),
                orEmpty(stackTrace),
                orEmpty(threadName),
                mainThread,
                messages, types);
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable e) {
        boolean main = Looper.getMainLooper().getThread() == thread;
        app.io.ListSource report = createReport(thread, e, main);
        if (streamHandler.handle(report)) {
            Log.w(Decryptor.decode(""), Decryptor.decode("") + e, e);
            app.bundle2.CrashCore.recordCrash(e);
            System.exit(0);
        } else {
            Log.v(Decryptor.decode(""), Decryptor.decode("") + e);
            delegate.uncaughtException(thread, e);
        }
    }

    @NonNull
    public static String orEmpty(@Nullable String message) {
        return message == null ? "" : message;
    }

    public static class CrashReport2 implements app.io.ListSource {
        public final String message;
        public final String type;
        public final String stackTrace;
        public final String threadName;
        public final boolean mainThread;
        public final List<String> messages;
        public final List<String> paths;

        @NonNull
        @Override
        public List<String> getPaths() {
            return paths;
        }

        @Override
        public String toString() {
            return Decryptor.decode("") + message + '\'' +
                    Decryptor.decode("") + type + '\'' +
                    Decryptor.decode("") + stackTrace + '\'' +
                    Decryptor.decode("") + threadName + '\'' +
                    Decryptor.decode("") + mainThread +
                    Decryptor.decode("") + messages +
                    Decryptor.decode("") + paths +
                    '}';
        }

        public CrashReport2(String message, String type, String stackTrace, String threadName, boolean mainThread, List<String> messages, List<String> paths) {
            this.message = message;
            this.type = type;
            this.stackTrace = stackTrace;
            this.threadName = threadName;
            this.mainThread = mainThread;
            this.messages = messages;
            this.paths = paths;
        }
    }
}
