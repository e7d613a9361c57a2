package app.wechat.wxpay;

public interface PayCallback {
    void onSuccess();
    void onFailure(String code);
}
