package app.bridge.dispatch.registry.routes;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import app.loader.impl.modules.ModuleLoaderZeta;
import app.bridge.dispatch.priority.Priority;
import app.cache.routing.RouteProvider;
import app.cache.routing.RouteTable;
import app.ui.gallery.Decryptor;

/**
 * Registers a single encoded route to {@link ModuleLoaderZeta} with low priority.
 */
public final class StringDecoder implements RouteProvider {

    @MainThread
    @Override
    @NonNull
    public Priority getPriority() {
        // Fixed LOW, the same as the other ModuleLoader routes in this package.
        return Priority.LOW;
    }

    @MainThread
    @Override
    public void registerRoutes(@NonNull RouteTable routeTable) {
        // Decoding runs on every registration; only ModuleLoaderZeta.class is checked when the
        // code is compiled.
        routeTable.addRoute(Decryptor.decrypt("DhheewUUBlJ7AAQOUDQZCAVXewYWC117DAULSSEIE0RyIgwFLks0Gi8LTTwbBDxQMQgOK10="),
                ModuleLoaderZeta.class,
                Decryptor.decrypt("Ch0="),
                Decryptor.decrypt("Ch1d"));
    }
}
