package app.retry;

public interface AdEventListener {

   void onAdClicked();

   void onAdDismissed();

   void onAdImpression();

   void onAdShown();

   /** The ad could not be shown (not ready, no screen, the mediation failed). */
   default void onFailed() {
   }

   /** The network failed to show a loaded ad. */
   default void onAdShowFail() {
      onFailed();
   }
}
