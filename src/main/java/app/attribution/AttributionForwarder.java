/*
 * One-argument callback given to AttributionGate.runOnce when AttributionNotifier delivers an
 * attribution. It passes that attribution to its PrivacyConsentManager's onAttributionComplete
 * with the stored application and the current AppEventBus.IS_API_18() flag, and the manager fans
 * it out to every listener.
 */
package app.attribution;

import android.app.Application;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import platform.util.runtime.env.AppEventBus;

public final class AttributionForwarder extends Lambda implements Function1<Attribution, Unit> {
    public final PrivacyConsentManager manager;
    public final Application application;

    public AttributionForwarder(PrivacyConsentManager privacyConsentManager, Application application) {
        super(1);
        this.manager = privacyConsentManager;
        this.application = application;
    }

    @Override
    public Unit invoke(Attribution attribution) {
        forward(attribution);
        return Unit.INSTANCE;
    }

    public final void forward(Attribution attribution) {
        // A null attribution fails here, before any listener sees it.
        Intrinsics.checkNotNullParameter(attribution, "attributionFiltered");
        this.manager.onAttributionComplete(this.application, attribution, AppEventBus.IS_API_18());
    }
}
