/*
 * Displays a splash ad that was prepared and cached before this activity started. onCreate reads
 * the "placementId" extra and looks up a ChainedViewHolder in ViewCache. If the lookup succeeds,
 * it keeps the ad's dismiss callback and event listener and posts the attach step to the root
 * view. That step places the ad either inside a prepared container held by the static adViewHolder
 * or directly in the root view. A missing intent, placement or ad finishes the activity at once;
 * onStop also finishes it, and onDestroy undoes everything onCreate set up.
 */
package org.galmera.mediation.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.core.R;
import app.ui.cache.FrameLayoutCache;
import app.ui.cache.ChainedViewHolder;
import app.ui.cache.ViewCache;
import ads.listener.AdEventListener;
import app.ads.core.listener.AdapterListener;
import ads.listener.ClickAwareListener;
import ads.listener.DismissCallback;
import ads.view.AdFormat;
import ads.view.AdViewHolder;

public class InlandSplActivity extends AppCompatActivity {
    public DismissCallback dismissCallback = null;
    public String placementId;
    public ChainedViewHolder splashAd;
    /**
     * Shared by every instance; set in onCreate, read by the posted Runnable and set back to null
     * by clearStatics at the end of onDestroy.
     */
    public static ViewGroup rootContainer;
    /**
     * Not assigned in this class; when it holds a parentless container and a non-zero containerId,
     * the ad goes inside that container instead of straight into the root.
     */
    public static AdViewHolder adViewHolder;
    public static ViewGroup getRootContainer() { return rootContainer; }
    public static AdViewHolder getAdViewHolder() { return adViewHolder; }
    /**
     * Holds the adapter's hash code as a decimal string, so a hash of 12345 gives "12345"; it
     * stays empty when onCreate found no usable ad, and onDestroy then skips the cache removal.
     */
    public String cacheKey = "";
    public AdEventListener adEventListener = null;

    /**
     * The Runnable reads the field through this call so it sees the value at run time, which is
     * null once onDestroy has run.
     */
    public static ChainedViewHolder getSplashAd(InlandSplActivity activity) {
        return activity.splashAd;
    }

    public static void clearStatics() {
        rootContainer = null;
        adViewHolder = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        if(getIntent() != null) {
            placementId = getIntent().getStringExtra("placementId");
            if(!TextUtils.isEmpty(placementId)) {
                // An entry counts only with a non-null adapter, because the adapter's hash forms
                // cacheKey.
                ChainedViewHolder ad = ViewCache.get(placementId);
                if(ad != null && ad.adapter != null) {
                    splashAd = ad;
                    dismissCallback = splashAd.getDismissCallback();
                    adEventListener = splashAd.getAdPlatform();
                    cacheKey = ad.adapter.hashCode() + "";
                    rootContainer = findViewById(R.id.root_view);
                    try {
                        // Posting defers the attach until the root view has been attached and laid
                        // out; an exception while scheduling finishes the activity.
                        rootContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                // The Runnable can run after onDestroy has nulled splashAd, and
                                // then it just finishes.
                                if(getSplashAd(InlandSplActivity.this) == null) {
                                    finish();
                                    return;
                                }
                                if(isFinishing()) return;
                                // Gives the adapter an AdapterListener that overrides no methods,
                                // in place of whatever listener it held before.
                                InlandSplActivity.getSplashAd(InlandSplActivity.this).adapter.setListener(new AdapterListener() {});
                                // addView throws if the child already has a parent, so the
                                // container is used only while it is detached and names a real
                                // inner view id.
                                if(getAdViewHolder() != null && getAdViewHolder().container != null
                                        && getAdViewHolder().containerId != 0 && getAdViewHolder().container.getParent() == null) {
                                    try {
                                        // Emptying the root first leaves the prepared container as
                                        // its single child.
                                        getRootContainer().removeAllViews();
                                        getRootContainer().addView(getAdViewHolder().container);
                                        ViewGroup group = getAdViewHolder().container.findViewById(getAdViewHolder().containerId);
                                        getSplashAd(InlandSplActivity.this).attachTo(group);
                                    } catch (Exception ex) {
                                        getSplashAd(InlandSplActivity.this).attachTo(getRootContainer());
                                    }
                                } else { getSplashAd(InlandSplActivity.this).attachTo(getRootContainer()); }
                            }
                        });
                    } catch (Exception e) { finish(); }
                } else { finish(); }
            } else { finish(); }
        } else { finish(); }
    }

    @Override
    public void onDestroy() {
        // Cleanup runs in a fixed order: cache entries, dismiss callback, listener, the ad itself,
        // then the statics. Each reference is set to null after use.
        super.onDestroy();
        if(!TextUtils.isEmpty(cacheKey)) {
            ViewCache.remove(cacheKey);
            FrameLayoutCache.remove(cacheKey);
        }
        if(dismissCallback != null) {
            dismissCallback.onAdDismissed();
            dismissCallback = null;
        }
        if(adEventListener != null) {
            // A ClickAwareListener is released first, and the format is reset to a fresh AdFormat
            // before the dismissal is reported.
            if(adEventListener instanceof ClickAwareListener) { ((ClickAwareListener)adEventListener).release(); }
            adEventListener.setFormat(new AdFormat());
            adEventListener.onAdDismissed();
            adEventListener = null;
        }
        if(splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
        clearStatics();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishing here means that leaving the screen ends the splash, which then reaches
        // onDestroy and its cleanup.
        finish();
    }
}
