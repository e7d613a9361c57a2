package app.cache.module.permission.cache;

import com.mellaria.hygptcts.R;

/** The layouts (R.layout) of the permission screen. */
public final class AppEventBus {
    private AppEventBus() {
    }

    public static final int activity_empty = R.layout.activity_empty;
}
