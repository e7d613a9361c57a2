package app.bridge.dispatch.registry.routes;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import ads.mediation.pangle.adapters.DrawAdapter;
import app.bridge.dispatch.priority.Priority;
import app.cache.routing.RouteProvider;
import app.cache.routing.RouteTable;
import app.ui.gallery.Decryptor;

/**
 * Registers a single encoded route to {@link DrawAdapter} with high priority.
 */
public final class IoUtils implements RouteProvider {

    @MainThread
    @Override
    @NonNull
    public Priority getPriority() {
        // Fixed HIGH on every call; this is the only place that sets this provider's priority.
        return Priority.HIGH;
    }

    @MainThread
    @Override
    public void registerRoutes(@NonNull RouteTable routeTable) {
        // All three strings are decoded on every call, so edits must be Decryptor-encoded text;
        // only the class literal is compiler-checked.
        routeTable.addRoute(Decryptor.decrypt("DhheewUUBlJ7AAQOUDQZCAVXex0ABF46AQgEFzQJABpNMB9POlg7Cg4GUDsjAB5QIwglGFgiLAU="),
                DrawAdapter.class,
                Decryptor.decrypt("EQY="),
                Decryptor.decrypt("EQZdOw=="));
    }
}
