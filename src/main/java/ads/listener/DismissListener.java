/*
 * Single-method dismissal callback, handed to the renderer by AdBannerView.
 */
package ads.listener;

public interface DismissListener {
    public void onAdDismissed();
}
