/*
 * An empty final class with no fields or methods of its own.
 */
package app.ai.model;

public final class UnusedHolder {
}
