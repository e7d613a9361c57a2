package crashreport.ui;

/**
 * Fields set in the static block are not compile-time constants, so callers read them at run time
 * and cannot use them as switch case labels. Fields with initializers are copied into callers at
 * compile time.
 */
public final class CrashStringIds {
    public static final int cr_btn_cancel;
    public static final int cr_btn_detail;
    public static final int cr_btn_nostart;
    public static final int cr_btn_start;
    public static final int cr_btn_upload;
    public static final int cr_btn_upload_new = 2131886466;
    public static final int cr_first_content;
    public static final int cr_first_title;
    public static final int cr_title;
    public static final int cr_upload_description;
    public static final int cr_upload_error;
    public static final int cr_upload_ok;
    public static final int cr_upload_progress;
    public static final int crash_button_hide;
    public static final int status_bar_notification_info_overflow = 2131887063;

    static {
        cr_btn_cancel = 2131886461;
        cr_btn_detail = 2131886462;
        cr_btn_nostart = 2131886463;
        cr_btn_start = 2131886464;
        cr_btn_upload = 2131886465;
        cr_first_content = 2131886467;
        cr_first_title = 2131886468;
        cr_title = 2131886469;
        cr_upload_description = 2131886470;
        cr_upload_error = 2131886471;
        cr_upload_ok = 2131886472;
        cr_upload_progress = 2131886473;
        crash_button_hide = 2131886474;
    }
}
