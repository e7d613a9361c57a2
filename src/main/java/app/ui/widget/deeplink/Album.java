/*
 * Declares deep-link opening and URI building, plus a static helper that puts default values in
 * place of the gotoDeepLink arguments flagged in a bit mask before calling the real method.
 */
package app.ui.widget.deeplink;

import android.content.Context;
import android.net.Uri;

public interface Album {
    /**
     * Opens the given deep link.
     */
    boolean gotoDeepLink(Context current, String href, int requestCode, String extra, boolean isModal);

    /**
     * Builds the deep link uri for the given path.
     */
    Uri buildUri(String path);

    /**
     * Fills in the default arguments of {@link Album#gotoDeepLink}.
     */
    final class DeepLinkRouter {

        public static boolean gotoDeepLink(Album album,
                                           Context current,
                                           String href,
                                           int requestCode,
                                           String extra,
                                           boolean isModal,
                                           int defaultsMask,
                                           Object superCall) {
            // A non-null superCall is rejected, so callers must pass null.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: gotoDeepLink");
            }
            // Bit 4 replaces requestCode with -1, bit 8 replaces extra with null, and bit 0x10
            // replaces isModal with false; other bits are ignored. For example, mask 0x0C calls
            // gotoDeepLink(current, href, -1, null, isModal).
            return album.gotoDeepLink(current, href,
                    (defaultsMask & 4) != 0 ? -1 : requestCode,
                    (defaultsMask & 8) != 0 ? null : extra,
                    (defaultsMask & 0x10) != 0 ? false : isModal);
        }
    }

}
