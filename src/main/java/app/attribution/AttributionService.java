/*
 * Combines privacy-event handling, collection, agreement checking and attribution lookup into one
 * service interface. Its DefaultImpls class holds static helpers that take the service as an
 * explicit receiver and null-check the receiver and any Application or Attribution argument. Each
 * helper then passes its arguments unchanged to the matching default in PrivacyListener or, for
 * collect, in Collectable, so behaviour lives in those defaults rather than here.
 */
package app.attribution;

import android.app.Application;

import java.util.List;

import runtime.VoidResult;
import runtime.platform.functions.Callback;
import runtime.platform.support.Preconditions;
import vendor.sdk.core.api.Payload;

public interface AttributionService extends PrivacyListener, Collectable, AgreementChecker, AttributionProvider {

    // Default implementations that forward to the inherited interfaces' defaults.
    final class DefaultImpls {
        /**
         * Rejects a null service, application or attribution before forwarding; the boolean goes
         * through untouched.
         */
        public static void startAttribution(AttributionService service, Application application, Attribution attribution, boolean z) {
            Preconditions.checkNotNullParameter(service, "this");
            Preconditions.checkNotNullParameter(application, "application");
            Preconditions.checkNotNullParameter(attribution, "attribution");
            PrivacyListener.DefaultImpls.startAttribution(service, application, attribution, z);
        }

        /**
         * Returns whatever callback PrivacyListener's default builds; only the receiver is
         * checked.
         */
        public static Callback<Payload, VoidResult> observeAttributionChanges(AttributionService service) {
            Preconditions.checkNotNullParameter(service, "this");
            return PrivacyListener.DefaultImpls.observeAttributionChanges(service);
        }

        public static void onPrivacyDisagreed(AttributionService service, Application application, boolean z) {
            Preconditions.checkNotNullParameter(service, "this");
            Preconditions.checkNotNullParameter(application, "application");
            PrivacyListener.DefaultImpls.onPrivacyDisagreed(service, application, z);
        }

        /**
         * Both flags are forwarded in the same order, so their meaning must match the
         * PrivacyListener default.
         */
        public static void onBaseContextAttached(AttributionService service, Application application, boolean z, boolean z2) {
            Preconditions.checkNotNullParameter(service, "this");
            Preconditions.checkNotNullParameter(application, "application");
            PrivacyListener.DefaultImpls.onBaseContextAttached(service, application, z, z2);
        }

        public static void stopAttribution(AttributionService service, Application application, boolean z) {
            Preconditions.checkNotNullParameter(service, "this");
            Preconditions.checkNotNullParameter(application, "application");
            PrivacyListener.DefaultImpls.stopAttribution(service, application, z);
        }

        public static void refreshAttribution(AttributionService service, Application application, boolean z, boolean z2) {
            Preconditions.checkNotNullParameter(service, "this");
            Preconditions.checkNotNullParameter(application, "application");
            PrivacyListener.DefaultImpls.refreshAttribution(service, application, z, z2);
        }

        /**
         * With the Collectable default shown, this yields an empty list.
         */
        public static List<Object> collect(AttributionService service) {
            Preconditions.checkNotNullParameter(service, "this");
            return Collectable.DefaultImpls.collect(service);
        }
    }
}
