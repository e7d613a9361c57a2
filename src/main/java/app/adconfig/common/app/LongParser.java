package app.adconfig.common.app;

import com.google.common.base.Optional;

/** A setting read as a whole number, absent when it is missing or not one. */
public final class LongParser {
    public static Optional<Long> toOptional(String raw) {
        if (raw == null) {
            return Optional.absent();
        }
        try {
            return Optional.of(Long.parseLong(raw.trim()));
        } catch (NumberFormatException e) {
            return Optional.absent();
        }
    }
}
