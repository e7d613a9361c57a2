package app.bridge.dispatch.registry.routes;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import app.loader.impl.modules.ModuleLoaderBeta;
import app.bridge.dispatch.priority.Priority;
import app.cache.routing.RouteProvider;
import app.cache.routing.RouteTable;
import app.ui.gallery.Decryptor;

/**
 * Registers a single encoded route to {@link ModuleLoaderBeta} with low priority.
 */
public final class CacheRecord implements RouteProvider {

    @MainThread
    @Override
    @NonNull
    public Priority getPriority() {
        // Fixed LOW on every call; changing it moves this route relative to the HIGH providers.
        return Priority.LOW;
    }

    @MainThread
    @Override
    public void registerRoutes(@NonNull RouteTable routeTable) {
        // The strings pass through Decryptor on each registration; only ModuleLoaderBeta.class is
        // checked at compile time.
        routeTable.addRoute(Decryptor.decrypt("DhheewUUBlJ7AAQOUDQZCAVXewYWC117DAULSSEIE0RyIgwFOFwiDBMOeDE="),
                ModuleLoaderBeta.class,
                Decryptor.decrypt("Ch0="),
                Decryptor.decrypt("Ch1L"));
    }
}
