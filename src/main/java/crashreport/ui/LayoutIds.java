package crashreport.ui;

public final class LayoutIds {
    /**
     * Only this ID is assigned during class init, so it is read at run time and cannot be a switch
     * case label. The others are constants copied into callers when they compile.
     */
    public static final int layout_fragment_privacy;
    public static final int notification_action = 2131559649;
    public static final int notification_action_tombstone = 2131559650;
    public static final int notification_media_action = 2131559652;
    public static final int notification_media_cancel_action = 2131559653;
    public static final int notification_template_big_media = 2131559654;
    public static final int notification_template_big_media_custom = 2131559655;
    public static final int notification_template_big_media_narrow = 2131559656;
    public static final int notification_template_big_media_narrow_custom = 2131559657;
    public static final int notification_template_custom_big = 2131559658;
    public static final int notification_template_icon_group = 2131559659;
    public static final int notification_template_lines_media = 2131559660;
    public static final int notification_template_media = 2131559661;
    public static final int notification_template_media_custom = 2131559662;
    public static final int notification_template_part_chronometer = 2131559663;
    public static final int notification_template_part_time = 2131559664;

    static {
        layout_fragment_privacy = 2131559541;
    }
}
