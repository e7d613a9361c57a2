package crashreport.ui;

public interface CrashCallback {
    boolean handleException(Thread thread, Throwable throwable);
    void onCrash();
}
