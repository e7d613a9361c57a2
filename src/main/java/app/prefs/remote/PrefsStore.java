package app.prefs.remote;

/** SharedPrefsUtils under the name the ad counters (and other callers) use. */
public class PrefsStore extends SharedPrefsUtils {
}
