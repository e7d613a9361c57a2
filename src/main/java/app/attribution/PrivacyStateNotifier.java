/*
 * Process-wide Observable whose notifications PrivacyConsentManager treats as the signal to fire
 * the agreed callback once.
 */
package app.attribution;

import java.util.Observable;
import java.util.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyStateNotifier extends Observable {
    public static final PrivacyStateNotifier INSTANCE = new PrivacyStateNotifier();

    public final void subscribe(PrivacyObserver privacyObserver) {
        Intrinsics.checkNotNullParameter(privacyObserver, "observer");
        addObserver(privacyObserver);
    }

    @Override
    public void notifyObservers(Object arg) {
        // Observable.notifyObservers does nothing unless the changed flag is set, so setting it
        // first makes every call reach all current observers.
        setChanged();
        super.notifyObservers(arg);
    }

    public abstract static class PrivacyObserver implements Observer {
        public abstract void update(PrivacyStateNotifier privacyStateNotifier);

        @Override
        public final void update(Observable observable, Object obj) {
            Intrinsics.checkNotNullParameter(observable, "observable");
            // The notification argument is dropped; subclasses only receive the notifier, cast to
            // PrivacyStateNotifier.
            update((PrivacyStateNotifier) observable);
        }
    }
}
