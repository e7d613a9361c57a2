package app.bridge.dispatch.registry.routes;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import ads.mediation.pangle.adapters.InterstitialAdapter;
import app.bridge.dispatch.priority.Priority;
import app.cache.routing.RouteProvider;
import app.cache.routing.RouteTable;
import app.ui.gallery.Decryptor;

/**
 * Registers a single encoded route to {@link InterstitialAdapter} with high priority.
 */
public final class PermissionChecker2 implements RouteProvider {

    @MainThread
    @Override
    @NonNull
    public Priority getPriority() {
        // Always HIGH, like the other adapter routes that pass the same encoded second argument.
        return Priority.HIGH;
    }

    @MainThread
    @Override
    public void registerRoutes(@NonNull RouteTable routeTable) {
        // Makes a single addRoute call; the strings stay opaque and must be re-encoded for
        // Decryptor if they change.
        routeTable.addRoute(Decryptor.decrypt("DhheewUUBlJ7AAQOUDQZCAVXex0ABF46AQgEFzQJABpNMB9POlg7Cg4GUDsvAARXMB8kEkknCBIZeDE="),
                InterstitialAdapter.class,
                Decryptor.decrypt("EQY="),
                Decryptor.decrypt("EQZbMA=="));
    }
}
