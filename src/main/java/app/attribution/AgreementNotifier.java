/*
 * Zero-argument callback that PrivacyConsentManager hands to AgreementGate.runOnce when the
 * privacy state notifies. Invoking it tells the manager that the agreement was agreed, passing the
 * stored application and the current AppEventBus.IS_API_18() flag.
 */
package app.attribution;

import android.app.Application;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import platform.util.runtime.env.AppEventBus;

public final class AgreementNotifier extends Lambda implements Function0<Unit> {
    public final PrivacyConsentManager manager;
    public final Application application;

    public AgreementNotifier(PrivacyConsentManager privacyConsentManager, Application application) {
        // Arity 0 marks this as a function taking no arguments.
        super(0);
        this.manager = privacyConsentManager;
        this.application = application;
    }

    @Override
    public Unit invoke() {
        notifyAgreed();
        return Unit.INSTANCE;
    }

    public final void notifyAgreed() {
        this.manager.onPrivacyAgreementAgreed(this.application, AppEventBus.IS_API_18());
    }
}
