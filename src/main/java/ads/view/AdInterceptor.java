/*
 * Base hook that AdBannerView calls for each platform interceptor, once when an ad is bound and
 * once when a dismiss listener is requested.
 */
package ads.view;

import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ads.listener.DismissListener;

public abstract class AdInterceptor {

    public void onBind(@NonNull final AdBannerView view, @NonNull CacheConfig cacheConfig, @NonNull List<View> list) {}

    @CheckResult
    @Nullable
    public ads.listener.DismissListener intercept(@NonNull final AdBannerView view, @Nullable final DismissListener dismissListener, @Nullable String ctaText) {
        // By default the listener is returned unchanged.
        return dismissListener;
    }
}
