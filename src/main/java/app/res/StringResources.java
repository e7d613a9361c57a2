package app.res;

import com.mellaria.hygptcts.R;

/** The strings (R.string) of the web page's dialogs and file chooser. */
public final class StringResources {
    private StringResources() {
    }

    public static final int common_yes = R.string.common_yes;
    public static final int common_no = R.string.common_no;
    public static final int common_accept = R.string.common_accept;
    public static final int common_decline = R.string.common_decline;
    public static final int ok = R.string.ok;
    public static final int cancel = R.string.cancel;
    public static final int resource_video_capture = R.string.resource_video_capture;
    public static final int resource_audio_capture = R.string.resource_audio_capture;
    public static final int resource_protected_media_id = R.string.resource_protected_media_id;
    public static final int ssl_dialog_error_title = R.string.ssl_dialog_error_title;
    public static final int ssl_dialog_error_message = R.string.ssl_dialog_error_message;
    public static final int geolocation_permissions_prompt_message = R.string.geolocation_permissions_prompt_message;
    public static final int geolocation_permissions_prompt_share = R.string.geolocation_permissions_prompt_share;
    public static final int geolocation_permissions_prompt_dont_share = R.string.geolocation_permissions_prompt_dont_share;
    public static final int uploads_disabled_toast = R.string.uploads_disabled_toast;
}
