package crashreport.ui;

/**
 * IDs with initializers are compile-time constants inlined into every user, so changing one means
 * rebuilding each class that reads it.
 */
public final class ViewIds {
    public static final int action0 = 2131361846;
    public static final int action_container = 2131361858;
    public static final int action_divider = 2131361860;
    public static final int action_image = 2131361861;
    public static final int action_text = 2131361867;
    public static final int actions = 2131361869;
    public static final int async = 2131361910;
    public static final int auto = 2131361913;
    public static final int blocking = 2131361944;
    public static final int bottom = 2131361946;
    public static final int cancel_action = 2131361996;
    public static final int chronometer = 2131362020;
    /**
     * These two are set in the static block, so callers read them at run time and cannot use them
     * as switch case labels.
     */
    public static final int cr_text_view_content;
    public static final int cr_text_view_title;
    public static final int end = 2131362171;
    public static final int end_padder = 2131362173;
    public static final int forever = 2131362293;
    public static final int icon = 2131362340;
    public static final int icon_group = 2131362342;
    public static final int info = 2131362377;
    public static final int italic = 2131362386;
    public static final int left = 2131363001;
    public static final int line1 = 2131363009;
    public static final int line3 = 2131363010;
    public static final int media_actions = 2131363080;
    public static final int none = 2131363143;
    public static final int normal = 2131363144;
    public static final int notification_background = 2131363147;
    public static final int notification_main_column = 2131363152;
    public static final int notification_main_column_container = 2131363153;
    public static final int right = 2131363347;
    public static final int right_icon = 2131363352;
    public static final int right_side = 2131363353;
    public static final int standard = 2131363513;
    public static final int start = 2131363514;
    public static final int status_bar_latest_event_content = 2131363525;
    public static final int tag_transition_group = 2131363562;
    public static final int text = 2131363571;
    public static final int text2 = 2131363572;
    public static final int time = 2131363599;
    public static final int title = 2131363605;
    public static final int top = 2131363630;

    static {
        cr_text_view_content = 2131362070;
        cr_text_view_title = 2131362071;
    }
}
