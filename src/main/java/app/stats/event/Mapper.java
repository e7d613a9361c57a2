/*
 * Base for mappers that produce a string array from segment and key arrays.
 */
package app.stats.event;

public abstract class Mapper {
    public abstract String[] map(String[] segments, String[] keys);
}
