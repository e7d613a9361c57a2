/*
 * Shows a cached native ad full screen, chosen by the placementId extra, and releases everything
 * tied to it when the screen goes away. onCreate requires the ViewCache holder's third entry to be
 * ready, looks up the views, then binds the ad in one of three ways: into the built-in native
 * layout, into the draw layout, or into a custom express container taken from the static
 * drawHolder. The close buttons, the skip view and the ad's own dismissal all end in finish.
 * onDestroy then stops and notifies the listener, fires the dismiss callback if no close handler
 * already did, destroys the holder, removes the cache entry and clears drawHolder.
 */
package org.galmera.mediation.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.telbetec.utility.ui.AnimationEffectButton;

import toolkit.common.core.ui.StatusBarUtil;

import adsdk.mediation.core.DrawableIds;
import adsdk.mediation.core.LayoutIds;
import adsdk.mediation.core.ViewIds;
import app.ui.cache.ChainedViewHolder;
import app.ui.cache.ViewCache;
import ads.listener.ClickAwareListener;
import ads.listener.AdEventListener;
import ads.listener.DismissCallback;
import ads.listener.DismissListener;
import ads.view.AdFormat;
import ads.view.AdBannerView;
import ads.view.AdViewHolder;
import adsdk.mediation.core.view.AppInitializer;

public class InlandNatActivity extends Activity {
    public String placementId;
    public AdBannerView currentAd;
    public View closeDrawView;

    /**
     * This is set when the ad type is "spsn", and it forces the built-in native path even when a
     * usable drawHolder exists.
     */
    public boolean isSpsnType = false;
    /**
     * It is taken from the holder in onCreate. Close handlers that call it also set it to null, so
     * it runs at most once, either there or in onDestroy.
     */
    public DismissCallback dismissCallback = null;
    public AdEventListener adListener = null;
    /**
     * This field is static, so it is shared by all instances; this class only reads and clears it.
     * When it is unexpired and its container has no parent, it supplies the layout and view ids
     * for the express path.
     */
    public static AdViewHolder drawHolder;
    public ChainedViewHolder adData;
    public ViewGroup rootView;

