/*
 * Shared observable that broadcasts Attribution values through the single INSTANCE to observers
 * registered via subscribe.
 */
package app.attribution;

import java.util.Observable;
import java.util.Observer;

import runtime.platform.support.Preconditions;

public final class AttributionNotifier extends Observable {
    public static final AttributionNotifier INSTANCE = new AttributionNotifier();

    public static abstract class AttributionObserver implements Observer {
        public abstract void update(AttributionNotifier notifier, Attribution attribution);

        @Override
        public final void update(Observable observable, Object obj) {
            Preconditions.checkNotNullParameter(observable, "observable");
            Preconditions.checkNotNullParameter(obj, "arg");
            update((AttributionNotifier) observable, (Attribution) obj);
        }
    }

    public final void subscribe(AttributionObserver observer) {
        Preconditions.checkNotNullParameter(observer, "observer");
        addObserver(observer);
    }

    @Override
    public void notifyObservers(Object arg) {
        // java.util.Observable only notifies observers while its changed flag is set and clears it
        // afterwards, so each call must set it first.
        setChanged();
        super.notifyObservers(arg);
    }
}
