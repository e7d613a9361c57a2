/*
 * Holds one fixed integer constant, ucrop_menu_activity, for other code to reference.
 */
package app.crop;

public final class UcropIdRes {
    public static final int ucrop_menu_activity = 2131623943;
}
