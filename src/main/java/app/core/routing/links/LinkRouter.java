package app.core.routing.links;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;

import app.core.api.deeplink.Album;

import lorvivan.DeepLinkRouterActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * 自定义 link 路由器：link 即 path，根据 RouteTable 自动注册到 UriMatcher，并解析出目标 Activity。
 */
public final class LinkRouter {

    public static final LinkRouter INSTANCE = new LinkRouter();
    /** The router under the name DeepLinkRouterActivity uses. */
    public static final LinkRouter instance = INSTANCE;

    /** link 的 scheme */
    private static final String LINK_SCHEME = "xapplink";
    /** 自定义 authority */
    private static final String LINK_AUTHORITY = "app.example";

    /** 路由 id (由 link path 对应的 UriMatcher 结果) → Activity Class */
    public static final Map<Integer, Class<? extends Activity>> ROUTE_CLASSES = new LinkedHashMap<>();

    /**
     * 返回 path 对应的完整链接 Uri
     */
    public static Uri uriOf(LinkRouter router, String path) {
        // Ignores the state of the static map and builds the Uri from the given router's linkPath.
        return router.linkPath(path);
    }

    /**
     * Declared above the static block so it exists when the block adds routes; a Uri that matches
     * no route gives NO_MATCH, which is -1.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        // 路由在表中的序号即 UriMatcher 的匹配码
        for (Object item : CollectionsKt.withIndex(RouteTable.getRoutes().entrySet())) {
            // The index is the entry's position in the route map: "home" gets 0 and "h5page" gets
            // 1, because mapOf keeps insertion order.
            IndexedValue<?> e = (IndexedValue<?>) item;
            @SuppressWarnings("unchecked")
            Map.Entry<String, Class<? extends Activity>> route =
                    (Map.Entry<String, Class<? extends Activity>>) e.getValue();
            ROUTE_CLASSES.put(e.getIndex(), route.getValue());
            // UriMatcher compares only authority and path, so a Uri with any scheme and authority
            // app.example also matches.
            uriMatcher.addURI(LINK_AUTHORITY, route.getKey(), e.getIndex());
        }
    }

    private static final class Link implements Album {
        @Override
        public Uri uriOf(String path) {
            return LinkRouter.uriOf(LinkRouter.INSTANCE, path);
        }

        @Override
        public boolean with(Context context, String url, int requestCode, String configJson, boolean liveMode) {
            // Opening is handed entirely to DeepLinkRouterActivity, and its boolean result is
            // returned unchanged.
            return DeepLinkRouterActivity.Companion.open(context, url, requestCode, configJson, liveMode);
        }
    }

    /** 创建对外提供链接能力的实现。*/
    public final Album createAlbum() {
        return new Link();
    }

    /**
     * 根据 deep link URL 解析路由并返回带目标 Activity 的 Intent，无法解析时返回 null。
     *
     * @param context 用于设置 Intent class 的 Context（如 Application 或 Activity）
     */
    public final Intent resolveIntent(Context context, Intent intent) {
        Uri uri = intent.getData();
        final String url = uri == null ? null : uri.toString();
        // A missing or blank data Uri gives null before any matching is done.
        if (url == null || StringsKt.isBlank(url)) return null;
        int routeId = uriMatcher.match(uri);
        if (routeId == UriMatcher.NO_MATCH) {
            return null;
        }
        // getValue throws if the code is absent, but every code uriMatcher returns was stored in
        // ROUTE_CLASSES by the same static loop.
        Class<? extends Activity> cls = MapsKt.getValue(ROUTE_CLASSES, routeId);
        // Mutates and returns the caller's own Intent rather than a copy.
        intent.setClass(context, cls);
        // 把 URI 的查询参数取出放到 intent。
        if (uri != null) {
            Set<String> queryNames = uri.getQueryParameterNames();
            if (queryNames != null) {
                for (String key : queryNames) {
                    String value = uri.getQueryParameter(key);
                    intent.putExtra(key, value);
                }
            }
        }
        return intent;
    }

    /** resolveIntent under the name DeepLinkRouterActivity uses. */
    public final Intent resolve(Context context, Intent intent) {
        return resolveIntent(context, intent);
    }

    /**
     * 构建项目中的 link：scheme://authority/path。
     */
    public final Uri linkPath(String path) {
        return new Uri.Builder()
                .scheme(LINK_SCHEME)
                .authority(LINK_AUTHORITY)
                .path(path)
                .build();
    }

}
