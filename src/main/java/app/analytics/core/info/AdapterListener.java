package app.analytics.core.info;

import app.common.base.util.ListHandler;

/**
 * Retrieves items by delegating to {@link ListHandler}.
 */
public class AdapterListener {
    /**
     * Returns the value provided by {@link ListHandler#getItems()}.
     */
    public static String getItems() {
        // Returns whatever ListHandler supplies, unchanged.
        return ListHandler.getItems();
    }
}
