package app.stats.event;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the activation server's signature ("sign", SHA256withRSA, Base64) over the signed content
 * with the server's public key. The app's sources hold no such key, so no answer verifies.
 */
public final class CryptoUtils {
    /** The activation server's public key (X.509, Base64): not in the app's sources. */
    private static final String SERVER_KEY = "";

    public static boolean verify(String content, JSONObject response) {
        String sign = response.optString("sign", "");
        if (SERVER_KEY.isEmpty() || sign.isEmpty()) return false;
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(SERVER_KEY, Base64.NO_WRAP)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.NO_WRAP));
        } catch (Exception e) {
            return false;
        }
    }
}
