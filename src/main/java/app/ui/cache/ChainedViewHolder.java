/*
 * Wraps up to four alternative ad holders (an album, a container, a native renderer and an
 * adapter) and forwards source, URL, readiness and priority lookups to the first non-null one in
 * that fixed order. Callers assign the public fields directly, so several may be set at once, and
 * the earlier field in the order then wins. The object also carries an event listener and a
 * dismiss callback. release tears down the chosen holder and then clears both of them.
 */
package app.ui.cache;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import app.util.option.IntProvider;
import ads.listener.AdEventListener;
import ads.listener.DismissCallback;
import app.core.sdk.ui.album.Album;
import ads.mediation.base.contract.AdapterBase;
import app.ad.base.AdContainer;
import app.ads.model.AdResolver;
import app.ad.nativead.NativeAdRenderer;

/**
 * Holds one of several ad containers and delegates
 * to the first one that is set.
 */
public class ChainedViewHolder extends AdResolver implements IntProvider {

    /**
     * Checked before every other holder, so when it is non-null every lookup, attach and release
     * goes to it.
     */
    public Album first;

    public AdContainer second;

    public NativeAdRenderer third;

    public AdapterBase adapter;

    public AdEventListener eventListener;

    public DismissCallback dismissCallback;


    public AdEventListener getEventListener() {
        return eventListener;
    }

    /**
     * Reads the source field of the first non-null holder. With none set, the result is an empty
     * string instead of null.
     */
    public String getSource() {
        return first != null ?
                first.source :
                second != null ? second.source :
                        third != null ? third.source :
                                adapter != null ?
                                        adapter.source : "";
    }


    @Override
    public boolean isReady() {
        // All four fields are assignable to IntProvider, which lets one chained check serve every
        // type. With nothing set, the result is false.
        IntProvider _1 = first;
        IntProvider _2 = second;
        IntProvider _3 = third;
        IntProvider _4 = adapter;
        return _1 != null ? _1.isReady()
                : _2 != null ? _2.isReady()
                : _3 != null ? _3.isReady()
                : _4 != null && _4.isReady();
    }

    /**
     * first and second are displayed through their own show call and ignore parent. Only the
     * adapter is placed into parent.
     */
    public void attachTo(final ViewGroup parent) {

        if (first != null ) {
            first.show();
        } else if (second != null) {
            second.show();
        } else if (adapter != null) {
            adapter.attachTo(parent);
        }
    }


    /** getEventListener under the names the ad screens use. */
    public AdEventListener getAdPlatform() {
        return getEventListener();
    }

    public AdEventListener getPlatform() {
        return getEventListener();
    }

    /** The screen is done with the ad. */
    public void destroy() {
        // All teardown happens in release, so the holder is not usable for events afterwards.
        release();
    }

    public DismissCallback getDismissCallback() {
        return dismissCallback;
    }


    @Override
    public String getUrl() {
        return
                first != null ? first.getUrl()
                        : second != null ?
                        second.getUrl() :
                        third != null ?
                                third.getUrl() :
                                adapter != null ?
                                        adapter.getUrl() : "";
    }

    /**
     * Only the first non-null holder is torn down, each through the call its type offers (release,
     * detach or clear).
     */
    public void release() {
        if (first != null) {
            first.release();
        } else if (second != null) {
            second.release();
        } else if (third != null) {
            third.detach();
        } else if (adapter != null) {
            adapter.clear();
        }
        // These run whether or not a holder was set, so the listener and dismiss getters return
        // null afterwards.
        dismissCallback =
                null;
        eventListener =
                null;
    }

    @NonNull
    @Override
    public Optional<Integer> getPriority() {
        // With no holder set, the priority is absent rather than a default number.
        IntProvider _1 = first;
        IntProvider _2 = second;
        IntProvider _3 = third;
        IntProvider _4 = adapter;
        return _1 != null ? _1.getPriority()
                : _2 != null ? _2.getPriority()
                : _3 != null ? _3.getPriority()
                : _4 != null ? _4.getPriority()
                : Optional.<Integer>absent();
    }
}
