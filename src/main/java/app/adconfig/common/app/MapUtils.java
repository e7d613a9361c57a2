package app.adconfig.common.app;

import java.util.Map;

/** Helpers for a fetched ad config's values. */
public final class MapUtils {
    public static boolean isEmpty(Map<String, String> map) {
        return map == null || map.isEmpty();
    }

    /** The keys, for the log. */
    public static String summarize(Map<String, String> map) {
        return map == null ? "null" : map.keySet().toString();
    }
}
