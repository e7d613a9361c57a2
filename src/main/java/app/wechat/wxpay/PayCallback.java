package app.wechat.wxpay;

public interface PayCallback {
    default void onSuccess() { onPaySuccess(); }
    default void onFailure(String code) { onPayFailed(code); }

    /** onSuccess under the name the web screen uses. */
    default void onPaySuccess() {
    }

    /** onFailure under the name the web screen uses. */
    default void onPayFailed(String error) {
    }
}
