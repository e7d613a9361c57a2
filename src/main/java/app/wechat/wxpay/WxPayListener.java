/*
 * Receives the two failures WxPayManager.pay reports before sending: WeChat missing, or an
 * exception.
 */
package app.wechat.wxpay;

public interface WxPayListener {
    void onNotInstalled();
    void onError();
}
