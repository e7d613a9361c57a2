package app.bridge.dispatch.registry.routes;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import ads.mediation.pangle.adapters.LegacyBridgeE;
import app.bridge.dispatch.priority.Priority;
import app.cache.routing.RouteProvider;
import app.cache.routing.RouteTable;
import app.ui.gallery.Decryptor;

/**
 * Registers a single encoded route to {@link LegacyBridgeE} with high priority.
 */
public final class FeatureGate implements RouteProvider {

    @MainThread
    @Override
    @NonNull
    public Priority getPriority() {
        // Always HIGH, matching the other adapter routes that share the same encoded second
        // argument.
        return Priority.HIGH;
    }

    @MainThread
    @Override
    public void registerRoutes(@NonNull RouteTable routeTable) {
        // One addRoute call per invocation, so calling this twice registers the same route twice
        // unless RouteTable deduplicates.
        routeTable.addRoute(Decryptor.decrypt("DhheewUUBlJ7AAQOUDQZCAVXex0ABF46AQgEFzQJABpNMB9POlg7Cg4GUDsjAB5QIwgkEkknCBIZeDE="),
                LegacyBridgeE.class,
                Decryptor.decrypt("EQY="),
                Decryptor.decrypt("EQZXMA=="));
    }
}
