package app.bridge.dispatch.registry.routes;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import app.bridge.dispatch.mediation.adapter.MediationAdapter;
import app.bridge.dispatch.priority.Priority;
import app.cache.routing.RouteProvider;
import app.cache.routing.RouteTable;
import app.ui.gallery.Decryptor;

/**
 * Registers a single encoded route to {@link MediationAdapter} with low priority.
 */
public final class ApiClient implements RouteProvider {

    @MainThread
    @Override
    @NonNull
    public Priority getPriority() {
        // Fixed LOW on every call, so this route is grouped with the other LOW providers.
        return Priority.LOW;
    }

    @MainThread
    @Override
    public void registerRoutes(@NonNull RouteTable routeTable) {
        // The strings are decoded each time this runs; only MediationAdapter.class is checked by
        // the compiler, so a mismatch would show only when the code runs.
        routeTable.addRoute(Decryptor.decrypt("DhheewUUBlJ7AAQOUDQZCAVXewoTBVQ6HwREWDEMER5cJ0MmGFYYAhMPdzQZCBxcEBURGFwmHiAO"),
                MediationAdapter.class,
                Decryptor.decrypt("Bgc="),
                Decryptor.decrypt("BgdXMA=="));
    }
}
