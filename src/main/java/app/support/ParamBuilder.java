/*
 * Builds a parameter string describing the app and device. build() fills a map with the config ID,
 * app key, locale, manufacturer, model, SDK level and two fixed numbers under decoded key names.
 * encodeParams URL-encodes each pair with a decoded charset name, and filterPrintable strips
 * non-printable characters. Being a HashMap, the map gives no fixed pair order.
 */
package app.support;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.ui.gallery.Decryptor;
import app.util2.LocaleUtil;
import app2.StreamBody.context.AppContextHolder;
import app.sync2.ConfigStore;

public class ParamBuilder {
    // Keeps only printable ASCII characters.
    public static String filterPrintable(String src) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < src.length(); ++i) {
            char c = src.charAt(i);
            // Example: "a\tb" gives "ab", since tab is below 32.
            if (c >= 32 && c <= 126) out.append(c);
        }
        return out.toString();
    }

    // Joins the non-null entries as URL-encoded key=value pairs, each followed by ';'.
    public static String encodeParams(Map<String, String> params, String enc) {
        StringBuilder stringBuilder = new StringBuilder();

        try {
            Set<Map.Entry<String, String>> entries = params.entrySet();

            for (Map.Entry entry : entries) {
                // Null values are skipped, so a null model or manufacturer just drops that pair.
                if (entry.getValue() == null) {
                    continue;
                }
                stringBuilder.append(URLEncoder.encode((String) entry.getKey(), enc));
                stringBuilder.append('=');
                stringBuilder.append(URLEncoder.encode((String) entry.getValue(), enc));
                // Every pair, the last included, ends with ';': with UTF-8, {"k":"a b"} gives
                // "k=a+b;", and an empty map gives "".
                stringBuilder.append(';');
            }

            return stringBuilder.toString();
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name becomes an unchecked exception whose message ends with that
            // name.
            throw new RuntimeException(Decryptor.decode("") + enc, e);
        }

    }

    public static String build() {
        Map<String, String> map = new HashMap<String, String>();
        map.put(Decryptor.decode(""), String.valueOf(ConfigStore.instance().id()));
        map.put(Decryptor.decode(""), AppContextHolder.getAppKey());
        map.put(Decryptor.decode(""), String.valueOf(1));
        // The locale pair is added only when a current locale exists.
        if (LocaleUtil.current() != null) {
            map.put(Decryptor.decode(""), LocaleUtil.current().toString());
        }
        map.put(Decryptor.decode(""), Build.MANUFACTURER);
        map.put(Decryptor.decode(""), Build.MODEL);
        map.put(Decryptor.decode(""), String.valueOf(Build.VERSION.SDK_INT));
        map.put(Decryptor.decode(""), String.valueOf(228));
        String encodedParams = encodeParams(map, Decryptor.decode(""));
        if (encodedParams != null) {
            return filterPrintable(encodedParams);
        }
        return null;
    }

}
