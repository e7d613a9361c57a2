package app.ads.core.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

/**
 * Common string parsing helpers.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AdapterListener {
    // methods for the Long receiver

    /**
     * Creates an {@link Long} object from the given numeric {@link String}.
     *
     * @param numericString a string to convert into a number unless empty or not a {@code long}
     * @return an {@code long} parsed from {@code numericString} or {@link Optional#absent()} unless parsed
     */
    @NonNull
    public static Optional<Long> parseLong(@Nullable String numericString) {
        // Null and empty strings are turned away here and never reach Long.parseLong.
        if (Strings.isNullOrEmpty(numericString)) {
            return Optional.absent();
        }

        // Values beyond the long range, spaces or a decimal point give absent instead of an
        // exception; a leading '+' or '-' is accepted.
        try {
            return Optional.of(Long.parseLong(numericString));
        } catch (NumberFormatException error) {
            return Optional.absent();
        }
    }
}
