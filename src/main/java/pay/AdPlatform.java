package pay;

import java.util.LinkedHashMap;
import java.util.Map;

/** Reads an Alipay order string ("key=value&key=value", values optionally quoted). */
public final class AdPlatform {
    private AdPlatform() {
    }

    public static Map<String, String> parseOrderInfo(String orderInfo) {
        Map<String, String> map = new LinkedHashMap<>();
        if (orderInfo == null) {
            return map;
        }
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            map.put(pair.substring(0, eq), value);
        }
        return map;
    }
}
