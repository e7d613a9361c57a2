/*
 * Builds the Bundle payloads for analytics events; each builder sets action_s plus its own fields.
 * Keys ending in _s hold strings and those in _l hold numbers, so ids, result codes and version
 * codes are turned into strings with String.valueOf before being stored, while durations, counts
 * and version codes under _l keys stay numeric.
 */
package app.image2;

import android.os.Bundle;

import app.util3.MiuiHelper;

public class StatsBundles {
    /**
     * Parameters are type, result code, duration, APK count, update flag and file count, in that
     * order; note the file count comes after the boolean.
     */
    public static Bundle buildEndEvent(String string, int n, long l, int n2, boolean bl, int n3) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "end");
        bundle.putString("type_s", string);
        // A result code of 0 is stored as "0".
        bundle.putString("result_code_s", String.valueOf(n));
        bundle.putLong("take_l", l);
        // Stored with putInt even though the key ends in _l.
        bundle.putInt("apk_count_l", n2);
        bundle.putInt("file_count_l", n3);
        // The boolean is stored as 1 for true and 0 for false.
        bundle.putInt("can_updated_l", bl ? 1 : 0);
        return bundle;
    }

    /**
     * Start event; an id of 42 is stored as "42".
     */
    public static Bundle buildStartEvent(long id, String type, String fromSource, String downloadLocation, int versionCode, String packageName, String refUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "start");
        bundle.putString("type_s", type);
        bundle.putString("from_source_s", fromSource);
        bundle.putString("id_s", String.valueOf(id));
        bundle.putString("ref_url_s", refUrl);
        bundle.putString("download_location_s", downloadLocation);
        bundle.putString("version_code_s", String.valueOf(versionCode));
        bundle.putString("package_name_s", packageName);
        return bundle;
    }

    /**
     * Click event with ten caller fields; installType is also stringified, e.g. 1 becomes "1".
     */
    public static Bundle buildClickEvent(long id, String fromSource, String toDestination, String type, String trigger, int resultCode, String text, int versionCode, String packageName, int installType) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(id));
        bundle.putString("action_s", "click");
        bundle.putString("from_source_s", fromSource);
        bundle.putString("type_s", type);
        bundle.putString("to_destination_s", toDestination);
        bundle.putString("trigger_s", trigger);
        bundle.putString("result_code_s", String.valueOf(resultCode));
        bundle.putString("text_s", text);
        bundle.putString("version_code_s", String.valueOf(versionCode));
        bundle.putString("package_name_s", packageName);
        bundle.putString("install_type_s", String.valueOf(installType));
        return bundle;
    }

    /**
     * Image preload result, keyed like the image load event apart from its action.
     */
    public static Bundle buildImagePreloadEvent(long id, String text, int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(id));
        bundle.putString("action_s", "image_preload");
        bundle.putString("result_code_s", String.valueOf(resultCode));
        bundle.putString("text_s", text);
        return bundle;
    }

    /**
     * Action name comes from the caller; curVersionCode is widened from int to long by putLong.
     */
    public static Bundle buildActionEvent(String action, String defaultChannel, String installSource, long lastVersionCode, int curVersionCode, String packageName) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", action);
        bundle.putString("default_apk_channel_s", defaultChannel);
        bundle.putString("install_source_s", installSource);
        bundle.putLong("last_version_code_l", lastVersionCode);
        bundle.putLong("cur_version_code_l", curVersionCode);
        bundle.putString("package_name_s", packageName);
        // Adds the system version string reported by MiuiHelper.
        bundle.putString("rom_vc_s", MiuiHelper.getMiuiVersion());
        return bundle;
    }

    /**
     * Unlike buildEndEvent, carries the source, URL and a free-text reason instead of counts and
     * timing.
     */
    public static Bundle buildEndEventWithReason(long id, String type, String fromSource, String refUrl, int resultCode, String reason) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "end");
        bundle.putString("type_s", type);
        bundle.putString("from_source_s", fromSource);
        bundle.putString("id_s", String.valueOf(id));
        bundle.putString("ref_url_s", refUrl);
        bundle.putString("result_code_s", String.valueOf(resultCode));
        bundle.putString("reason_s", reason);
        return bundle;
    }

    /**
     * Same fields as buildImagePreloadEvent with action image_load.
     */
    public static Bundle buildImageLoadEvent(long long1, String string, int n) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(long1));
        bundle.putString("action_s", "image_load");
        bundle.putString("result_code_s", String.valueOf(n));
        bundle.putString("text_s", string);
        return bundle;
    }

    /**
     * Show event with only id, source and type.
     */
    public static Bundle buildShowEvent(long id, String fromSource, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("id_s", String.valueOf(id));
        bundle.putString("action_s", "show");
        bundle.putString("from_source_s", fromSource);
        bundle.putString("type_s", type);
        return bundle;
    }

    /**
     * First argument is the action and second the type.
     */
    public static Bundle buildSimpleEvent(String string, String string2) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", string);
        bundle.putString("type_s", string2);
        return bundle;
    }
}
