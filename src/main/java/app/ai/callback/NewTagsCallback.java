/*
 * Handles the wallpaper-list reply for fetchWallpapersByClassify, saving first-page JSON as the
 * classify cache and parsing the groups into subscription items with their wallpapers.
 */
package app.ai.callback;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ai.bean.SubscriptionItem;
import app.net.PagedResult;

public final class NewTagsCallback extends Lambda<PagedResult<SubscriptionItem>>
        implements Function1<Object, PagedResult<SubscriptionItem>> {
    public final int $classifyId;
    public final long $startFrom;

    public NewTagsCallback(long startFrom, int classifyId) {
        super(1);
        this.$startFrom = startFrom;
        this.$classifyId = classifyId;
    }

    @Override
    public final PagedResult<SubscriptionItem> invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // startFrom 0 marks the first page; this writes the same file that readNewTagCache and
        // readNewTagCacheWallpapers read.
        if (this.$startFrom == 0 && (it instanceof JSONObject)) {
            TagRepository.access$saveNewTagCache(TagRepository.INSTANCE, (JSONObject) it, this.$classifyId);
        }
        return TagRepository.INSTANCE.parseNewTagsResponse(it);
    }
}
