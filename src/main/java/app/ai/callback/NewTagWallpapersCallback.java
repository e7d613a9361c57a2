/*
 * Handles the wallpaper-list reply for fetchWallpapersOptional: on the first page it stores the
 * raw JSON as that classify's cache, then flattens every group's wallpapers into one paged result.
 */
package app.ai.callback;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ai.bean.AiPaintRequestProvider;
import app.net.PagedResult;

public final class NewTagWallpapersCallback extends Lambda<PagedResult<AiPaintRequestProvider>>
        implements Function1<Object, PagedResult<AiPaintRequestProvider>> {
    public final int $classifyId;
    public final long $startFrom;

    public NewTagWallpapersCallback(long startFrom, int classifyId) {
        super(1);
        this.$startFrom = startFrom;
        this.$classifyId = classifyId;
    }

    @Override
    public final PagedResult<AiPaintRequestProvider> invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Only a first-page JSONObject is cached, so later pages never overwrite the file that the
        // fresh-cache path reads.
        if (this.$startFrom == 0 && (it instanceof JSONObject)) {
            TagRepository.access$saveNewTagCache(TagRepository.INSTANCE, (JSONObject) it, this.$classifyId);
        }
        return TagRepository.access$parseWallpaperGroups(TagRepository.INSTANCE, it);
    }
}
