package ads.listener;

/**
 * 带点击事件的回调
 */
public interface ClickAwareListener extends AdEventListener{
    /**
     * Implementers must also handle format selection and dismissal from AdEventListener.
     */
    public void onAdClicked();

    /** The ad's screen closed: clicks stop being reported (nothing to stop unless one says so). */
    default void release() {
    }

    default void stop() {
        release();
    }
}
