/*
 * Handles the classify-list reply: a JSONObject whose classifyList has entries is saved as the
 * tag-list cache with a new timestamp, and the reply is then parsed into tags, leaving out ids in
 * createIds.
 */
package app.ai.callback;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.net.PagedResult;
import app.ai.bean.TagInfo;

public final class TagListCallback extends Lambda<PagedResult<TagInfo>>
        implements Function1<Object, PagedResult<TagInfo>> {
    public final Set<Integer> $createIds;

    public TagListCallback(Set<Integer> createIds) {
        super(1);
        this.$createIds = createIds;
    }

    @Override
    public final PagedResult<TagInfo> invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (it instanceof JSONObject) {
            JSONObject json = (JSONObject) it;
            JSONArray classifyList = json.optJSONArray("classifyList");
            // An empty or missing classifyList is not cached, so a blank reply cannot replace a
            // good cache or restart the one-hour window.
            if (classifyList != null && classifyList.length() > 0) {
                TagRepository.access$saveTagListCache(TagRepository.INSTANCE, json);
            }
        }
        return TagRepository.access$parseTagList(TagRepository.INSTANCE, it, this.$createIds);
    }
}