    public static void clearDrawHolder() {
        drawHolder = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.native_layout);
        StatusBarUtil.init(this);
        StatusBarUtil.setImmersive(this);
        // 调整内容布局，增加与状态栏的间距
        applyStatusBarPadding(this, findViewById(ViewIds.rl_normal_ad));
        if (getIntent() != null) {
            placementId = getIntent().getStringExtra("placementId");
            if (!TextUtils.isEmpty(placementId)) {
                ChainedViewHolder holder = ViewCache.get(placementId);
                // The third entry must exist and report ready; otherwise the screen closes without
                // showing an ad.
                if (holder != null&&holder.third!=null&&holder.third.isReady()) {
                    initViews();

                    // For type "plnde" the regular close button is hidden, and the draw-style
                    // close view, which finishes directly, is shown instead.
                    if (holder.getType().equals("plnde")) {
                        closeButton.setVisibility(View.GONE);
                        closeDrawView.setVisibility(View.VISIBLE);
                    }

                    adData = holder;
                    if (adData!=null){
                        dismissCallback = adData.getDismissCallback();
                        // This is the event listener that onDestroy later stops and notifies.
                        adListener = adData.getPlatform();
                    }

                    if (holder.third.type.equals("spsn")) {
                        isSpsnType = true;
                    }


                    AdBannerView adResult = new AdBannerView(getApplicationContext(), holder.third);
                    // Routing works like this. No drawHolder, an expired one, or an "spsn" ad goes
                    // to showNativeAd. An unexpired drawHolder whose container has no parent goes
                    // to showExpressAd, unless the ad title is "plne" or "txne". A container that
                    // already has a parent falls back to showNativeAd, since a view cannot be
                    // added to a second parent.
                    if (drawHolder == null || drawHolder.isExpired() || isSpsnType) {
                        showNativeAd(adResult);
                    } else {
                        if (drawHolder.container != null && drawHolder.container.getParent() == null) {
                            if (TextUtils.equals("plne", adResult.getTitle()) || TextUtils.equals("txne", adResult.getTitle())) {
                                showNativeAd(adResult);
                            } else {
                                showExpressAd(adResult);
                            }
                        } else {

                            showNativeAd(adResult);
                        }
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
        super.onDestroy();
        // The dismiss listener is cleared before dismiss() so that dismissing the ad here does not
        // trigger finish again.
        if (currentAd != null) {
            currentAd.setDismissListener(null);
            currentAd.dismiss();
            currentAd = null;
        }
        if (adListener != null) {
            // A click-aware listener is stopped first. Every listener then gets an empty AdFormat
            // event followed by a dismissal notice.
            if (adListener instanceof ClickAwareListener) {
                ((ClickAwareListener) adListener).stop();
            }
            adListener.onEvent(new AdFormat());
            adListener.onAdDismissed();
            adListener = null;
        }
        if (dismissCallback != null) {
            // Called on destroy unless a close handler already called it.
            dismissCallback.onAdDismissed();
            dismissCallback = null;
        }
        if (adData != null) {
            adData.destroy();
            adData = null;
        }

        // Clearing drawHolder means the next screen takes the native path unless drawHolder is set
        // again.
        ViewCache.remove(placementId);
        clearDrawHolder();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Applies the banner's animation to the CTA only when it is an AnimationEffectButton. A
     * missing result, ad result or ad view makes the call a no-op.
     */
    public final void startButtonAnimation(AdBannerView result) {
        if (result == null || result.getAdResult() == null || result.getAdResult().getAdView() == null) {
            return;
        }
        TextView cta = result.getAdResult().getAdView().ctaView;
        if (cta != null && cta instanceof AnimationEffectButton) {

            ((AnimationEffectButton) cta).setAnimation(result.getAnimation());

        }
    }

    public ViewGroup drawContainer;
    public ViewGroup normalAdContainer;
    public View closeButton;

    /**
     * Looks up the views that the show paths use. Any exception finishes the activity, but
     * onCreate still continues past this call.
     */
    public final void initViews() {
        try {
            rootView = findViewById(ViewIds.root_view);
            ViewGroup nativeContainer = findViewById(ViewIds.native_root_view);
            normalAdContainer = findViewById(ViewIds.rl_normal_ad);
            drawContainer = findViewById(ViewIds.rl_drawnative_view);
            closeButton = findViewById(ViewIds.button_close);
            closeDrawView = findViewById(ViewIds.close_draw_express);
            if (closeDrawView != null) {
                closeDrawView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        } catch (Exception ex) {
            finish();
        }
    }

    public final void showNativeAd(AdBannerView bannerView) {
        // The ad's own dismissal only finishes here, which leaves the holder's dismiss callback
        // for onDestroy to call. Title "pldn" selects the draw layout; any other title binds into
        // the built-in native views.
        currentAd = bannerView;
        currentAd.setDismissListener(new DismissListener() {
            @Override
            public void onAdDismissed() {
                finish();
            }
        });
        if (TextUtils.equals(bannerView.getTitle(), "pldn")) {
            showDrawNativeAd(bannerView);
        } else {
            bindNativeAdViews(bannerView);
        }

        startButtonAnimation(bannerView);
    }

    /**
     * 展示模板广告,原生广告
     */
    public final void showExpressAd(AdBannerView bannerView) {
        // Unlike showNativeAd, the ad's own dismissal here calls the holder's dismiss callback
        // right away and clears it before finishing.
        currentAd = bannerView;
        currentAd.setDismissListener(new DismissListener() {
            @Override
            public void onAdDismissed() {

                if (getDismissCallback(InlandNatActivity.this) != null) {
                    getDismissCallback(InlandNatActivity.this).onAdDismissed();
                    InlandNatActivity.this.dismissCallback = null;
                }
                finish();
            }
        });

        if (TextUtils.equals(bannerView.getTitle(), "pldn")) {
            showDrawNativeAd(bannerView);
        } else {
            showExpressView(bannerView);
        }
        startButtonAnimation(bannerView);
    }

    public final void showExpressView(AdBannerView bannerView) {
        // The whole layout under rootView is replaced by drawHolder's container, and the ad is
        // bound using the view ids that drawHolder carries. onCreate only takes this path after
        // checking that drawHolder is non-null.
        if (rootView != null) {
            rootView.removeAllViews();
            rootView.addView(drawHolder.container);
            AppInitializer.Dispatcher2 dispatcher2 = new AppInitializer.Dispatcher2(drawHolder.container);
            dispatcher2.setTitleView(drawHolder.titleId);
            dispatcher2.setDescView(drawHolder.bodyId);
            dispatcher2.setIconView(drawHolder.iconId);
            dispatcher2.setMediaView(drawHolder.mediaviewId);
            dispatcher2.setCtaView(drawHolder.ctaId);
            dispatcher2.setChoiceView(drawHolder.adChoicesId);
            bannerView.bind(dispatcher2.build());


            //根据dismissId，绑定关闭事件
            if (drawHolder.dismissId != 0) {
                // findViewById searches the window, which now holds the custom container, so the
                // dismiss id is resolved inside that layout.
                View closeView = findViewById(drawHolder.dismissId);
                if (closeView != null) {
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getDismissCallback(InlandNatActivity.this) != null) {
                                getDismissCallback(InlandNatActivity.this).onAdDismissed();
                                InlandNatActivity.this.dismissCallback = null;
                            }
                            finish();
                        }
                    });
                }
            }
        } else {
            finish();
        }
    }


    /**
     * The anonymous close handlers use this to read the current callback, so a callback that one
     * handler has already cleared is not called again.
     */
    public static DismissCallback getDismissCallback(InlandNatActivity activity) {
        return activity.dismissCallback;
    }

    /**
     * Binds the ad into the fixed native layout.
     */
    public final void bindNativeAdViews(AdBannerView adBannerView) {
        AppInitializer.Dispatcher2 dispatcher2 = new AppInitializer.Dispatcher2((ViewGroup) this.findViewById(ViewIds.native_root_view));
        dispatcher2.setTitleView(ViewIds.textview_title);
        dispatcher2.setDescView(ViewIds.textview_summary);
        dispatcher2.setIconView(ViewIds.imageView_icon);
        dispatcher2.setMediaView(ViewIds.imageView_mediaview_banner);
        dispatcher2.setCtaView(ViewIds.button_install);
        dispatcher2.setChoiceView(ViewIds.ad_choice);

        adBannerView.bind(dispatcher2.build());
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The close button calls the holder's dismiss callback and clears it before
                    // finishing, so onDestroy does not call it again.
                    if (getDismissCallback(InlandNatActivity.this) != null) {
                        getDismissCallback(InlandNatActivity.this).onAdDismissed();
                        InlandNatActivity.this.dismissCallback = null;
                    }
                    finish();
                }
            });

        }
    }

    /**
     * The status bar height is added to the view's existing top padding, so each call grows the
     * padding again; onCreate calls this once.
     */
    public final void applyStatusBarPadding(Context context, View view) {
        if (context != null && view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StatusBarUtil.getHeight(context), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * Switches from the normal container to the draw container. The ad is registered with
     * rl_ad_view as its only clickable view, using a play icon, a corner radius of 40 and
     * autoplay. If either container is missing, the screen closes instead.
     */
    public final void showDrawNativeAd(AdBannerView bannerView) {
        if (drawContainer == null || normalAdContainer == null) {
            finish();
            return;
        }
        drawContainer.setVisibility(View.VISIBLE);
        normalAdContainer.setVisibility(View.GONE);
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(findViewById(ViewIds.rl_ad_view));
        AppInitializer.Dispatcher2 dispatcher2 = new AppInitializer.Dispatcher2((ViewGroup) findViewById(ViewIds.fl_native_ad_container));
        dispatcher2.setTitleView(ViewIds.tv_native_ad_title);
        dispatcher2.setDescView(ViewIds.tv_native_ad_desc);
        dispatcher2.setIconView(ViewIds.iv_native_icon);
        dispatcher2.setMediaView(ViewIds.fl_native_mediaview);
        dispatcher2.setCtaView(ViewIds.btn_native_ctr);
        dispatcher2.setChoiceView(ViewIds.ads_choice);
        dispatcher2.setPlayIcon(BitmapFactory.decodeResource(getResources(), DrawableIds.hulk_player_center_play));
        dispatcher2.setCornerRadius(40);
        dispatcher2.setAutoPlay(true);
        bannerView.registerViews(dispatcher2.build(), clickableViews);

        // The skip view only finishes, so the holder's dismiss callback is then called from
        // onDestroy.
        if (findViewById(ViewIds.skip_view) != null) {
            findViewById(ViewIds.skip_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }


}
