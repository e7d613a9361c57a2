/*
 * Empty final class with no fields, methods or behaviour.
 */
package app.feed.viewmodel;

public final class AppInitializer {
}
