/*
 * Returns the single element of a collection that matches a predicate, and throws when none or
 * more than one match.
 */
package app.ads.core.util;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;

import java.util.Collection;
import java.util.NoSuchElementException;

import app.ui.gallery.Decryptor;

/**
 * 迭代器的集合通用函数
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ElementFinder {
    @NonNull
    public static <T> T findOnly(@NonNull
                                 Collection<? extends T> list, @NonNull
                                 Predicate<T> condition) {
        Preconditions.checkNotNull(list);
        Preconditions.checkNotNull(condition);
        T target = null;
        boolean found = false;// 表达式是否找到相应元素
        for (T element : list) {
            if (condition.apply(element)) {
                // A second match throws at once without scanning the rest. For example, with
                // matches at positions 1 and 3, the scan fails upon reaching position 3.
                if (found) {
                    throw new IllegalArgumentException(Decryptor.decode("IgVVOQgCHlA6A0EJVjsZAANXJk0MBUswTRUCWDtNDgRcdQAAHlo9BA8NGTABBAdcOxlP"));
                } else {
                    target = element;
                    found = true;
                }
            }
        }
        // The found flag, not target, marks success, so a matching null element is still returned.
        if (!found) {
            throw new NoSuchElementException(Decryptor.decode("IgVVOQgCHlA6A0EJVjsZAANXJk0PBRkwAQQHXDsZQQdYIQ4JA1cyTRUCXHUdEw9dPA4AHlx7"));
        } else {
            return target;
        }
    }
}
