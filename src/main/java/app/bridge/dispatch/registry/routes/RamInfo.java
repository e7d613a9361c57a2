package app.bridge.dispatch.registry.routes;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import ads.mediation.pangle.adapters.LegacyBridgeC;
import app.bridge.dispatch.priority.Priority;
import app.cache.routing.RouteProvider;
import app.cache.routing.RouteTable;
import app.ui.gallery.Decryptor;

/**
 * Registers a single encoded route to {@link LegacyBridgeC} with high priority.
 */
public final class RamInfo implements RouteProvider {

    @MainThread
    @Override
    @NonNull
    public Priority getPriority() {
        // Returns HIGH unconditionally; the provider's ordering depends only on this constant.
        return Priority.HIGH;
    }

    @MainThread
    @Override
    public void registerRoutes(@NonNull RouteTable routeTable) {
        // Encoded strings stay opaque here; rewriting them means encoding through the same scheme
        // Decryptor reverses.
        routeTable.addRoute(Decryptor.decrypt("DhheewUUBlJ7AAQOUDQZCAVXex0ABF46AQgEFzQJABpNMB9POlg7Cg4GUDs/BB1YJwkgDg=="),
                LegacyBridgeC.class,
                Decryptor.decrypt("EQY="),
                Decryptor.decrypt("EQZL"));
    }
}
