/*
 * Lets a component supply a list of objects for collection; the default implementation checks the
 * receiver for null and returns an empty list.
 */
package app.attribution;

import java.util.List;

import runtime.collections.CollectionUtils;
import runtime.platform.support.Preconditions;

public interface Collectable {

    List<Object> collect();

    // Default implementation used by implementers of the interface.
    final class DefaultImpls {
        public static List<Object> collect(Collectable collectable) {
            Preconditions.checkNotNullParameter(collectable, "this");
            return CollectionUtils.emptyList();
        }
    }
}
