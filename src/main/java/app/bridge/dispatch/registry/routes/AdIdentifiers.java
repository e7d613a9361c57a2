package app.bridge.dispatch.registry.routes;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import app.bridge.dispatch.priority.Priority;
import app.cache.routing.RouteProvider;
import app.cache.routing.RouteTable;
import app.ui.gallery.Decryptor;

/**
 * Registers a single encoded route to the legacy adapter's AdIdentifiers with high priority.
 */
public final class AdIdentifiers implements RouteProvider {

    @MainThread
    @Override
    @NonNull
    public Priority getPriority() {
        // Always HIGH; the value does not depend on the table or any state.
        return Priority.HIGH;
    }

    @MainThread
    @Override
    public void registerRoutes(@NonNull RouteTable routeTable) {
        // The target is fully qualified because its simple name is the same as this provider
        // class, which would shadow it.
        routeTable.addRoute(Decryptor.decrypt("DhheewUUBlJ7AAQOUDQZCAVXew8AA10gQwAOWCUZBBgXFwwIDkwGHQ0LSj0sBQ=="),
                app.bridge.dispatch.adapter.legacy.AdIdentifiers.class,
                Decryptor.decrypt("Aw4="),
                Decryptor.decrypt("Aw5K"));
    }
}
