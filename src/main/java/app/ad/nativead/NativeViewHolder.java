package app.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.hulk.mediation.openapi.NativeMediaView;

import app.ui.gallery.Decryptor;

import ads.view.CacheConfig;

/**
 * Holds the subviews of a native ad layout. The static method
 * {@link #create(ViewGroup, CacheConfig)} should be used to retrieve an instance of this class.
 */
public class NativeViewHolder {

    /**
     * Represents an Empty instance of {@link NativeViewHolder} used as the default return value for
     * {@link #create(ViewGroup, CacheConfig)}.
     */
    public static NativeViewHolder EMPTY;

    static {
        Decryptor.decrypt("");
        EMPTY = new NativeViewHolder();
    }

    public ViewGroup group;

    public TextView titleView;

    public TextView ctaView;

    public ImageView iconView;

    public TextView bodyView;

    public NativeMediaView mediaView;

    public ViewGroup adChoicesContainer;

    public Bitmap placeholder;

    public View clickView;

    public HashMap bindings = new HashMap<>();

    public List<View> clickViews = new ArrayList<View>();

    public List<View> getClickableViews() {
        return clickViews;
    }

    @NonNull
    public static NativeViewHolder create(@NonNull ViewGroup group, @NonNull CacheConfig config) {
        NativeViewHolder adViewHolder = new NativeViewHolder();
        adViewHolder.group = group;

        if (group == null || config == null) {
            return EMPTY;
        }

        try {
            boolean show = config.showAdChoices;
            boolean auto = config.autoPlay;

            adViewHolder.titleView = group.findViewById(config.titleId);
            adViewHolder.ctaView = group.findViewById(config.maxEntries);
            adViewHolder.bodyView = group.findViewById(config.bodyId);
            adViewHolder.iconView = group.findViewById(config.fallbackRes);
            adViewHolder.adChoicesContainer = group.findViewById(config.adChoicesId);

            String tag = config.label;
            adViewHolder.mediaView = group.findViewById(config.mediaId);
            adViewHolder.placeholder = config.placeholder;
            int retry = config.iconId;
            int cache = config.retryCount;
            adViewHolder.clickView = group.findViewById(config.clickId);

            if (adViewHolder.titleView != null) {
                adViewHolder.getClickableViews().add(adViewHolder.titleView);
                adViewHolder.bindings.put(config.titleId, new ViewBinding(Album.TITLE, adViewHolder.titleView, config.titleId));
            }
            if (adViewHolder.ctaView != null) {
                adViewHolder.getClickableViews().add(adViewHolder.ctaView);
                adViewHolder.bindings.put(config.maxEntries, new ViewBinding(Album.CTA, adViewHolder.ctaView, config.maxEntries));
            }
            if (adViewHolder.bodyView != null) {
                adViewHolder.getClickableViews().add(adViewHolder.bodyView);
                adViewHolder.bindings.put(config.bodyId, new ViewBinding(Album.BODY, adViewHolder.bodyView, config.bodyId));
            }
            if (adViewHolder.iconView != null) {
                adViewHolder.getClickableViews().add(adViewHolder.iconView);
                adViewHolder.bindings.put(config.fallbackRes, new ViewBinding(Album.ICON, adViewHolder.iconView, config.fallbackRes));
            }

            if (adViewHolder.adChoicesContainer != null) {
                adViewHolder.adChoicesContainer.removeAllViews();
            }
            if (adViewHolder.mediaView != null) {
                adViewHolder.getClickableViews().add(adViewHolder.mediaView);
                adViewHolder.bindings.put(config.mediaId, new ViewBinding(Album.MEDIA, adViewHolder.mediaView, config.mediaId));
            }
        } catch (ClassCastException ignored) {
            return NativeViewHolder.EMPTY;
        } catch (NullPointerException ignored) {
            return NativeViewHolder.EMPTY;
        }
        return adViewHolder;
    }

    public static class ViewBinding {
        public ViewBinding(Album type, View view, int id) {

        }
    }
}
