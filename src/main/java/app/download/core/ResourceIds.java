/*
 * Holds int constants, one per name, and no methods; every value is distinct, and the values
 * strictly increase in declaration order, from 2131361846 for action0 to 2131363869 for
 * wrap_content. Most are assigned where declared, so they are compile-time constants that javac
 * copies into every class reading them. Eighteen are blank finals set in the static initializer
 * instead; those are read from this class at run time and cannot be used as switch case labels.
 */
package app.download.core;

/**
 * Declared final so it cannot be extended; every member is static, so callers read the values
 * through the class name.
 */
public final class ResourceIds {

    /**
     * Inline constant: a changed value reaches other classes only after they are recompiled,
     * because their copies of the number are fixed at compile time.
     */
    public static final int action0 = 2131361846;

    public static final int action_bar = 2131361850;

    public static final int action_bar_activity_content = 2131361851;

    public static final int action_bar_container = 2131361852;

    public static final int action_bar_root = 2131361853;

    public static final int action_bar_spinner = 2131361854;

    public static final int action_bar_subtitle = 2131361855;

    public static final int action_bar_title = 2131361856;

    public static final int action_container = 2131361858;

    public static final int action_context_bar = 2131361859;

    public static final int action_divider = 2131361860;

    public static final int action_image = 2131361861;

    public static final int action_menu_divider = 2131361862;

    public static final int action_menu_presenter = 2131361863;

    public static final int action_mode_bar = 2131361864;

    public static final int action_mode_bar_stub = 2131361865;

    public static final int action_mode_close_button = 2131361866;

    public static final int action_text = 2131361867;

    public static final int actions = 2131361869;

    public static final int activity_chooser_view_content = 2131361870;

    public static final int add = 2131361875;

    public static final int alertTitle = 2131361884;

    /**
     * Blank final: the compiler demands exactly one assignment in the static block below, and the
     * first read of it triggers initialization of this class.
     */
    public static final int app_update_guide_ok;

    public static final int app_update_notification_content;

    public static final int app_update_notification_icon;

    public static final int app_update_notification_large_image;

    public static final int app_update_notification_title;

    /**
     * Interleaved with blank finals but still a compile-time constant, because it has an
     * initializer on its own line.
     */
    public static final int async = 2131361910;

    public static final int auto = 2131361913;

    public static final int az_toast_content;

    public static final int az_toast_title;

    public static final int blocking = 2131361944;

    public static final int bottom = 2131361946;

    public static final int buttonPanel = 2131361981;

    public static final int cancel_action = 2131361996;

    public static final int center = 2131362005;

    public static final int checkbox = 2131362011;

    public static final int chronometer = 2131362020;

    public static final int common_dialog_button_container;

    public static final int content = 2131362050;

    public static final int contentPanel = 2131362052;

    public static final int custom = 2131362082;

    public static final int customPanel = 2131362083;

    public static final int decor_content_parent = 2131362094;

    public static final int default_activity_button = 2131362095;

    /**
     * The five dialog_* values are consecutive, 2131362112 through 2131362116, in the same order
     * as their declarations.
     */
    public static final int dialog_content;

    public static final int dialog_img;

    public static final int dialog_neg_button;

    public static final int dialog_pos_button;

    public static final int dialog_title;

    public static final int edit_query = 2131362153;

    public static final int end = 2131362171;

    public static final int end_padder = 2131362173;

    public static final int expand_activities_button = 2131362238;

    public static final int expanded_menu = 2131362240;

    public static final int forever = 2131362293;

    public static final int group_divider = 2131362309;

    public static final int guide_banner;

    public static final int guide_dialog_content;

    public static final int home = 2131362329;

    public static final int icon = 2131362340;

    public static final int icon_group = 2131362342;

    public static final int image = 2131362347;

    public static final int info = 2131362377;

    public static final int italic = 2131362386;

    /**
     * Values are not contiguous: italic is 2131362386 and left jumps to 2131363001, so no id can
     * be derived from a neighbor by offset.
     */
    public static final int left = 2131363001;

    public static final int line1 = 2131363009;

    public static final int line3 = 2131363010;

    public static final int listMode = 2131363012;

