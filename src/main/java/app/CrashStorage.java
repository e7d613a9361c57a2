package app;

import app.io.StreamHandler;

/** Where crash reports go. */
public final class CrashStorage {
    private CrashStorage() {
    }

    /** Whether crash handling is on, and the handler that takes each report. */
    public static class CrashConfig {
        public boolean enabled = true;
        public StreamHandler streamHandler = report -> false;

        public boolean isEnabled() {
            return enabled;
        }

        public StreamHandler getStreamHandler() {
            return streamHandler;
        }
    }
}
