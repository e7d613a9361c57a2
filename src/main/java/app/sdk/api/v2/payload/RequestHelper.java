/*
 * Static helpers that launch activities with optional exception suppression and assemble the
 * common form fields for account requests. addCommonParams is the main path: it adds app id,
 * version code, token, a mode flag, a signed query from buildQueryString, a stored value and a
 * device signature, in that order. buildQueryString fills missing extra params from shared
 * preferences, buildInterfacesJson and IdentityCache before signing them. Most lookups go through
 * AccountSdk.getSessionStore(), and many failures are caught so the request is still built with
 * fewer fields.
 */
package app.sdk.api.v2.payload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;
import java.util.Set;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.gallery.Decryptor;

import app.config4.CheckDelegate;
import app.config4.CryptoUtils;
import app.config4.DeviceInfoProvider;
import app.config4.IdentityCache;
import app.config4.StringCodec;
import app.cache.store.AppContextHolder;
import app.netinfo.NetworkUtils;
import app.netinfo.NetworkUtils.InterfaceInfo;
import app.account.data.AccountStore;
import account.impl.AccountSdk;
import digest.Digest;

public class RequestHelper {

    /**
     * Values sent for the boolean mode flag added in addCommonParams.
     */
    private static final String PUNE_TRUE_STRING = "1";
    private static final String PUNE_FALSE_STRING = "0";

