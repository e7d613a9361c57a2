package download.core;

import com.mellaria.hygptcts.R;

/** The layouts (R.layout) the update prompt uses. */
public final class CacheEntry2 {
    private CacheEntry2() {
    }

    public static final int nox_dialog = R.layout.nox_dialog;
}
