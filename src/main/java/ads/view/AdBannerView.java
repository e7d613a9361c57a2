/*
 * Native feed ad that delegates showing, dismissal and CTA text to its NativeAdRenderer. showAd
 * builds a view holder from CacheConfig, binds it to the renderer, refreshes the CTA button, and
 * then passes the bind to each platform interceptor. requestDismiss lets the interceptors see the
 * listener before the renderer gets it. As an Observer, it dismisses the ad when it is notified
 * with a string equal to adsEvent.
 */
package ads.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.telbetec.utility.ui.AnimationEffectButton;

import app.ui.gallery.Decryptor;

import ads.listener.DismissListener;
import app.ads.model.AdResolver;
import sdk.ads.core.model.base.AdapterListener;
import app.ad.nativead.NativeAdRenderer;
import app.ad.nativead.NativeViewHolder;

/**
 * 信息流广告
 */
public class AdBannerView extends AdapterListener implements Observer {
    /**
     * Every method null-checks this, and a null renderer counts as released but not blocked.
     */
    public NativeAdRenderer nativeAdRenderer;
    /**
     * Must be set before any non-empty string notification arrives, because update calls equals on
     * it.
     */
    public String adsEvent;
    public boolean enabled = true;

    public AdBannerView(Context context, NativeAdRenderer nativeAdRenderer) {
        Decryptor.decode("KR9VPkMvC008GwQrXQ==");
        context.getApplicationContext();
        this.nativeAdRenderer = nativeAdRenderer;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (!enabled) {
            return;
        }
        String evt = null;
        // A non-string argument leaves evt null, and null or empty events are dropped, so only a
        // named event can trigger dismissal.
        if (arg instanceof String) {
            evt = (String) arg;
        }
        if (TextUtils.isEmpty(evt)) {
            return;
        }
        if (adsEvent.equals(evt)) {
            dismiss();
        }
    }

    public void show(@NonNull CacheConfig cacheConfig) {
        showAd(cacheConfig, null, "");
    }

    public void showWithViews(@NonNull CacheConfig cacheConfig, @NonNull List<View> subViews) {
        showAd(cacheConfig, subViews, "");
    }

    public void showAd(@NonNull CacheConfig cacheConfig, @NonNull List<View> subViews, String ctaText) {
        //广告被禁用或者广告或释放
        if (isBlocked()) {
            return;
        }
        if (isReleased()) {
            return;
        }
        if (AdState.isPaused()) return;
        NativeViewHolder vh = NativeViewHolder.create(cacheConfig.view, cacheConfig);
        NativeAdRenderer adResolver = nativeAdRenderer;

        if (null != adResolver && null != adResolver.adRecord) {
            // The ctaText argument becomes the ad record's tag before the view is bound.
            adResolver.adRecord.setTag(ctaText);
        }

        if (adResolver != null) {
            adResolver.bindView(vh, subViews);
        }

        //更新按钮文本
        refreshCtaText();

        //广告展示时事件回调
        for (final AdInterceptor interceptor : AdPlatform.get().getInterceptors()) {
            interceptor.onBind(this, cacheConfig, subViews);
        }
    }

    /**
     * 当前广告是否禁用
     *
     * @return 已经禁用
     */
    @Override
    public boolean isBlocked() {
        // The ad is blocked if the base class says so or the renderer reports itself disabled, and
        // a null renderer adds no block.
        if (super.isBlocked()) {
            return true;
        }
        if (nativeAdRenderer == null) {
            return false;
        }
        return nativeAdRenderer.isDisabled();
    }

    public boolean isReleased() {
        if (nativeAdRenderer == null) {
            return true;
        }
        return nativeAdRenderer.isReleased();
    }

    public void requestDismiss(@Nullable final DismissListener dismissListener) {
        for (final AdInterceptor interceptor : AdPlatform.get().getInterceptors()) {
            // Interceptors receive the current CTA text, and the listener reaches the renderer
            // only after they have all run.
            interceptor.intercept(this, dismissListener, getCtaText());
        }
        if (nativeAdRenderer != null) {
            nativeAdRenderer.setDismissListener(dismissListener);
        }
    }

    public void dismiss() {
        //广告已经被释放了
        if (isReleased()) {
            return;
        }
        if (nativeAdRenderer != null) {
            nativeAdRenderer.dismiss();
        }
    }

    //更新广告文案内容
    public final void refreshCtaText() {
        if (nativeAdRenderer != null && nativeAdRenderer.getViewHolder() != null) {
            final TextView titleView = nativeAdRenderer.getViewHolder().titleView;
            // Only an AnimationEffectButton title receives the CTA text, and plain TextViews are
            // left untouched.
            if (titleView instanceof AnimationEffectButton) {
                ((AnimationEffectButton) titleView).setText(getCtaText());
            }
        }
    }

    public String getCtaText() {
        // A null or empty CTA from the renderer is returned as "", so callers never get null.
        if (nativeAdRenderer != null && !TextUtils.isEmpty(nativeAdRenderer.getCta())) {
            return nativeAdRenderer.getCta();
        }
        return "";
    }

    public NativeAdRenderer getRenderer() {
        return nativeAdRenderer;
    }

    @Override
    public String getAdUrl() {
        AdResolver adResolver = nativeAdRenderer;
        // A missing renderer gives "", but a null url on an existing renderer is returned as null.
        return adResolver == null ? "" : adResolver.url;
    }

    public String getTitle() {
        AdResolver adResolver = nativeAdRenderer;
        return adResolver == null ? "" : (TextUtils.isEmpty(adResolver.source) ? "" : adResolver.source);
    }

    /** The members above under the names the native ad screen uses. */
    public void bind(@NonNull CacheConfig cacheConfig) {
        show(cacheConfig);
    }

    public void registerViews(@NonNull CacheConfig cacheConfig, @NonNull List<View> subViews) {
        showWithViews(cacheConfig, subViews);
    }

    public void setDismissListener(@Nullable DismissListener dismissListener) {
        requestDismiss(dismissListener);
    }

    public NativeAdRenderer getAdResult() {
        return getRenderer();
    }

    /** The CTA's animation: none of its own. */
    public android.view.animation.Animation getAnimation() {
        return null;
    }
}
