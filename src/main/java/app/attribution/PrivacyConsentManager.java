/*
 * Coordinates start-up around privacy consent by wrapping one delegate that supplies extra
 * listeners and answers agreement and attribution queries. Every lifecycle callback is fanned out
 * to those listeners plus the delegate. initBaseContext runs service registration, then
 * onBaseContextAttached. initialize runs onCreate, then either fires the agreed and attribution
 * callbacks at once or subscribes to PrivacyStateNotifier and AttributionNotifier to fire them
 * later. AgreementGate and AttributionGate keep each of those two callbacks to at most one
 * delivery per process, whichever path reaches it first.
 */
package app.attribution;

import android.app.Application;
import android.content.Context;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import platform.util.runtime.env.AppEventBus;
import services.registry.api.core.ServiceRegistry;

/**
 * T must be a listener, a Collectable source of further listeners, an agreement checker and an
 * attribution provider all at once.
 */
public final class PrivacyConsentManager<T extends PrivacyListener & Collectable & AgreementChecker & AttributionProvider>
        implements PrivacyListener, AgreementChecker, AttributionProvider {

    /**
     * Supplies the collected listeners and is itself the last listener; also answers
     * getAttribution and isPrivacyAgreementAgreed.
     */
    public final T delegate;
    public final Lazy listenersLazy;

    public PrivacyConsentManager(T runAloneApplication) {
        Intrinsics.checkNotNullParameter(runAloneApplication, "runAloneApplication");
        this.delegate = runAloneApplication;
        // The listeners are the delegate's collected listeners followed by the delegate itself
        final class ListenersInitializer extends Lambda<List<? extends PrivacyListener>>
                implements Function0<List<? extends PrivacyListener>> {
            public ListenersInitializer() {
                super(0);
            }

            @Override
            public final List<PrivacyListener> invoke() {
                // For example, if collect() returns [A, B], the list is [A, B, delegate], so every
                // fan-out calls A, then B, then the delegate.
                return (List) CollectionsKt.plus(((Collectable) delegate).collect(), (PrivacyListener) delegate);
            }
        }
        // SYNCHRONIZED mode runs the initializer once even under concurrent first access, so
        // collect() is called once and every getListeners call sees the same list.
        this.listenersLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ListenersInitializer());
    }

    public final List<PrivacyListener> getListeners() {
        return (List) this.listenersLazy.getValue();
    }

    @Override
    public void onAttributionComplete(Application application, Attribution attribution, boolean z) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(attribution, "attribution");
        // Listeners are called in list order on the calling thread; an exception from one stops
        // the rest.
        for (PrivacyListener privacyListener : getListeners()) {
            privacyListener.onAttributionComplete(application, attribution, z);
        }
    }

    @Override
    public void onBaseContextAttached(Application application, boolean z, boolean z2) {
        Intrinsics.checkNotNullParameter(application, "application");
        for (PrivacyListener privacyListener : getListeners()) {
            privacyListener.onBaseContextAttached(application, z, z2);
        }
    }

    @Override
    public void onCreate(Application application, boolean z, boolean z2) {
        Intrinsics.checkNotNullParameter(application, "application");
        for (PrivacyListener privacyListener : getListeners()) {
            privacyListener.onCreate(application, z, z2);
        }
    }

    @Override
    public void onPrivacyAgreementAgreed(Application application, boolean z) {
        Intrinsics.checkNotNullParameter(application, "application");
        Iterator<PrivacyListener> it = getListeners().iterator();
        while (it.hasNext()) {
            it.next().onPrivacyAgreementAgreed(application, z);
        }
    }

    @Override
    public void onPrivacyAgreementDisagreedWhenApplicationOnCreate(Application application, boolean z) {
        Intrinsics.checkNotNullParameter(application, "application");
        for (PrivacyListener privacyListener : getListeners()) {
            privacyListener.onPrivacyAgreementDisagreedWhenApplicationOnCreate(application, z);
        }
    }

    @Override
    public Function1<ServiceRegistry, Unit> provideServiceRegistrant() {
        // The returned registrant does nothing until invoked. Each invocation asks every listener
        // for its own registrant and runs it against the same registry, in list order.
        final class ServiceRegistrant extends Lambda implements Function1 {
            public ServiceRegistrant() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                registerServices((ServiceRegistry) obj);
                return Unit.INSTANCE;
            }

            public final void registerServices(ServiceRegistry registry) {
                Intrinsics.checkNotNullParameter(registry, "$this$null");
                for (PrivacyListener privacyListener : PrivacyConsentManager.this.getListeners()) {
                    privacyListener.provideServiceRegistrant().invoke(registry);
                }
            }
        }
        return new ServiceRegistrant();
    }

    /**
     * onCreate always fans out first, carrying the agreement state; then one of two branches
     * handles the agreed and attribution callbacks.
     */
    public final void initialize(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        onCreate(application, AppEventBus.IS_API_18(), isPrivacyAgreementAgreed(application));
        // The agreement is queried again here rather than reusing the value passed to onCreate.
        if (isPrivacyAgreementAgreed(application)) {
            final class AgreedAction extends Lambda implements Function0 {
                public AgreedAction() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    notifyAgreed();
                    return Unit.INSTANCE;
                }

                public final void notifyAgreed() {
                    PrivacyConsentManager.this.onPrivacyAgreementAgreed(application, AppEventBus.IS_API_18());
                }
            }
            // Fires onPrivacyAgreementAgreed to all listeners unless the gate has already fired in
            // this process.
            AgreementGate.INSTANCE.runOnce(new AgreedAction());
            // A non-null attribution is forwarded now; null falls through to subscribing to
            // AttributionNotifier.
            Attribution attribution = getAttribution(application);
            if (attribution != null) {
                final class AttributionCompleteAction extends Lambda implements Function1 {
                    public AttributionCompleteAction() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object obj) {
                        forward((Attribution) obj);
                        return Unit.INSTANCE;
                    }

                    public final void forward(Attribution attributionFiltered) {
                        Intrinsics.checkNotNullParameter(attributionFiltered, "attributionFiltered");
                        PrivacyConsentManager.this.onAttributionComplete(application, attributionFiltered,
                                AppEventBus.IS_API_18());
                    }
                }
                // Going through AttributionGate means a later attribution from the notifier cannot
                // fire onAttributionComplete a second time. The return skips the not-agreed setup
                // below.
                AttributionGate.INSTANCE.runOnce(attribution, new AttributionCompleteAction());
                return;
            } else {
                observeAttribution(application);
                return;
            }
        }
        // Not yet agreed: a one-time observer fires the agreed callback through the same
        // AgreementGate on its first notification.
        PrivacyStateNotifier privacyStateNotifier = PrivacyStateNotifier.INSTANCE;
        privacyStateNotifier.subscribe(new PrivacyStateNotifier.PrivacyObserver() {
            @Override
            public void update(PrivacyStateNotifier observable) {
                Intrinsics.checkNotNullParameter(observable, "observable");
                // The observer removes itself first so later notifications skip it. Observable
                // notifies from a snapshot of its observers, so removing it during update does not
                // disturb the current round.
                observable.deleteObserver(this);
                AgreementGate.INSTANCE.runOnce(new AgreementNotifier(PrivacyConsentManager.this, application));
            }
        });
        // Attribution is observed even without agreement, so it may arrive before or after the
        // agreement; either way it is delivered at most once.
        observeAttribution(application);
        onPrivacyAgreementDisagreedWhenApplicationOnCreate(application, AppEventBus.IS_API_18());
    }

    /**
     * Subscribes a one-time observer whose first update unsubscribes it and forwards the
     * attribution through AttributionGate. An attribution already forwarded by initialize is
     * therefore not repeated.
     */
    public final void observeAttribution(Application application) {
        AttributionNotifier.INSTANCE.subscribe(new AttributionNotifier.AttributionObserver() {
            @Override
            public void update(AttributionNotifier attributionNotifier, Attribution attribution) {
                Intrinsics.checkNotNullParameter(attributionNotifier, "observable");
                Intrinsics.checkNotNullParameter(attribution, "attribution");
                attributionNotifier.deleteObserver(this);
                AttributionGate.INSTANCE.runOnce(attribution, new AttributionForwarder(PrivacyConsentManager.this, application));
            }
        });
    }

    /**
     * Every listener's registrant runs against the shared ServiceRegistry.INSTANCE before the
     * attach callback fans out.
     */
    public final void initBaseContext(Context base, Application application) {
        Intrinsics.checkNotNullParameter(base, "base");
        Intrinsics.checkNotNullParameter(application, "application");
        provideServiceRegistrant().invoke(ServiceRegistry.INSTANCE);
        // The first flag is true when base's package name equals AppEventBus.getPackageName(); the
        // second is the current agreement state.
        onBaseContextAttached(application, Intrinsics.areEqual(base.getPackageName(), AppEventBus.getPackageName()), isPrivacyAgreementAgreed(application));
    }

    @Override
    public Attribution getAttribution(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Not cached, so each call asks the delegate afresh; a null result sends initialize down
        // the observing path.
        return ((AttributionProvider) this.delegate).getAttribution(context);
    }

    @Override
    public boolean isPrivacyAgreementAgreed(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return ((AgreementChecker) this.delegate).isPrivacyAgreementAgreed(context);
    }
}
