/*
 * Supplies the private "ai_share_pref" SharedPreferences in which TagRepository keeps its cache
 * timestamps; invoke runs through the lazy prefsLazy on the first prefs() call.
 */
package app.ai.callback;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.cache.store.AppContextHolder;

public final class PrefsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
    public static final PrefsProvider INSTANCE = new PrefsProvider();

    public PrefsProvider() {
        super(0);
    }

    @Override
    public final SharedPreferences invoke() {
        Context context = AppContextHolder.getContext();
        return context.getSharedPreferences("ai_share_pref", Context.MODE_PRIVATE);
    }
}
