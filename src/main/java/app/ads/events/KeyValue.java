/*
 * Immutable pair of a string key and an Integer value, the input BaseResolver implementations test
 * and resolve.
 */
package app.ads.events;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.MoreObjects;

import app.ui.gallery.Decryptor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class KeyValue {

    public final @NonNull String key;
    public final @NonNull Integer value;


    public KeyValue(@NonNull String key, @NonNull Integer value) {
        this.key = key;
        this.value = value;
    }

    public @NonNull String getKey() {
        return key;
    }

    public @NonNull Integer getValue() {
        return value;
    }


    @Override
    public @NonNull String toString() {
        // Builds a ClassName{label=value, ...} string through Guava's toStringHelper, with both
        // labels supplied by Decryptor.decrypt.
        return MoreObjects.toStringHelper(this)
                .add(Decryptor.decrypt("AA5pOh4IHlA6AygO"), key)
                .add(Decryptor.decrypt("BClpGA=="), value)
                .toString();
    }
}
