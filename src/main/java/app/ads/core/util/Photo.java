package app.ads.core.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.Iterator;
import java.util.Map;

import app.ui.gallery.Decryptor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class Photo {
    // methods for the Map receiver

    /**
     * Whether the <em>map</em> is {@code null} or empty.
     */
    public static boolean isNullOrEmpty(@Nullable Map<?, ?> map) {
        return (map == null) || map.isEmpty();
    }

    /**
     * Creates and returns the string representation of {@code map}.
     *
     * @param map map elements which may be {@code null}
     * @return the string form of the map's entries
     */
    @NonNull
    public static String mapToString(@Nullable Map<?, ?> map) {
        if (isNullOrEmpty(map)) {
            return Decryptor.decode("Ghc=");
        } else {
            Iterator<?> iterator = map.entrySet().iterator();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append('{');

            // isEmpty is true only on the first pass, so the separator goes between entries, never
            // before the first or after the last.
            for (boolean isEmpty = true; iterator.hasNext(); isEmpty = false) {
                if (!isEmpty) {
                    stringBuilder.append(Decryptor.decode("TUo="));
                }

                // Each entry prints with its own toString, so the output depends on the map's
                // entry class.
                stringBuilder.append(iterator.next());
            }

            stringBuilder.append('}');
            return stringBuilder.toString();

        }
    }
}
