/*
 * Loads the classify list, a classify's wallpaper groups and the promotion banners by posting to
 * the API through ApiRequestUtils.postJsonDirect, pairing a body lambda that fills the request
 * JSON with a callback that caches and parses the reply. Each reply is written to a JSON file
 * through FileUriHelper, and its write time to the "ai_share_pref" preferences. Wallpaper loads
 * serve the file for a fresh first page and banner loads while the file is under an hour old. The
 * tag-list load returns any readable file and refetches when stale. Callbacks reach the save and
 * parse steps through the access$ bridges on INSTANCE.
 */
package app.ai.callback;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

import app.cache.store.AppContextHolder;

import app.ai.bean.AiPaintRequestProvider;
import app.ai.bean.BannerItem;
import app.ai.bean.SubscriptionItem;
import app.ai.bean.TagInfo;
import app.ai.common.app.FileUriHelper;
import app.net.ApiException;
import app.net.ApiRequestUtils;
import app.net.PagedResult;
import app.util.ui.config.ApiHosts;

/**
 * Repository for AI tag/classify data.
 * Caches responses in files and keeps their fetch times in shared preferences.
 */
public final class TagRepository {

    public static final TagRepository INSTANCE = new TagRepository();

    /**
     * PrefsProvider runs on the first prefs() call, and the SharedPreferences it returns is reused
     * by every later call.
     */
    public static final Lazy prefsLazy = LazyKt.lazy(PrefsProvider.INSTANCE);

    /**
     * Each access$ method forwards straight to the matching instance method; the callbacks in this
     * package call the save and parse steps through these with INSTANCE.
     */
    public static final PagedResult access$parseTagList(TagRepository repository, Object o, Set set) {
        return repository.parseTagList(o, set);
    }

    public static final void access$saveTagPromotionCache(TagRepository repository, Object o) {
        repository.saveTagPromotionCache(o);
    }

    public static final void access$saveNewTagCache(TagRepository repository, JSONObject json, int classifyId) {
        repository.saveNewTagCache(json, classifyId);
    }

    public static final void access$saveTagListCache(TagRepository repository, JSONObject json) {
        repository.saveTagListCache(json);
    }

    public static final ArrayList access$parsePromotionList(TagRepository repository, Object o) {
        return repository.parsePromotionList(o);
    }

    public static final PagedResult access$parseWallpaperGroups(TagRepository repository, Object o) {
        return repository.parseWallpaperGroups(o);
    }

    /** The loads in the static form the Kotlin screens call them. */
    public static PagedResult<TagInfo> loadTags(Set<Integer> createIds) throws ApiException {
        // The static loads add no caching of their own; each forwards to INSTANCE.
        return INSTANCE.loadTagList(createIds);
    }

    public static ArrayList<BannerItem> loadBanners(boolean forceRefresh) {
        return INSTANCE.loadBannerTypes(forceRefresh);
    }

    public static PagedResult<SubscriptionItem> loadPromotionCache(int classifyId, int startFrom, int num) {
        // Passes forceRefresh false, so a first page (startFrom 0) whose timestamp is under an
        // hour old comes from the cache file and any other page is fetched.
        return INSTANCE.loadNewTags(classifyId, startFrom, num, false);
    }

    public static PagedResult<SubscriptionItem> fetchSubscriptionItems(int classifyId, int startFrom, int num, boolean cache) {
        // cache true maps to forceRefresh false; cache false always fetches.
        return INSTANCE.loadNewTags(classifyId, startFrom, num, !cache);
    }

    public final SharedPreferences prefs() {
        return (SharedPreferences) prefsLazy.getValue();
    }

