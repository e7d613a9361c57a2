package crashreport.ui;

public interface CrashCallback {
    boolean handleException(Thread thread, Throwable throwable);
    void onCrash();

    /** handleException, under the name CrashHandlerDelegate calls. */
    default boolean handleCrash(Thread thread, Throwable throwable) {
        return handleException(thread, throwable);
    }

    /** onCrash, under the name CrashHandlerDelegate calls: the app's screen is closed. */
    default void finishActivity() {
        onCrash();
    }
}
