package app.ai.ui;

/** What an account request (VipManager.logout) reports to the screen that asked. */
public interface RequestCallback {
    void onStart();

    void onFinish();

    void onSuccess(String result);
}
