package app.ads.core.util;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;

/**
 * Supplies an optional value.
 *
 * @param <T> the value type
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface BannerConfig<T> {
    /**
     * @return the value, or {@link Optional#absent()}
     */
    @NonNull
    Optional<T> get();
}
