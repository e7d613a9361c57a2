/*
 * Empty generic interface used as the return type of the flow builders.
 */
package app.flow.internal;

public interface AccountException<T> {
}
