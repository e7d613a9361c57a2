/*
 * Declares an empty final class with no fields or methods.
 */
package app.wallpaper.event;

public final class EventHelper {
}
