/*
 * Empty abstract type with no members, so subclasses inherit nothing beyond Object.
 */
package app.web.bridge.page;

public abstract class PageHost {
}
