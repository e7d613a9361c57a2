/*
 * Signs and verifies parameter maps with RSA. buildSignContent flattens the map into key=value
 * pairs joined by &. sign and verifySignature first remove any signature entry so the signature is
 * never part of the signed text.
 */
package app.common.net.util;

import java.util.Iterator;
import java.util.Map;

import java.nio.charset.StandardCharsets;

import kotlin.text.StringsKt;

public class ParamSigner {
    public static String buildSignContent(Map<String, String> params) {
        if (params == null) {
            return "";
        }
        StringBuffer content = new StringBuffer();
        // Pairs follow the map's iteration order, so signer and verifier must iterate identically;
        // {a=1, b=2} yields a=1&b=2.
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            content.append(entry.getKey());
            content.append("=");
            content.append(entry.getValue());
            content.append("&");
        }
        String buf = content.toString();
        // Only the single trailing separator is removed; an empty map gives an empty string, which
        // RsaUtils rejects.
        return buf.endsWith("&") ? StringsKt.removeSuffix(buf, "&") : buf;
    }

    public static boolean verifySignature(Map<String, String> params, String signKeyPublic, String signatureEncode) throws IllegalArgumentException {
        // This removes the entry from the caller's own map, not from a copy.
        params.remove("signature");
        return RsaUtils.verifyString(buildSignContent(params), StandardCharsets.UTF_8, signKeyPublic, signatureEncode);
    }

    public static String sign(Map<String, String> params, String signKeyPrivate) throws IllegalArgumentException, IllegalAccessException {
        params.remove("signature");
        return RsaUtils.signString(buildSignContent(params), StandardCharsets.UTF_8, signKeyPrivate);
    }
}
