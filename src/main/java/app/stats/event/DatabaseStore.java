/*
 * Holds one integer constant named text_tip and no behavior.
 */
package app.stats.event;

public final class DatabaseStore {
    public static final int text_tip = 2131363583;
}
