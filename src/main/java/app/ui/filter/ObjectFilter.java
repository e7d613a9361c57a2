/*
 * Abstract base for Guava predicates over any object. Subclasses supply apply.
 */
package app.ui.filter;

import com.google.common.base.Predicate;

public abstract class ObjectFilter implements Predicate<Object> {

}
