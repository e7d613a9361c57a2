package ads.listener;

/**
 * 带点击事件的回调
 */
public interface ClickAwareListener extends AdEventListener{
    /**
     * Implementers must also handle format selection and dismissal from AdEventListener.
     */
    public void onAdClicked();
}
