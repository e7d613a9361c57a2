package app.permission;

/**
 * This is a plain data holder. PermissionHelper treats permissions[0] of an enabled group as the
 * permission it matches against.
 */
public class PermissionGroup {
    public int colorRes;
    public int descRes;
    public boolean enabled;
    public int iconRes;
    public String[] permissions;
    public int sortOrder;
    public int subtitleRes;
    public int titleRes;
    public int weight;
    public int nameRes;
    public int tipRes;
    public int bgRes;
    /** Must be granted before the permission list counts as done. */
    public boolean required;
    public int selectedIconRes;
    public int titleColor;
    public int titleTextColor;
    /** The row's text on its accent colour, once granted. */
    public int textColor;
    /** The row's main colour: its background once granted, its icon before. */
    public int accentColor;
    /** The row's dark subtitle before it is granted. */
    public int commonColor;
}
