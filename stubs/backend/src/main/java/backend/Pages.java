package backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * The app's H5 pages on the VIP host (its root is the page the VIP orders screen loads;
 * WebViewActivity opens any of them): plain HTML whose script talks to the app through the JS bridge
 * the app puts into each page (chaos.js, JS_BRIDGE), from the files in pages/ beside catalog.json.
 */
final class Pages {
    Pages(Backend backend) {
        backend.route("", Backend.Kind.PAGE, request -> page("vip.html"));
        backend.route("h5/help", Backend.Kind.PAGE, request -> page("help.html"));
        backend.route("h5/account", Backend.Kind.PAGE, request -> page("account.html"));
    }

    private static byte[] page(String name) {
        try (InputStream in = Pages.class.getResourceAsStream("pages/" + name)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
