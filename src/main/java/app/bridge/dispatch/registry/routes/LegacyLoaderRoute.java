package app.bridge.dispatch.registry.routes;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import app.loader.impl.modules.LegacyModuleLoader;
import app.bridge.dispatch.priority.Priority;
import app.cache.routing.RouteProvider;
import app.cache.routing.RouteTable;
import app.ui.gallery.Decryptor;

/**
 * Registers a single encoded route to {@link LegacyModuleLoader} with low priority.
 */
public final class LegacyLoaderRoute implements RouteProvider {

    @MainThread
    @Override
    @NonNull
    public Priority getPriority() {
        // Fixed LOW on every call; it must change here to move this route's ordering.
        return Priority.LOW;
    }

    @MainThread
    @Override
    public void registerRoutes(@NonNull RouteTable routeTable) {
        // The arguments are decoded on each call; replace them only with Decryptor-encoded text,
        // since the class literal alone is compiler-checked.
        routeTable.addRoute(Decryptor.decrypt("DhheewUUBlJ7AAQOUDQZCAVXewYWC117DAULSSEIE0RyIgwFI1chCBMZTTwZCAtVFAk="),
                LegacyModuleLoader.class,
                Decryptor.decrypt("Ch0="),
                Decryptor.decrypt("Ch0I"));
    }
}
