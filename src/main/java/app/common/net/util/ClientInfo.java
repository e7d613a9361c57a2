/*
 * Fills a caller's JSON object with client identity, version, device model, locale and time-zone
 * offset, taking the locale text from getLocaleString.
 */
package app.common.net.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ai.app.CameraApp;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.support.util.LocaleUtils;
import app.config4.PackageInfoCache;
import app.prefs.remote.LegacyTinkerInfo;

public class ClientInfo {

    public static String getLocaleString() {
        Locale locale = LocaleUtils.getLocale();
        String lang = locale.getLanguage();
        String country = locale.getCountry();
        // Joins language and country with an underscore, e.g. en and US give en_US; with no
        // country only the language is returned, e.g. fr.
        return TextUtils.isEmpty(country) ? lang : lang + "_" + country;
    }

    public static void fillClientInfo(JSONObject json) throws JSONException {
        Context context = CameraApp.getGlobalContext();
        String packageName = context.getPackageName();
        // JSONObject.put with a null value removes the key, so null ids are written as empty
        // strings to keep the key present.
        json.put("clientId", LegacyTinkerInfo.getClientId(context) != null ? LegacyTinkerInfo.getClientId(context) : "");
        json.put("pid", "36481");
        json.put("channelId", LegacyTinkerInfo.getChannelId(context) != null ? LegacyTinkerInfo.getChannelId(context) : "");
        json.put("versionCode", PackageInfoCache.getVersionCode(context, packageName));
        json.put("versionName", "1.0.3.101.1001");
        json.put("model", Build.MODEL);
        json.put("locale", getLocaleString() != null ? getLocaleString() : "");
        json.put("packageName", packageName);
        // Raw offset in milliseconds from UTC, ignoring daylight saving, e.g. a UTC+8 zone gives
        // 28800000.
        json.put("localZone", TimeZone.getDefault().getRawOffset());
    }
}
