package app.account.login;

import android.content.Intent;

/**
 * activity 返回方法
 */
public abstract class ActivityResultHandler {
    /**
     * Receives an Android activity result; data may be null.
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /** onActivityResult under the name the login handlers call it by. */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
}
