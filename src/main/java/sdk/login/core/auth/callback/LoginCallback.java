package sdk.login.core.auth.callback;

import app.cache.data.AccountRecord;

/**
 * 登录通信协议.
 */
public interface LoginCallback {
    /**
     * 登录回调.
     */
    void onLoginSuccess(AccountRecord record);
    /**
     * 登录通知失败.
     */
    void onLoginFailed(int errorCode, String msg);

    void onPrePrepare(int what_prepare);

    void onPrepareFinish();

    void onPreLogin(int step);

    /** onLoginSuccess under the name LoginTask calls it by. */
    default void onSuccess(AccountRecord record) {
        onLoginSuccess(record);
    }
}
