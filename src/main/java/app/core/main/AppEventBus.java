package app.core.main;

import java.util.ArrayList;
import java.util.List;

/** Announces the user's attribution to whoever waits for it. */
public final class AppEventBus {
    public static final AppEventBus instance = new AppEventBus();

    public interface EventListener {
        void update(AppEventBus observable, UserAttribution.Source attribution);
    }

    private final List<EventListener> observers = new ArrayList<>();

    public synchronized void addObserver(EventListener listener) {
        if (!observers.contains(listener)) observers.add(listener);
    }

    public synchronized void deleteObserver(EventListener listener) {
        observers.remove(listener);
    }

    public synchronized void deleteObservers() {
        observers.clear();
    }

    public synchronized int countObservers() {
        return observers.size();
    }

    /** Tells every observer; an observer may remove itself while it is told. */
    public void post(UserAttribution.Source attribution) {
        List<EventListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (EventListener listener : copy) listener.update(this, attribution);
    }
}
