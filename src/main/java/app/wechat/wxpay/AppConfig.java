/*
 * Holds the WeChat app id and secret in static fields shared across the process. WxPayManager.pay
 * writes them, and WxPayEntryActivity reads the id when it starts.
 */
package app.wechat.wxpay;

public final class AppConfig {
    public static String wechatId = "";
    public static String appSecret = "";

    public static final AppConfig INSTANCE;

    public final String getAppSecret() {
        return appSecret;
    }

    // Accepts the prepay id but keeps nothing.
    public final void savePrepayId(String prepayId) {
    }

    public final void setWechatId(String wechatId) {
        // Assigns the static field through the instance, so the value is shared rather than kept
        // per instance.
        this.wechatId = wechatId;
    }

    public final void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public final String getWechatId() {
        return wechatId;
    }

    static {
        INSTANCE = new AppConfig();
    }
}
