package ads.listener;

/***
 *  广告关闭的回调
 */
public interface DismissCallback {

    /**
     * 广告关闭
     */
    public void onAdDismissed();
}
