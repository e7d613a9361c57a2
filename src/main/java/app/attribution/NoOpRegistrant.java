/*
 * Shared registrant returned by PrivacyListener's defaultProvideServiceRegistrant; invoking it
 * with a ServiceRegistry registers nothing.
 */
package app.attribution;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import services.registry.api.core.ServiceRegistry;

public final class NoOpRegistrant extends Lambda implements Function1<ServiceRegistry, Unit> {
    public static final NoOpRegistrant instance = new NoOpRegistrant();

    public NoOpRegistrant() {
        super(1);
    }

    @Override
    public Unit invoke(ServiceRegistry registry) {
        registerServices(registry);
        return Unit.INSTANCE;
    }

    public final void registerServices(ServiceRegistry registry) {
        // Only the null check runs, so a listener using this default adds no services when
        // initBaseContext fans out registration.
        Intrinsics.checkNotNullParameter(registry, "$this$null");
    }
}
