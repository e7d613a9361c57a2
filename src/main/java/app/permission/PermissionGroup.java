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
}
