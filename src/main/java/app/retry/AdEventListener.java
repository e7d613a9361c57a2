package app.retry;

public interface AdEventListener {

   void onAdClicked();

   void onAdDismissed();

   void onAdImpression();

   void onAdLoaded();
}