    public static final int list_item = 2131363013;

    public static final int match_parent = 2131363058;

    public static final int media_actions = 2131363080;

    public static final int message = 2131363086;

    public static final int multiply = 2131363131;

    public static final int none = 2131363143;

    public static final int normal = 2131363144;

    public static final int notification_background = 2131363147;

    public static final int notification_main_column = 2131363152;

    public static final int notification_main_column_container = 2131363153;

    /**
     * Filled in at class initialization like the other blank finals; the three nox_dialog_* values
     * run from 2131363156 to 2131363158.
     */
    public static final int nox_dialog_progressBar;

    public static final int nox_dialog_progressText;

    public static final int nox_dialog_rl;

    public static final int parentPanel = 2131363178;

    public static final int progressBar = 2131363234;

    public static final int progress_circular = 2131363237;

    public static final int progress_horizontal = 2131363238;

    public static final int radio = 2131363314;

    public static final int right = 2131363347;

    public static final int right_icon = 2131363352;

    public static final int right_side = 2131363353;

    public static final int screen = 2131363406;

    public static final int scrollIndicatorDown = 2131363408;

    public static final int scrollIndicatorUp = 2131363409;

    public static final int scrollView = 2131363410;

    public static final int search_badge = 2131363412;

    public static final int search_bar = 2131363413;

    public static final int search_button = 2131363414;

    public static final int search_close_btn = 2131363415;

    public static final int search_edit_frame = 2131363416;

    public static final int search_go_btn = 2131363417;

    public static final int search_mag_icon = 2131363418;

    public static final int search_plate = 2131363419;

    public static final int search_src_text = 2131363420;

    public static final int search_voice_btn = 2131363421;

    public static final int select_dialog_listview = 2131363433;

    public static final int shortcut = 2131363455;

    public static final int slide = 2131363472;

    public static final int spacer = 2131363485;

    public static final int split_action_bar = 2131363491;

    public static final int src_atop = 2131363506;

    public static final int src_in = 2131363507;

    public static final int src_over = 2131363508;

    public static final int standard = 2131363513;

    public static final int start = 2131363514;

    public static final int status_bar_latest_event_content = 2131363525;

    public static final int submenuarrow = 2131363533;

    public static final int submit_area = 2131363534;

    public static final int tabMode = 2131363549;

    public static final int tag_transition_group = 2131363562;

    public static final int tag_unhandled_key_event_manager = 2131363563;

    public static final int tag_unhandled_key_listeners = 2131363564;

    public static final int text = 2131363571;

    public static final int text2 = 2131363572;

    public static final int textSpacerNoButtons = 2131363574;

    public static final int textSpacerNoTitle = 2131363575;

    public static final int time = 2131363599;

    public static final int title = 2131363605;

    public static final int titleDividerNoCustom = 2131363606;

    public static final int title_template = 2131363613;

    public static final int toolbar = 2131363619;

    public static final int top = 2131363630;

    public static final int topPanel = 2131363632;

    /**
     * Another gap: topPanel is 2131363632 and uniform is 2131363802, 170 higher; as everywhere in
     * this class, no value is computed from another.
     */
    public static final int uniform = 2131363802;

    public static final int up = 2131363804;

    public static final int wrap_content = 2131363869;

    static {
        // Runs once, when the class is first initialized, assigning in the same order as the
        // declarations; leaving out or repeating any of these eighteen assignments fails
        // compilation.
        app_update_guide_ok = 2131361900;
        app_update_notification_content = 2131361901;
        app_update_notification_icon = 2131361902;
        app_update_notification_large_image = 2131361903;
        app_update_notification_title = 2131361904;
        az_toast_content = 2131361918;
        az_toast_title = 2131361919;
        common_dialog_button_container = 2131362043;
        dialog_content = 2131362112;
        dialog_img = 2131362113;
        dialog_neg_button = 2131362114;
        dialog_pos_button = 2131362115;
        dialog_title = 2131362116;
        guide_banner = 2131362322;
        guide_dialog_content = 2131362323;
        nox_dialog_progressBar = 2131363156;
        nox_dialog_progressText = 2131363157;
        nox_dialog_rl = 2131363158;
    }
}
