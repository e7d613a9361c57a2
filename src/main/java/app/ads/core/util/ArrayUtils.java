package app.ads.core.util;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ArrayUtils {
    /**
     * Whether the <em>array</em> is {@code null} or empty.
     */
    public static <T> boolean isNullOrEmpty(@Nullable T[] array) {
        // A non-null array that holds only null elements still counts as non-empty.
        return (array == null) || (array.length == 0);
    }
}
