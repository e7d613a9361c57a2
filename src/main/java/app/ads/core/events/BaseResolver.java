package app.ads.core.events;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

/** Answers for the targets it matches (the request counters count the keys they are set up for). */
public abstract class BaseResolver<K, V> {
    public abstract boolean matches(@NonNull K target);

    @NonNull
    public abstract Optional<V> resolve(@NonNull K target);
}
