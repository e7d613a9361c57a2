/*
 * Implementations decide via canResolve whether they handle a KeyValue; resolve calls doResolve
 * only then, otherwise returning an absent Optional.
 */
package app.ads.events;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class BaseResolver {
    public abstract boolean canResolve(@NonNull KeyValue keyValue);
    public abstract @NonNull Optional doResolve(@NonNull KeyValue keyValue);


    public final @NonNull Optional resolve(@NonNull KeyValue keyValue) {
        // Because resolve is final, every caller goes through the canResolve check first.
        return canResolve(keyValue) ? doResolve(keyValue) : Optional.absent();
    }
}