    /**
     * Load tag list with cache strategy.
     * Cache TTL: 1 hour. Excludes tags in createIds.
     */
    public final PagedResult<TagInfo> loadTagList(Set<Integer> createIds) throws ApiException {
        Intrinsics.checkNotNullParameter(createIds, "createIds");
        // The cache is read first and returned whenever it parses. A fetch runs when the timestamp
        // is over an hour old or no cache exists, and its result is returned only in the second
        // case. With a stale but readable cache, the caller gets the old list while the fetch,
        // through TagListCallback, rewrites the file and timestamp for the next call. An
        // ApiException from that fetch propagates even when a cache was read.
        PagedResult cached = readTagListCache(createIds);
        if (!isTagListFresh() || cached == null) {
            PagedResult<TagInfo> fetched = fetchTagList(createIds);
            if (cached == null) {
                cached = fetched;
            }
        }
        return cached;
    }


    public final boolean isNewTagFresh(int classifyId) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // The key is per classify; for example classify 7 reads get_tag_new_time_7.
        String key = String.format("get_tag_new_time_%s", Arrays.copyOf(new Object[]{String.valueOf(classifyId)}, 1));
        Intrinsics.checkNotNullExpressionValue(key, "format(format, *args)");
        // 3600000 ms is one hour: a save at time t is fresh up to t + 3599999 and stale from t +
        // 3600000. A missing key reads as 0, so a classify never saved counts as stale.
        return System.currentTimeMillis() - prefs().getLong(key, 0L) < 3600000L;
    }


    /**
     * Replaces each argument whose bit is set in mask with its default: 1 gives startFrom 0, 2
     * gives num 15, 4 gives classifyId -1 and 8 gives forceRefresh false. For example mask 14 with
     * startFrom 30 calls loadWallpaperList(30, 15, -1, false).
     */
    public static PagedResult loadWallpaperListDefault(TagRepository repository, long startFrom, int num, int classifyId,
            boolean forceRefresh, int mask, Object marker) {
        if ((mask & 1) != 0) {
            startFrom = 0;
        }
        if ((mask & 2) != 0) {
            num = 15;
        }
        if ((mask & 4) != 0) {
            classifyId = -1;
        }
        boolean force = (mask & 8) != 0 ? false : forceRefresh;
        return repository.loadWallpaperList(startFrom, num, classifyId, force);
    }

    public final PagedResult<AiPaintRequestProvider> loadWallpaperList(long startFrom, int num, int classifyId, boolean forceRefresh) {
        try {
            // Fetches when forced, when the timestamp is stale or for any page after the first;
            // only a fresh first page is read from tag_new_cache_file_<id>.json. That read gives
            // null when the file is missing, blank or unparseable, even with a fresh timestamp.
            if (forceRefresh || !isNewTagFresh(classifyId) || startFrom != 0) {
                return fetchWallpapersOptional(startFrom, num, classifyId);
            }
            return readNewTagCacheWallpapers(classifyId);
        } catch (Throwable throwable) {
            // Errors from the fetch, including the checked ApiException, leave unwrapped although
            // this method declares none.
            throw rethrow(throwable);
        }
    }



    public final PagedResult<TagInfo> readTagListCache(Set<Integer> createIds) {
        // A missing or blank file gives null. A file that fails to parse is deleted, so the next
        // load gets null here and refetches.
        String raw = FileUriHelper.readFile(AppContextHolder.getApplication(), "tag_list_cache_file.json", 10485760L);
        try {
            if (raw != null && !StringsKt.isBlank(raw)) {
                return parseTagList(new JSONObject(raw), createIds);
            }
        } catch (Exception e) {
            FileUriHelper.deleteFile(AppContextHolder.getApplication(), "tag_list_cache_file.json");
        }
        return null;
    }

    /**
     * Parses the tag list response, skipping tags whose id is in createIds.
     */
    public final PagedResult<TagInfo> parseTagList(Object o, Set<Integer> createIds) {
        PagedResult result = new PagedResult();
        // Input other than a JSONObject gives an empty PagedResult with no list set.
        if (o instanceof JSONObject) {
            JSONArray classifyList = ((JSONObject) o).optJSONArray("classifyList");
            ArrayList items = new ArrayList();
            int count = classifyList == null ? 0 : classifyList.length();
            for (int i = 0; i < count; i++) {
                JSONObject tagJson = classifyList == null ? null : classifyList.optJSONObject(i);
                if (tagJson != null) {
                    int classifyId = tagJson.optInt("classifyId");
                    // Non-object entries are skipped, a missing classifyId reads as 0 and order
                    // follows classifyList. For example ids 1, 2 and 3 with createIds {2} yield
                    // tags 1 and 3.
                    if (!createIds.contains(classifyId)) {
                        String tagName = tagJson.optString("classifyName");
                        Intrinsics.checkNotNullExpressionValue(tagName, "tagName");
                        items.add(new TagInfo(classifyId, tagName, 0, false, 8, null));
                    }
                }
            }
            result.setList(items);
        }
        return result;
    }

    /**
     * Mask bits: 2 gives startFrom 0, 4 gives num 10 and 8 gives forceRefresh false. Bit 1 is not
     * tested, so classifyId is always taken as passed. For example mask 6 turns (5, 40, 3, true)
     * into loadNewTags(5, 0, 10, true).
     */
    public static PagedResult loadNewTagsDefault(TagRepository repository, int classifyId, long startFrom, int num,
            boolean forceRefresh, int mask, Object marker) {
        if ((mask & 2) != 0) {
            startFrom = 0;
        }
        if ((mask & 4) != 0) {
            num = 10;
        }
        boolean force = (mask & 8) != 0 ? false : forceRefresh;
        return repository.loadNewTags(classifyId, startFrom, num, force);
    }

    /**
     * Loads the subscription groups of a classify, from the cache while it is
     * younger than one hour and the first page is requested.
     */
    public final PagedResult<SubscriptionItem> loadNewTags(int classifyId, long startFrom, int num, boolean forceRefresh) {
        try {
            // Same freshness rule and cache file as loadWallpaperList. Because both wallpaper
            // callbacks write that file, a first-page fetch through either one refreshes the cache
            // for both.
            if (forceRefresh || !isNewTagFresh(classifyId) || startFrom != 0) {
                return fetchWallpapersByClassify(startFrom, num, classifyId);
            }
            return readNewTagCache(classifyId);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Parses a classifyList response into subscription items with their wallpapers.
     */
    public final PagedResult<SubscriptionItem> parseNewTagsResponse(Object json) {
        Intrinsics.checkNotNullParameter(json, "json");
        PagedResult result = new PagedResult();
        if (json instanceof JSONObject) {
            Integer groupCountValue;
            JSONObject response = (JSONObject) json;
            JSONArray classifyList = response.optJSONArray("classifyList");
            ArrayList items = new ArrayList();
            if (classifyList == null) {
                groupCountValue = 0;
            } else {
                groupCountValue = Integer.valueOf(classifyList.length());
            }
            int groupCount = groupCountValue.intValue();
            // total is the number of groups in classifyList, set before setPageInfo receives the
            // items and the raw reply.
            result.setTotal(groupCount);
            int i = 0;

            // Every index yields a SubscriptionItem, even when the entry is not an object; such an
            // item gets id 0, name "" and null describe, banner and icon.
            while (i < groupCount) {
                int next = i + 1;
                JSONObject groupForWallpapers;
                JSONArray wallpaperVos = null;
                if (classifyList != null && (groupForWallpapers = classifyList.optJSONObject(i)) != null) {
                    wallpaperVos = groupForWallpapers.optJSONArray("wallpaperVos");
                }
                JSONObject groupForId;
                int classifyId = (classifyList == null || (groupForId = classifyList.optJSONObject(i)) == null) ? 0 : groupForId.optInt("classifyId");
                String classifyName = "";
                if (classifyList != null) {
                    JSONObject groupForName = classifyList.optJSONObject(i);
                    if (groupForName != null) {
                        String name = groupForName.optString("classifyName");
                        if (name != null) {
                            classifyName = name;
                        }
                    }
                }
                SubscriptionItem subscriptionItem = new SubscriptionItem();
                subscriptionItem.setId(classifyId);
                subscriptionItem.setName(classifyName);

                JSONObject groupForDescribe;
                // optString gives an empty string for a missing key, so describe, banner and icon
                // are null only when the entry itself is not an object.
                subscriptionItem.setDescribe(((classifyList == null || (groupForDescribe = classifyList.optJSONObject(i)) == null) ? null : groupForDescribe.optString("describe")));

                JSONObject groupForBanner;
                subscriptionItem.setBanner(((classifyList == null || (groupForBanner = classifyList.optJSONObject(i)) == null) ? null : groupForBanner.optString("banner")));
                subscriptionItem.setIcon(((classifyList == null || (groupForId = classifyList.optJSONObject(i)) == null) ? null : groupForId.optString("icon")));
                if (wallpaperVos != null) {
                    Integer wallpaperCountValue;
                    if (wallpaperVos == null) {
                        wallpaperCountValue = 0;
                    } else {
                        wallpaperCountValue = Integer.valueOf(wallpaperVos.length());
                    }
                    int wallpaperCount = wallpaperCountValue.intValue();
                    int j = 0;
                    while (j < wallpaperCount) {
                        int nextJ = j + 1;
                        JSONObject wallpaperJson = wallpaperVos.optJSONObject(j);
                        if (wallpaperJson != null) {
                            // Each wallpaper carries its group's id and name; for example group 4
                            // with three wallpaper objects gives one item holding three providers.
                            AiPaintRequestProvider aiPaintRequestProvider = new AiPaintRequestProvider(wallpaperJson, classifyId, classifyName);
                            subscriptionItem.getWallpapers().add(aiPaintRequestProvider);
                        }
                        j = nextJ;
                    }
                }
                items.add(subscriptionItem);
                i = next;
            }
            result.setPageInfo(items, response);
        }
        return result;
    }

    /**
     * Flattens the wallpapers of all classifyList groups into one list.
     */
    public final PagedResult<AiPaintRequestProvider> parseWallpaperGroups(Object o) {
        PagedResult result = new PagedResult();
        if (o instanceof JSONObject) {
            JSONObject response = (JSONObject) o;
            JSONArray classifyList = response.optJSONArray("classifyList");
            ArrayList items = new ArrayList();
            int groupCount = classifyList == null ? 0 : classifyList.length();
            // total counts groups while the list holds wallpapers: groups with 3 and 4 wallpapers
            // give total 2 and seven items.
            result.setTotal(groupCount);
            for (int i = 0; i < groupCount; i++) {
                JSONObject group = classifyList == null ? null : classifyList.optJSONObject(i);
                // Non-object entries and groups without wallpaperVos add nothing to the list.
                JSONArray wallpaperVos = group == null ? null : group.optJSONArray("wallpaperVos");
                int classifyId = group == null ? 0 : group.optInt("classifyId");
                String classifyName = "";
                if (group != null) {
                    String name = group.optString("classifyName");
                    if (name != null) {
                        classifyName = name;
                    }
                }
                if (wallpaperVos != null) {
                    int wallpaperCount = wallpaperVos.length();
                    for (int j = 0; j < wallpaperCount; j++) {
                        JSONObject wallpaperJson = wallpaperVos.optJSONObject(j);
                        if (wallpaperJson != null) {
                            items.add(new AiPaintRequestProvider(wallpaperJson, classifyId, classifyName));
                        }
                    }
                }
            }
            result.setPageInfo(items, response);
        }
        return result;
    }

    public final String buildUrl(String path) {
        String baseUrl = ApiHosts.getBaseUrl();
        // Adds a slash only when the base lacks one: base "h/api" and path "v1/wallpaper/list"
        // give "h/api/v1/wallpaper/list", and base "h/api/" gives the same. The base is read anew
        // on each call.
        return baseUrl + (StringsKt.endsWith(baseUrl, "/", false) ? "" : "/") + path;
    }


    public final PagedResult<SubscriptionItem> fetchWallpapersByClassify(long startFrom, int num, int classifyId) throws ApiException {
        // Both wallpaper fetches post to the same path; this one always sends classifyId and
        // parses the reply into subscription groups.
        return ApiRequestUtils.postJsonDirect(buildUrl("v1/wallpaper/list"), new TagWallpapersBody(num, startFrom, classifyId), new NewTagsCallback(startFrom, classifyId));
    }

    public final PagedResult<AiPaintRequestProvider> fetchWallpapersOptional(long startFrom, int num, int classifyId) throws ApiException {
        // This one leaves classifyId out for -1 and flattens the reply into wallpapers.
        return ApiRequestUtils.postJsonDirect(buildUrl("v1/wallpaper/list"), new OptionalTagWallpapersBody(num, startFrom, classifyId), new NewTagWallpapersCallback(startFrom, classifyId));
    }

    public final PagedResult<TagInfo> fetchTagList(Set<Integer> createIds) throws ApiException {
        Intrinsics.checkNotNullParameter(createIds, "createIds");
        // The callback caches the whole reply before filtering by createIds, so the file keeps
        // every tag and the filter is applied again on each read.
        return ApiRequestUtils.postJsonDirect(buildUrl("v1/wallpaper/classify/list"), TagListRequestBody.INSTANCE, new TagListCallback(createIds));
    }

    public final PagedResult<SubscriptionItem> readNewTagCache(int classifyId) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String cacheFileName = String.format("tag_new_cache_file_%s.json", Arrays.copyOf(new Object[]{String.valueOf(classifyId)}, 1));
        Intrinsics.checkNotNullExpressionValue(cacheFileName, "format(format, *args)");
        String str = FileUriHelper.readFile(AppContextHolder.getApplication(), cacheFileName, 10485760L);
        try {
            // A missing, blank or unparseable file gives null; unlike the tag-list cache, a file
            // that fails to parse is kept.
            if (!(str == null || StringsKt.isBlank(str))) {
                return parseNewTagsResponse(new JSONObject(str));
            }
        } catch (Exception e) {
        }
        return null;
    }

    public final PagedResult<AiPaintRequestProvider> readNewTagCacheWallpapers(int classifyId) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String cacheFileName = String.format("tag_new_cache_file_%s.json", Arrays.copyOf(new Object[]{String.valueOf(classifyId)}, 1));
        Intrinsics.checkNotNullExpressionValue(cacheFileName, "format(format, *args)");
        // Reads the same file as readNewTagCache, so one cached reply serves both the grouped and
        // the flattened view.
        String raw = FileUriHelper.readFile(AppContextHolder.getApplication(), cacheFileName, 10485760L);
        try {
            if (raw != null && !StringsKt.isBlank(raw)) {
                return parseWallpaperGroups(new JSONObject(raw));
            }
        } catch (Exception e) {
        }
        return null;
    }

    public final void saveNewTagCache(JSONObject json, int classifyId) {
        JSONArray classifyList = json.optJSONArray("classifyList");
        int count = classifyList == null ? 0 : classifyList.length();
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String cacheFileName = String.format("tag_new_cache_file_%s.json", Arrays.copyOf(new Object[]{String.valueOf(classifyId)}, 1));
        Intrinsics.checkNotNullExpressionValue(cacheFileName, "format(format, *args)");
        // Nothing is written when classifyList is missing or empty, so an empty reply keeps the
        // previous file and timestamp.
        if (count <= 0) {
            return;
        }
        FileUriHelper.writeFile(AppContextHolder.getApplication(), json.toString(), cacheFileName);
        StringCompanionObject stringCompanion2 = StringCompanionObject.INSTANCE;
        String key = String.format("get_tag_new_time_%s", Arrays.copyOf(new Object[]{String.valueOf(classifyId)}, 1));
        Intrinsics.checkNotNullExpressionValue(key, "format(format, *args)");
        // apply() updates the in-memory value at once and writes to disk in the background, so the
        // next isNewTagFresh already sees the new time.
        prefs().edit().putLong(key, System.currentTimeMillis()).apply();
    }


    public final void saveTagListCache(JSONObject json) {
        // json.length() counts keys, so any non-empty object is written; TagListCallback has
        // already required a non-empty classifyList.
        if (json.length() <= 0) {
            return;
        }
        FileUriHelper.writeFile(AppContextHolder.getApplication(), json.toString(), "tag_list_cache_file.json");
        prefs().edit().putLong("get_tag_list_time", System.currentTimeMillis()).apply();
    }

    public final boolean isTagListFresh() {
        // One fixed key covers the whole tag list; a missing key reads as 0 and counts as stale.
        return System.currentTimeMillis() - prefs().getLong("get_tag_list_time", 0L) < 3600000L;
    }


    /**
     * Load banner types for activity promotion.
     * Cache TTL: 1 hour. Returns list of valid BannerItems.
     */
    public final ArrayList<BannerItem> loadBannerTypes(boolean forceRefresh) {
        try {
            // A fresh timestamp serves the cached list. If that comes back null, the endpoint is
            // hit with BannerTypesCachedBody and PromotionParser, which parse without saving.
            // Forced or stale loads use PromotionListCallback, which saves the reply and stamps
            // the time again. Any path can return null when the reply is not an array or has no
            // entry with a list.
            if (!forceRefresh && isTagPromotionFresh()) {
                ArrayList cached = readPromotionCache();
                return cached != null ? cached : ApiRequestUtils.postJsonDirect(buildUrl("camera/api/activity/banner/types/list"), BannerTypesCachedBody.INSTANCE, PromotionParser.INSTANCE);
            }
            return ApiRequestUtils.postJsonDirect(buildUrl("camera/api/activity/banner/types/list"), BannerTypesBody.INSTANCE, PromotionListCallback.INSTANCE);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public final ArrayList<BannerItem> readPromotionCache() {
        String raw = FileUriHelper.readFile(AppContextHolder.getApplication(), "tag_promotion_cache_file.json", 10485760L);
        try {
            if (raw != null && !StringsKt.isBlank(raw)) {
                // The cache is parsed as a JSONArray, the only shape saveTagPromotionCache writes;
                // a blank or unparseable file gives null.
                return parsePromotionList(new JSONArray(raw));
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns the valid banners of the first entry that has a "list" array.
     */
    public final ArrayList<BannerItem> parsePromotionList(Object o) {
        if (!(o instanceof JSONArray)) {
            return null;
        }
        JSONArray entries = (JSONArray) o;
        int length = entries.length();
        // Only the first entry holding a list array is used and later entries are ignored. For
        // example [{"a":1},{"list":[b1,b2]},{"list":[b3]}] gives the valid ones among b1 and b2.
        for (int i = 0; i < length; i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null) {
                JSONArray bannerList = entry.optJSONArray("list");
                if (bannerList != null) {
                    ArrayList<BannerItem> banners = new ArrayList<>();
                    int bannerCount = bannerList.length();
                    for (int j = 0; j < bannerCount; j++) {
                        JSONObject bannerJson = bannerList.optJSONObject(j);
                        if (bannerJson != null) {
                            BannerItem bannerItem = new BannerItem(bannerJson);
                            // Banners failing isValid() are dropped, so a list can come back empty
                            // rather than null.
                            if (bannerItem.isValid()) {
                                banners.add(bannerItem);
                            }
                        }
                    }
                    return banners;
                }
            }
        }
        return null;
    }

    public final void saveTagPromotionCache(Object o) {
        // Only array replies are saved, so an object reply leaves the old cache and timestamp in
        // place.
        if (!(o instanceof JSONArray)) {
            return;
        }
        FileUriHelper.writeFile(AppContextHolder.getApplication(), o.toString(), "tag_promotion_cache_file.json");
        prefs().edit().putLong("get_tag_promotion_time", System.currentTimeMillis()).apply();
    }

    public final boolean isTagPromotionFresh() {
        // The same one-hour window as the tag and wallpaper caches, with its own key.
        return System.currentTimeMillis() - prefs().getLong("get_tag_promotion_time", 0L) < 3600000L;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
