package ads.listener;

import ads.view.AdFormat;

/**
 * 广告返回
 */
public interface AdEventListener {
    //选择广告格式
    public void onAdFormatSelected(AdFormat format);
    //广告关闭
    public void onAdDismissed();

    /** onAdFormatSelected under the names the ad screens call. */
    default void setFormat(AdFormat format) {
        onAdFormatSelected(format);
    }

    default void onEvent(AdFormat format) {
        onAdFormatSelected(format);
    }
}
