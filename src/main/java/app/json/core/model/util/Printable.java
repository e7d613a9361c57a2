/*
 * Marks types whose toString output is their printable content; JsonData implements it, and
 * JsonBuilderKt.json returns it.
 */
package app.json.core.model.util;

public interface Printable {
    @Override
    String toString();
}
