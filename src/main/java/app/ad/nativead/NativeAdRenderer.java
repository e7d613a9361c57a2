package app.ad.nativead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.ui.gallery.Decryptor;

import app.core.sdk.events.AdImpressionEvent;

import app.ads.events.TaskRunner;

import app.core.sdk.ad.tracking.AdPlatform;

import app.core.sdk.ad.tracking.TagUtil;

import app.util.option.IntProvider;

import ads.listener.DismissListener;

@SuppressLint("LongLogTag")
public abstract class NativeAdRenderer<T> extends NativeAdState implements Observer, IntProvider {

    public boolean trackClicks;
    public DismissListener dismissListener;
    public boolean destroyed;
    public String viewKey;
    public boolean enabled;
    public String placementId;
    public ImpressionTracker impressionTracker;
    public Context context;
    public boolean impressionSent;
    public NativeViewHolder viewHolder;

    /**
     * Binds the provided view holder to the underlying view assets of the
     * ad adapter.
     * @param holder Provided view holder that contains the view assets that need to be populated with data.
     * @param optionalViews Optional views that should also be bound to the base ad.
     */
    public void bindView(NativeViewHolder holder, @Nullable List<View> optionalViews) {
        this.viewHolder = holder;

        observeGroup(holder.group);

        if (impressionTracker != null) {
            impressionTracker.track(holder.group);
        }

        if (optionalViews != null && impressionTracker != null) {
            for (View v : optionalViews) {
                impressionTracker.track(v);
            }
        }

        restoreViews(holder);

        if (holder.group != null) {

            if (holder.group != null) {
                holder.group.setVisibility(View.VISIBLE);
            }

            if (holder.group.getChildAt(0) != null) {
                holder.group.getChildAt(0).setVisibility(View.VISIBLE);
            }
            if (holder.group.getChildAt(1) != null) {
                holder.group.removeViewAt(1);
            }

            // Clicking the close view hides the ad and dismisses it
            if (holder.clickView != null) {
                holder.clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NativeViewHolder mViewHolder = getViewHolder();
                        if (mViewHolder != null && mViewHolder.group != null) {
                            mViewHolder.group.setVisibility(View.GONE);
                            dismiss();
                        }
                    }
                });
            }
        }

        bindContent(holder, optionalViews);

        onBound(holder, optionalViews);
    }

    public void onBound(NativeViewHolder holder, @Nullable List<View> optionalViews) {

    }

    public abstract void bindContent(NativeViewHolder holder, @Nullable List<View> optionalViews);

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public final Context getContext() {
        return context;
    }

    public void destroy() {
        destroyed = true;
        if (impressionTracker != null) {
            impressionTracker.track(null);
        }

        releaseResources();
        cleanup();
        dismissListener = null;

        AdPlatform.instance().deleteObserver(this);
    }

    public abstract void releaseResources();

    @Override
    public boolean isExpired() {
        if (super.isExpired()) {
            return true;
        }

        long now = System.currentTimeMillis();

        boolean i = now >= loadedAt && now - loadedAt <= ttl;

        return !i;
    }

    public final void cleanup() {
    }

    public final void observeGroup(ViewGroup view) {
        if (!enabled) {
            return;
        }

        String key = TagUtil.keyOf(view);
        if (TextUtils.isEmpty(key)) {
            return;
        }

        viewKey = key;

        AdPlatform.instance().addObserver(this);
    }

    /**
     * Handles {@link AdPlatform.Event}s for the observed view key: the first action is passed
     * to {@link #handleClick()}, the second unbinds and destroys the ad.
     *
     * @param observable ignored
     * @param o the event
     */
    @Override
    public void update(Observable observable, Object o) {
        if (!enabled) {
            return;
        }

        AdPlatform.Event event = o instanceof AdPlatform.Event ? (AdPlatform.Event) o : null;

        if (event == null) {
            return;
        }

        String key = event.getKey();

        if (!viewKey.equals(key)) {
            return;
        }

        switch (event.getAction().ordinal()) {
            case 0:
                handleClick();
                break;
            case 1:
                unbind(null);
                destroy();
                break;
            default:

        }
    }

    public void handleClick() {
        onClicked();
    }

    public void onClicked() {

    }

    public final void restoreViews(NativeViewHolder holder) {
        try {
            ViewGroup container = holder.group;
            if (container == null) {
                return;
            }

            View childGroup = container.findViewWithTag(Decryptor.decrypt(""));
            if (childGroup != null) {
                int index = container.indexOfChild(childGroup);
                container.removeView(childGroup);
                childGroup.setTag(-1);

                View realChild = childGroup.findViewWithTag(Decryptor.decrypt(""));
                if (realChild != null) {
                    ((ViewGroup)childGroup).removeView(realChild);
                    container.addView(realChild, index);
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Clears the bound views and releases the view holder.
     */
    public void unbind(@Nullable View view) {
        NativeViewHolder holder = viewHolder;
        if (holder != null) {
            ViewGroup group = holder.group;
            if (group != null) {
                group.removeAllViews();
                viewHolder.group = null;
            }
            FrameLayout layout = viewHolder.mediaView;
            if (layout != null) {
                layout.removeAllViews();
                viewHolder.mediaView = null;
            }
            viewHolder = null;
        }
        onUnbind(view);
    }

    public void onUnbind(@Nullable View view) {

    }

    public final NativeViewHolder getViewHolder() {
        return viewHolder;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    /**
     * 判断当前广告对象是否销毁了
     */
    public final boolean isDestroyed() {
        return destroyed;
    }

    public final void trackImpression() {
        adRecord.loadTime  = SystemClock.elapsedRealtime();
        AdImpressionEvent event = new AdImpressionEvent(84020853);
        event.track(this, adRecord, adRecord.getAdId(), trackClicks);
        TaskRunner.run(event);
    }

    public void dismiss() {
        if (!impressionSent) {
            impressionSent = true;
            trackImpression();
        }

        if (dismissListener != null) {
            dismissListener.onAdDismissed();
        }
    }

    public final String resolvePlacement() {
        if (adRecord != null && adRecord.placement != null) {
            return adRecord.placement;
        }

        return Decryptor.decrypt("");
    }

    @NonNull
    @Override
    public Optional<Integer> getPriority() {
        return Optional.absent();
    }

    @Override
    public boolean isRetryable() {
        return false;
    }

    /** unbind, isDestroyed, !enabled and the view holder under the names the holder and the ad view use. */
    public void detach() {
        unbind(null);
    }

    public boolean isReleased() {
        return isDestroyed();
    }

    public boolean isDisabled() {
        return !enabled;
    }

    public final NativeViewHolder getAdView() {
        return getViewHolder();
    }
}
