/*
 * Parses a banner-types reply into valid banners without saving it; loadBannerTypes uses it when
 * the promotion timestamp is fresh but no cached list came back, leaving file and timestamp
 * untouched.
 */
package app.ai.callback;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ai.bean.BannerItem;

public final class PromotionParser extends Lambda<ArrayList<BannerItem>>
        implements Function1<Object, ArrayList<BannerItem>> {
    public static final PromotionParser INSTANCE = new PromotionParser();

    public PromotionParser() {
        super(1);
    }

    @Override
    public final ArrayList<BannerItem> invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return TagRepository.access$parsePromotionList(TagRepository.INSTANCE, it);
    }
}
