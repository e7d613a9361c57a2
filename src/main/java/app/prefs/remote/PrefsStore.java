package app.prefs.remote;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** SharedPrefsUtils under the name the ad counters (and other callers) use. */
public class PrefsStore extends SharedPrefsUtils {

    /** The string set under the key as a list (empty when there is none). */
    public static List<String> getStringList(Context context, String fileName, String key) {
        Set<String> values = getStringSet(context, fileName, key);
        return values == null ? new ArrayList<>() : new ArrayList<>(values);
    }
}
