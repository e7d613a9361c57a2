package app.ads.core.events;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.request.params.bundle.ContactParams;
import app.cache.store.AppContextHolder;
import app.ui.gallery.Decryptor;

public final class AppInitializer {
    public static final String EVENT_NAME = Decryptor.decrypt("");

    public static void reportEvent(@NonNull String action,
                                   @NonNull final String source,
                                   @NonNull final Long timelapse,
                                   @NonNull final String requestType,
                                   @Nullable String label,
                                   @Nullable final String country) {
        reportEventDetailed(action, source, timelapse, requestType, label, country, null);
    }

    public static boolean isEnabled() {
        final String defaultStatus = Boolean.TRUE.toString();
        return Boolean.parseBoolean(
                AppContextHolder.getConfigValue(Decryptor.decrypt(""),
                        Decryptor.decrypt(""), defaultStatus));
    }


    @SuppressLint("RestrictedApi")
    public static void reportEventDetailed(@NonNull String event,
                                           @NonNull final String source,
                                           @NonNull final Long startTime,
                                           @NonNull final String requestType,
                                           @Nullable final String label,
                                           @Nullable final String country,
                                           @Nullable final Integer statusCode) {
        if (!isEnabled()) {
            return;
        }
        final ContactParams contactParams = new ContactParams();
        contactParams.setEventName(EVENT_NAME);
        contactParams.setRequestType(requestType);
        // @formatter:off
        contactParams.setDuration((int) (SystemClock.elapsedRealtime() - startTime));
        contactParams.setEvent(event);
        contactParams.setLabel(label);
        contactParams.setSource(source);
        contactParams.setCountry(country);
        contactParams.setStatusCode(statusCode);
        contactParams.build().send();
        // @formatter:on
    }

    public static void reportSimpleEvent(@NonNull String action, @NonNull final String source,
                                         @NonNull final Long timelapse,
                                         @NonNull final String isFirst,
                                         @Nullable String country) {
        reportEvent(action, source,
                timelapse, isFirst, null, country);
    }


}
