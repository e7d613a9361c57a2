/*
 * Holds the fixed path-to-Activity map that LinkRouter numbers and registers at class load. ROUTES
 * is built once, and getRoutes returns that same map, while each call to buildRoutes creates a new
 * one.
 */
package app.core.routing.links;

import android.app.Activity;

import lorvivan.WebViewActivity;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.ui.bootstrap.ApiException;

/**
 * 路由表：所有已注册的链接（path）→ Activity 映射。
 * 要新增路由，在此处增加对应的 Activity 引用与 path key 即可。
 */
public final class RouteTable {

    /** 路由表：path → Activity 类，通过 linkPath(path) 获得完整链接 Uri */
    public static final Map<String, Class<? extends Activity>> ROUTES = buildRoutes();

    public static final Map<String, Class<? extends Activity>> buildRoutes() {
        // The order of these pairs sets each path's match code in LinkRouter, so reordering them
        // renumbers the codes. The three ApiException getters are read at the moment the map is
        // built.
        return MapsKt.mapOf(
                TuplesKt.to("home",            ApiException.INSTANCE.getHomeActivity()),
                TuplesKt.to("h5page",          WebViewActivity.class),
                TuplesKt.to("create",          ApiException.INSTANCE.getCreateActivity()),
                TuplesKt.to("subscribe_topic", ApiException.INSTANCE.getSubscribeTopicActivity()));
    }

    public static final Map<String, Class<? extends Activity>> getRoutes() {
        return ROUTES;
    }
}
