/*
 * Abstract base that BlockFlow extends, making each flow an AccountException.
 */
package app.flow.internal;

public abstract class AbstractFlow implements AccountException {
}
