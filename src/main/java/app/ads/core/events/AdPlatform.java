package app.ads.core.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import app.ads.events.KeyValue;
import app.cache.store.AppContextHolder;
import app.prefs.remote.PrefsStore;
import app.ui.gallery.Decryptor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class AdPlatform<T>
        extends BaseResolver<KeyValue, T> {

    @Nullable
    public final Collection<String> values;

    public AdPlatform(@Nullable Collection<String> values) {
        this.values = values;
    }

    @Override
    public boolean matches(@NonNull KeyValue target) {
        if (values == null || values.isEmpty()) {
            return false;
        }
        return values.contains(target.getKey());
    }

    public static class Config {
        public static final String SECTION_KEY = Decryptor.decrypt("");
        public static final String NAME_KEY = Decryptor.decrypt("");

        @NonNull
        public static Optional<Collection<String>> load() {
            String data = AppContextHolder.getConfigValue(SECTION_KEY, NAME_KEY, null);
            if (Strings.isNullOrEmpty(data)) {
                return Optional.absent();
            }

            if (data.contains(Decryptor.decrypt(""))) {
                final String[] buf = data.split(Decryptor.decrypt(""));
                if (app.ads.core.util.ArrayUtils.isNullOrEmpty(buf)) {
                    return Optional.absent();
                }
                List<String> result = Lists.newArrayList(buf);
                Collection<String> filtered =
                        Collections2.filter(result, Predicates.not(Strings::isNullOrEmpty));
                return Optional.of(filtered);
            }
            return Optional.of(Lists.newArrayList(data));
        }
    }

    public static class AdapterListener {
        public static final String PREFS_NAME = Decryptor.decrypt("");
        public static final String ACCOUNT_COUNT_KEY = Decryptor.decrypt("");
        public static final String ACCOUNT_TIME_KEY = Decryptor.decrypt("");
        public static final String PHOTO_COUNT_KEY = Decryptor.decrypt("");

        public static int getPhotoCount() {
            return PrefsStore.getInt(AppContextHolder.getContext(), PREFS_NAME, PHOTO_COUNT_KEY, 0);
        }

        public static void setPhotoCount(int value) {
            PrefsStore.putInt(AppContextHolder.getContext(), PREFS_NAME, PHOTO_COUNT_KEY, value);
        }

        public static void setAccountCount(int value) {
            PrefsStore.putInt(AppContextHolder.getContext(), PREFS_NAME, ACCOUNT_COUNT_KEY, value);
        }

        public static void setAccountTime(long value) {
            PrefsStore.putLong(AppContextHolder.getContext(), PREFS_NAME, ACCOUNT_TIME_KEY, value);
        }

        public static long getAccountTime() {
            return PrefsStore.getLong(AppContextHolder.getContext(), PREFS_NAME, ACCOUNT_TIME_KEY, 0L);
        }

        public static int getAccountCount() {
            return PrefsStore.getInt(AppContextHolder.getContext(), PREFS_NAME, ACCOUNT_COUNT_KEY, 0);
        }
    }

    public static class Photo extends AdPlatform<Integer> {
        static {
            // Result is not used.
            Decryptor.decrypt("");
        }

        public Photo(@Nullable Collection<String> values) {
            super(values);
        }

        @Override
        @NonNull
        public Optional<Integer> resolve(@NonNull KeyValue target) {
            int requestCount = AdapterListener.getPhotoCount();
            final int requestOffset = target.getValue();
            requestCount += requestOffset;
            AdapterListener.setPhotoCount(requestCount);
            return Optional.of(requestCount);
        }
    }


    public static class AccountException extends AdPlatform<Integer> {
        static {
            // Result is not used.
            Decryptor.decrypt("");
        }

        public AccountException(@Nullable Collection<String> values) {
            super(values);
        }

        @Override
        @NonNull
        public Optional<Integer> resolve(@NonNull KeyValue target) {
            final long currentTime = System.currentTimeMillis();
            final long previousTime = AdapterListener.getAccountTime();
            final boolean sameDate = app.ads.core.util.AdPlatform.isSameDay(new Date(currentTime), new Date(previousTime));

            int requestCount;

            // The count starts over when the last stored time lies on another day.
            if (!sameDate) {
                requestCount = 0;
                AdapterListener.setAccountCount(requestCount);
            }

            requestCount = AdapterListener.getAccountCount();
            final int requestOffset = target.getValue();
            requestCount += requestOffset;
            AdapterListener.setAccountCount(requestCount);
            AdapterListener.setAccountTime(currentTime);
            return Optional.of(requestCount);
        }
    }

    @NonNull
    public static AdPlatform<Integer> accountPlatform() {
        @SuppressWarnings("UnnecessaryLocalVariable")
        Collection<String> defaultValue = Config.load().orNull();
        return new AccountException(defaultValue);
    }


    @NonNull
    public static AdPlatform<Integer> photoPlatform() {
        Collection<String> defaultValue = Config.load().orNull();
        return new Photo(defaultValue);
    }


}
