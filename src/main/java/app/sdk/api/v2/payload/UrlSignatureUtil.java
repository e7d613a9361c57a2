package app.sdk.api.v2.payload;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import app.config4.StringCodec;
import sdk.login.core.auth.exception.LoginException;
import app.cache.data.AccountRecord;
import app.ui.gallery.Decryptor;

public class UrlSignatureUtil {
    public static final String KEY_UID;
    public static final String KEY_SIGN;
    public static final String KEY_TOKEN;
    public static final String KEY_EXTRA;

    static {
        Decryptor.decode("");
        KEY_UID = Decryptor.decode("");
        Decryptor.decode("");
        Decryptor.decode("");
        KEY_SIGN = Decryptor.decode("");
        KEY_TOKEN = Decryptor.decode("");
        KEY_EXTRA = Decryptor.decode("");
    }

    public static String buildSignedUrl(Context context, String str, String str2, String str3, byte[] bArr) throws LoginException {
        String str4;
        String str5;
        if (TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3)) {
            return null;
        }
        long j = Crc32Util.checksum(bArr);
        if (j < 0) {
            throw new LoginException(Decryptor.decode(""));
        }
        String strEncode = StringCodec.encodeString(str2);
        if (strEncode == null) {
            throw new LoginException(Decryptor.decode(""));
        }
        long jChecksum = Crc32Util.checksum(str3.getBytes());
        if (jChecksum < 0) {
            throw new LoginException(Decryptor.decode(""));
        }
        String strEncrypt = RsaCipher.encrypt(Decryptor.decode("") + (jChecksum ^ j) + Decryptor.decode("") + strEncode, str);
        if (strEncrypt == null) {
            return null;
        }
        try {
            str4 = URLEncoder.encode(str2, Decryptor.decode(""));
            str5 = URLEncoder.encode(strEncrypt, Decryptor.decode(""));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        if (TextUtils.isEmpty(str4) || TextUtils.isEmpty(str5)) {
            return null;
        }
        return KEY_UID + Decryptor.decode("") + str4 + Decryptor.decode("") + Decryptor.decode("") + Decryptor.decode("") + str5;
    }

    public static Map<String, String> parseParams(String str) {
        if (TextUtils.isEmpty(str)) {
            return Collections.EMPTY_MAP;
        }
        try {
            String[] strArrSplit = str.split(Decryptor.decode(""));
            HashMap map = new HashMap();
            for (int i = 0; i < strArrSplit.length; i++) {
                String str2 = strArrSplit[i];
                if (!TextUtils.isEmpty(str2)) {
                    String[] strArrSplit2 = str2.split(Decryptor.decode(""));
                    if (strArrSplit2 != null && strArrSplit2.length == 2) {
                        map.put(strArrSplit2[0], strArrSplit2[1]);
                    }
                }
            }
            return map;
        } catch (Exception e) {
            return Collections.EMPTY_MAP;
        }
    }

    public static String[] parseSignedPair(String str, String str2) {
        String strDecode;
        String[] strArrSplit = str.split(Decryptor.decode(""));
        if (strArrSplit == null || strArrSplit.length < 2) {
            return null;
        }
        String str3 = strArrSplit[0];
        String str4 = strArrSplit[1];
        try {
            strDecode = URLDecoder.decode(str2, Decryptor.decode(""));
        } catch (Exception e) {
            strDecode = null;
        }
        if (TextUtils.isEmpty(strDecode)) {
            return null;
        }
        if (str3.equals(StringCodec.encodeString(strDecode)) && TextUtils.isDigitsOnly(str4)) {
            return new String[]{strDecode, str4};
        }
        return null;
    }

    public static Map<String, String> parseTokenFromHeaders(Headers headers) {
        List<String> strValue;
        HashMap map = new HashMap();
        if (headers != null && (strValue = headers.values(Decryptor.decode(""))) != null) {
            for (String str : strValue) {
                if (!TextUtils.isEmpty(str)) {
                    String str2 = parseParams(str).get(KEY_TOKEN);
                    if (!TextUtils.isEmpty(str2)) {
                        map.put(KEY_TOKEN, str2);
                    }
                }
            }
        }
        // Replace the default cookie handler with an empty one
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
        cookieManager.getCookieStore().removeAll();
        String str3 = (String) map.get(KEY_TOKEN);
        if (str3 != null) {
            try {
                map.put(KEY_TOKEN, URLDecoder.decode(str3, Decryptor.decode("")));
                return map;
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
        return null;
    }

    public static Map<String, String> parseHeaderParams(Headers headers, String str) {
        List<String> str2;
        String[] strArrParseSignedPair;
        HashMap map = new HashMap();
        if (headers != null && (str2 = headers.values(Decryptor.decode(""))) != null) {
            for (String str3 : str2) {
                if (!TextUtils.isEmpty(str3)) {
                    Map<String, String> params = parseParams(str3);
                    String str4 = params.get(KEY_UID);
                    String str5 = params.get(KEY_SIGN);
                    String str6 = params.get(KEY_TOKEN);
                    if (!TextUtils.isEmpty(str4)) {
                        map.put(KEY_UID, str4);
                    }
                    if (!TextUtils.isEmpty(str5)) {
                        map.put(KEY_SIGN, str5);
                    }
                    if (!TextUtils.isEmpty(str6)) {
                        map.put(KEY_TOKEN, str6);
                    }
                }
            }
        }
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
        cookieManager.getCookieStore().removeAll();
        String str7 = (String) map.get(KEY_SIGN);
        String str8 = (String) map.get(KEY_UID);
        String str9 = (String) map.get(KEY_TOKEN);
        if (str9 != null) {
            try {
                map.put(KEY_TOKEN, URLDecoder.decode(str9, Decryptor.decode("")));
            } catch (UnsupportedEncodingException e) {
            }
        }
        if (map.get(KEY_UID) != null && map.get(KEY_SIGN) != null) {
            try {
                String strDecrypt = RsaCipher.decrypt(URLDecoder.decode(str7, Decryptor.decode("")), str);
                if (strDecrypt != null && (strArrParseSignedPair = parseSignedPair(strDecrypt, str8)) != null) {
                    map.put(KEY_EXTRA, strArrParseSignedPair[1]);
                    map.put(KEY_UID, strArrParseSignedPair[0]);
                    return map;
                }
                return null;
            } catch (UnsupportedEncodingException e2) {
                return null;
            }
        }
        if (map.size() == 0) {
            return null;
        }
        return map;
    }

    public static String buildSignedUrlFromRequest(Context context, AccountRecord accountRecord, String str) throws LoginException {
        if (accountRecord == null) {
            throw new LoginException(Decryptor.decode(""));
        }
        String key = ApiResultAccessor.getKey(accountRecord);
        String uid = ApiResultAccessor.getUid(accountRecord);
        String extra = ApiResultAccessor.getExtra(accountRecord);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(uid) || TextUtils.isEmpty(extra)) {
            throw new LoginException(Decryptor.decode(""));
        }
        return buildSignedUrl(context, key, uid, extra, str.getBytes(Charset.forName(Decryptor.decode(""))));
    }

    public static String buildSignedUrlFromString(Context context, String str, String str2, String str3, String str4, boolean z) throws LoginException {
        if (z) {
            try {
                str4 = URLDecoder.decode(str4, Decryptor.decode(""));
            } catch (UnsupportedEncodingException e) {
            }
        }
        return buildSignedUrl(context, str, str2, str3, str4.getBytes());
    }
}
