/*
 * Handles a freshly fetched banner-types reply: it writes the reply to the promotion cache and
 * stamps its time, then parses it into the valid banners.
 */
package app.ai.callback;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ai.bean.BannerItem;

public final class PromotionListCallback extends Lambda<ArrayList<BannerItem>>
        implements Function1<Object, ArrayList<BannerItem>> {
    public static final PromotionListCallback INSTANCE = new PromotionListCallback();

    public PromotionListCallback() {
        super(1);
    }

    @Override
    public final ArrayList<BannerItem> invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Saving runs first and is skipped for anything but a JSONArray, the same shape that
        // parsing accepts.
        TagRepository.access$saveTagPromotionCache(TagRepository.INSTANCE, it);
        return TagRepository.access$parsePromotionList(TagRepository.INSTANCE, it);
    }
}