    /**
     * 启动activity
     */
    @Deprecated
    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, false);
    }

    /**
     * 启动activity
     *
     * @param rethrow 启动失败时是否抛出异常
     */
    @Deprecated
    public static void startActivity(Context context, Intent intent, boolean rethrow) {
        if (context == null || intent == null) {
            return;
        }

        // A context that is not an Activity has no task to launch into, so without NEW_TASK
        // Android rejects the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Launch failures such as a missing target activity are dropped unless rethrow is set; the
        // caller gets no other signal.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            if (rethrow) {
                throw e;
            }
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        startActivityForResult(activity, intent, requestCode, false);
    }

    /**
     * 启动activity
     *
     * @param rethrow 启动失败时是否抛出异常
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, boolean rethrow) {
        if (activity == null || intent == null) {
            return;
        }

        // Same failure rule as startActivity; no NEW_TASK flag is needed because the caller is an
        // Activity.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            if (rethrow) {
                throw e;
            }
        }
    }

    /**
     * 检测错误码是否是被设定为忽略
     *
     * @param retCode 错误码
     * @return true 被设定为忽略
     */
    public static boolean isIgnorableCode(int retCode) {

        if (AccountSdk.getSessionStore() == null) {
            return false;
        }

        int[] ignoreCodes = AccountSdk.getSessionStore().getIgnoredCodes();
        if (ignoreCodes == null) {
            return false;
        }

        // Entries are checked in order and -4900 acts as a wildcard: e.g. {-4900} makes every
        // retCode ignorable, {5, 7} only 5 and 7, and an empty array gives false.
        for (int ignoreCode : ignoreCodes) {
            if (ignoreCode == -4900) { // -4900 表示忽略所有错误码
                return true;
            } else if (ignoreCode == retCode) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取用户token
     */
    public static synchronized String getUserToken(Context context) {
        String token = null;
        // The session store is tried first; any exception, including a missing store, switches to
        // a static method found by reflection that takes the context. If that also fails the
        // result is null.
        try {
            token = AccountSdk.getSessionStore().getSessionToken();
        } catch (Exception e) {
            String className = Decryptor.decode("");
            String methodName = Decryptor.decode("");
            try {
                token = (String) ReflectionUtil.invokeStatic(className,
                        methodName, new Class[]{Context.class}, context);
            } catch (Exception ex) {
            }
        }
        return token;
    }

    /**
     * 获取网络信息
     */
    public static String buildInterfacesJson() {
        try {
            // Each interface becomes one JSON object with its address, a hex digest of its name
            // and its up state, so the raw name is not sent. An empty list gives "[]" and any
            // exception gives null.
            JSONArray jsonArray = new JSONArray();
            ArrayList<InterfaceInfo> interfaceInfoList = NetworkUtils.getNetworkInterfaces();
            if (!interfaceInfoList.isEmpty()) {
                int size = interfaceInfoList.size();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = new JSONObject();
                    InterfaceInfo interfaceInfo = interfaceInfoList.get(i);
                    String nameHash = Digest.hash(interfaceInfo.name).toHex();
                    String addressKey = Decryptor.decode("");
                    jsonObject.put(addressKey, interfaceInfo.address);
                    String nameKey = Decryptor.decode("");
                    jsonObject.put(nameKey, nameHash);
                    String upKey = Decryptor.decode("");
                    jsonObject.put(upKey, interfaceInfo.up);
                    jsonArray.put(jsonObject);
                }
            }

            return jsonArray.toString();
        } catch (Exception e) {
        }
        return null;
    }

    public synchronized static String getChannelId(Context context) {
        // The stored channel id is kept unless it is empty or equals the default channel; then a
        // non-empty LocaleSettings value replaces it. Errors in that check keep the stored value.
        String value = AccountSdk.getSessionStore().getChannelId();
        try {
            if (TextUtils.isEmpty(value) || TextUtils.equals(value, AppContextHolder.getDefaultChannel())) {
                String LANGUAGE = LocaleSettings.getStoredValue(context);
                if (!TextUtils.isEmpty(LANGUAGE)) {
                    value = LANGUAGE;
                }
            }
        } catch (Exception e) {
        }

        return value;
    }

    public static String buildQueryString(Context context, Bundle extraParams) {
        // A null bundle is replaced so the defaults below can still be added; a bundle passed in
        // is written to directly, so the caller sees the added keys.
        if (extraParams == null) {
            extraParams = new Bundle();
        }

        // prefs value
        if (!extraParams.containsKey(Decryptor.decode(""))) {
            // Defaults are only added when the caller did not supply the key, so caller values are
            // never overwritten.
            String pfParams = getPrefsValue(context);
            extraParams.putString(Decryptor.decode(""), pfParams);
        }

        // add network info
        if (!extraParams.containsKey(Decryptor.decode(""))) {
            String networkInfo = buildInterfacesJson();
            extraParams.putString(Decryptor.decode(""), networkInfo);
        }

        // add identity
        if (!extraParams.containsKey(Decryptor.decode(""))) {
            String identity = IdentityCache.getIdentity();
            // A null or empty identity adds nothing, unlike the two entries above, which are put
            // even when empty or null.
            if (identity != null && identity.length() > 0) {
                extraParams.putString(Decryptor.decode(""), identity);
            }
        }

        StringBuilder builder = new StringBuilder();
        boolean first = true;
        // Pairs are joined in Bundle keySet order as key, separator, value with a delimiter
        // between pairs; empty keys are skipped and a non-string value reads as null.
        Set<String> keys = extraParams.keySet();
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            String value = extraParams.getString(key);
            if (!first) {
                builder.append(Decryptor.decode(""));
            } else {
                first = false;
            }

            String keyValueSeparator = Decryptor.decode("");

            builder.append(key).append(keyValueSeparator).append(value);
        }

        // The joined string is signed with the codec secret and only the Base64 signature,
        // URL-encoded, is returned; the parameter values themselves are not part of the result.
        String secret = StringCodec.getSecret();
        byte[] signedBytes = CryptoUtils.sign(builder.toString(), secret);
        String signature = CryptoUtils.base64Encode(signedBytes);

        try {
            String charsetName = Decryptor.decode("");
            return URLEncoder.encode(signature, charsetName);
        } catch (Exception e) {
        }
        // Reached only when URL encoding throws.
        return "";
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            // Close errors are caught so cleanup never interrupts the caller.
            try {
                cursor.close();
            } catch (Throwable e) {
            }
        }
    }

    public static String getPrefsValue(Context context) {
        // Reads a private preferences file named after the package plus a suffix; a missing key
        // gives an empty string.
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName() + Decryptor.decode(""), Context.MODE_PRIVATE);
        String key = Decryptor.decode("");
        return pref.getString(key, "");
    }

    public static FormBody.Builder addCommonParams(Context context, FormBody.Builder builder) {
        // A null builder returns null before any store lookup.
        if (builder == null) {
            return null;
        }

        // appid
        String appId = AccountSdk.getSessionStore().getAppId();
        builder.add(Decryptor.decode(""), appId);

        // version code
        String appVersion = String.valueOf(AccountSdk.getSessionStore().getVersionCode());
        builder.add(Decryptor.decode(""), appVersion);

        // token
        String token = getUserToken(context);
        // The token field is left out when getUserToken returns null or empty.
        if (!TextUtils.isEmpty(token)) {
            builder.add(Decryptor.decode(""), token);
        }

        String partnerModeKey = Decryptor.decode("");
        // Any error from CheckDelegate drops this one field instead of failing the whole request.
        try {
            boolean isPartnerMode = CheckDelegate.isEnabled(context);
            builder.add(partnerModeKey, isPartnerMode ? PUNE_TRUE_STRING : PUNE_FALSE_STRING);
        } catch (Throwable throwable) {
        }

        try {
            // The signed query and the stored value share one try, so a failure in
            // buildQueryString also skips the stored value.
            if (AccountSdk.getSessionStore() != null) {
                Bundle extraParams = AccountSdk.getSessionStore().getExtraParams();
                String queryKey = Decryptor.decode("");
                String queryString = buildQueryString(context, extraParams);
                builder.add(queryKey, queryString);
            }
            String value = AccountStore.getValue(context, Decryptor.decode(""));
            if (!TextUtils.isEmpty(value)) {
                String valueKey = Decryptor.decode("");
                builder.add(valueKey, value);
            }
        } catch (Throwable throwable) {
        }

        String accessToken = AccountSdk.getSessionStore().getAccessToken();
        String channelId = getChannelId(context);

        // 获取设备信息
        String deviceSignature = DeviceInfoProvider.getInstance().getDeviceSignature(context, accessToken, channelId, "");
        String key = Decryptor.decode("");

        builder.add(key, deviceSignature);

        return builder;
    }

    public static String randomString(int length) {
        String str = Decryptor.decode("");
        Random random = new Random();

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // Each of the length characters is drawn from indices 0 to 61 of the decoded string; a
            // length of 0 or less returns an empty string.
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }
}
