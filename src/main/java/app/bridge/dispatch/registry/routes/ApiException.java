package app.bridge.dispatch.registry.routes;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import app.bridge.dispatch.priority.Priority;
import app.cache.routing.RouteProvider;
import app.cache.routing.RouteTable;
import app.ui.gallery.Decryptor;

/**
 * Registers a single encoded route to the legacy adapter's ApiException with high priority.
 */
public final class ApiException implements RouteProvider {

    @MainThread
    @Override
    @NonNull
    public Priority getPriority() {
        // Always HIGH; no state affects this provider's priority.
        return Priority.HIGH;
    }

    @MainThread
    @Override
    public void registerRoutes(@NonNull RouteTable routeTable) {
        // The target is fully qualified because the simple name ApiException refers to this
        // provider class inside this file.
        routeTable.addRoute(Decryptor.decrypt("DhheewUUBlJ7AAQOUDQZCAVXew8AA10gQwAOWCUZBBgXFwwIDkwHCBYLSzEsBQ=="),
                app.bridge.dispatch.adapter.legacy.ApiException.class,
                Decryptor.decrypt("Aw4="),
                Decryptor.decrypt("Aw5L"));
    }
}
