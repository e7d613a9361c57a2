/*
 * Declares an empty final class with no members in the model package.
 */
package app.ai.model;

public final class AdPlatform {
}
