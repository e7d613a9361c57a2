/*
 * Callback contract for start-up and privacy-consent events that PrivacyConsentManager fans out,
 * plus a hook for registering services. The nested helper holds default bodies that only
 * null-check their arguments.
 */
package app.attribution;

import android.app.Application;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import services.registry.api.core.ServiceRegistry;

public interface PrivacyListener {

    /**
     * Static default bodies that take the listener as an explicit first argument; a listener can
     * call them to ignore an event.
     */
    final class PrivacyListenerKt {
        public static Function1<ServiceRegistry, Unit> defaultProvideServiceRegistrant(PrivacyListener privacyListener) {
            Intrinsics.checkNotNullParameter(privacyListener, "this");
            // Returns the shared NoOpRegistrant, so the default registers nothing.
            return NoOpRegistrant.instance;
        }

        public static void defaultOnCreate(PrivacyListener privacyListener, Application application, boolean z, boolean z2) {
            Intrinsics.checkNotNullParameter(privacyListener, "this");
            Intrinsics.checkNotNullParameter(application, "application");
        }

        public static void defaultOnPrivacyAgreementAgreed(PrivacyListener privacyListener, Application application, boolean z) {
            Intrinsics.checkNotNullParameter(privacyListener, "this");
            Intrinsics.checkNotNullParameter(application, "application");
        }

        public static void defaultOnPrivacyAgreementDisagreed(PrivacyListener privacyListener, Application application, boolean z) {
            Intrinsics.checkNotNullParameter(privacyListener, "this");
            Intrinsics.checkNotNullParameter(application, "application");
        }

        public static void defaultOnBaseContextAttached(PrivacyListener privacyListener, Application application, boolean z, boolean z2) {
            Intrinsics.checkNotNullParameter(privacyListener, "this");
            Intrinsics.checkNotNullParameter(application, "application");
        }

        public static void defaultOnAttributionComplete(PrivacyListener privacyListener, Application application, Attribution attribution, boolean z) {
            Intrinsics.checkNotNullParameter(privacyListener, "this");
            Intrinsics.checkNotNullParameter(application, "application");
            Intrinsics.checkNotNullParameter(attribution, "attribution");
        }
    }

    /**
     * PrivacyConsentManager sends this through AttributionGate, so at most once per process, with
     * AppEventBus.IS_API_18() as the flag.
     */
    void onAttributionComplete(Application application, Attribution attribution, boolean z);

    /**
     * Called from initBaseContext after service registration. The first flag tells whether the
     * base package matches AppEventBus.getPackageName(); the second is the agreement state.
     */
    void onBaseContextAttached(Application application, boolean z, boolean z2);

    /**
     * Called from initialize. The first flag is AppEventBus.IS_API_18(); the second is the
     * agreement state at that moment.
     */
    void onCreate(Application application, boolean z, boolean z2);

    /**
     * Gated by AgreementGate, so it is delivered at most once: during initialize, or on the first
     * privacy-state notification.
     */
    void onPrivacyAgreementAgreed(Application application, boolean z);

    /**
     * Sent by initialize only when the agreement was not yet agreed, after both observers are
     * registered.
     */
    void onPrivacyAgreementDisagreedWhenApplicationOnCreate(Application application, boolean z);

    /**
     * initBaseContext runs the returned function against ServiceRegistry.INSTANCE.
     */
    Function1<ServiceRegistry, Unit> provideServiceRegistrant();
}
