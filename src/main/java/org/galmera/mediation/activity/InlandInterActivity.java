/*
 * Shows a cached full-screen ad, looked up by the placementId extra, and ties the activity's
 * lifetime to that ad. onCreate fetches the holder from ViewCache, shows its first entry and
 * finishes when the ad reports dismissal. onDestroy removes the cache entry and tears down the ad.
 * onResume closes the screen for one ad type once the ad reports it is closed.
 */
package org.galmera.mediation.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import adsdk.mediation.core.LayoutIds;
import app.ui.cache.ChainedViewHolder;
import app.ui.cache.ViewCache;
import app.core.sdk.ui.album.Album;
import ads.listener.DismissCallback;

@SuppressLint("LongLogTag")
public class InlandInterActivity extends Activity {
    public String placementId;
    public Album adData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.interstitial_layout);

        if (getIntent() != null) {
            placementId = getIntent().getStringExtra("placementId");
            // A missing intent, an empty id or no cached holder each end the activity at once,
            // without showing anything.
            if (!TextUtils.isEmpty(placementId)) {
                ChainedViewHolder holder = ViewCache.get(placementId);
                if (holder != null) {
                    adData = holder.first;
                    adData.setDismissCallback(new DismissCallback() {
                        @Override
                        public void onAdDismissed() {
                            finish();
                        }
                    });
                    adData.show();
                    // For types "plfv" and "txfv" the activity finishes right after show() rather
                    // than waiting for the dismiss callback, and onDestroy then destroys the ad.
                    if (TextUtils.equals(adData.type, "plfv")||TextUtils.equals(adData.type, "txfv")) {
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        ViewCache.remove(placementId);
        if (adData != null) {
            // The callback is cleared before destroy so that a late dismissal cannot call finish
            // on an activity that is already going away.
            adData.setDismissCallback(null);
            adData.destroy();
            adData = null;
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This applies only to type "plie": on return to the foreground, the screen finishes if
        // the ad already reports closed, so it does not linger.
        if (adData!=null&& TextUtils.equals("plie", adData.type)){
            if (adData.isClosed()){
                finish();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
