package app.ui.cache;

import java.util.HashMap;

/**
 * Caches view holders by key.
 */
public class ViewCache {

    public static HashMap<String, ChainedViewHolder> cache =
            new HashMap<>();

    /**
     * Removes as it returns, so each entry is handed out once; null when absent.
     */
    public static ChainedViewHolder take(String s) {

            return cache.remove(s);

    }

    /** The holder kept under the key; it stays until removed. */
    public static ChainedViewHolder get(String s) {
        return cache.get(s);
    }

    public static void remove(String s) {
        cache.remove(s);
    }
}
