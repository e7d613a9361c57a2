package app.config.keys;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import app.net.HttpUtil;
import app.net.http.LoadResult;
import app.notification2.AppCacheStore;
import app.prefs.remote.PrefsStore;

/**
 * The update service's client (UpdateChecker's source): asks the update host (the provider's official
 * url, base_host.prop) which updates there are for this app and its version, keeps the answer's list
 * and hands the answer (null when there is none) to the listener, on a thread of its own.
 */
public final class PushBroadcastHelper {
    private static final String PREFS = "nox";
    private static final String KEY_ITEMS = "update_items";

    public interface ResultCallback {
        void onResult(LoadResult response);
    }

    private PushBroadcastHelper() {
    }

    public static void registerListener(Context context, ResultCallback callback) {
        Context app = context.getApplicationContext();
        new Thread(() -> callback.onResult(ask(app)), "update-check").start();
    }

    /** The updates of the last answer. */
    public static List<ConstantsView> getRegisteredItems(Context context) {
        String items = PrefsStore.getString(context, PREFS, KEY_ITEMS, "[]");
        return new Gson().fromJson(items, new TypeToken<List<ConstantsView>>() { }.getType());
    }

    private static LoadResult ask(Context context) {
        HttpUrl host = HttpUrl.parse(AppCacheStore.getInstance().getProvider().getOfficialUrl());
        if (host == null) {
            return null;
        }
        try {
            int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            HttpUrl url = host.newBuilder().addPathSegments("v1/app/update")
                    .addQueryParameter("pkg", context.getPackageName())
                    .addQueryParameter("version_code", String.valueOf(version)).build();
            try (Response response = HttpUtil.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
                int code = answer.get("code").getAsInt();
                if (code == 0) {
                    PrefsStore.putString(context, PREFS, KEY_ITEMS, answer.get("data").toString());
                }
                return new LoadResult(code);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
