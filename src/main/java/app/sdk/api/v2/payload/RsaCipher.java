/*
 * Encrypts and decrypts short strings with an RSA public key supplied as Base64 X.509 bytes. Both
 * methods decode the key, build a cipher with the same transformation name, and return null on a
 * null key or any error. encrypt returns Base64 text, while decrypt takes Base64 input and returns
 * a string decoded with a named charset.
 */
package app.sdk.api.v2.payload;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.ui.gallery.Decryptor;

import app.config4.CryptoUtils;

public class RsaCipher {
    static {
        Decryptor.decode("IgNJPQgTIlw5HQQY");
    }

    public static String encrypt(String data, String publicKey) {
        RSAPublicKey publicKeyObject;
        // A null key returns null without touching data; null data with a key throws inside the
        // try and also yields null.
        if (publicKey != null) {
            try {
                KeyFactory keyFactory = KeyFactory.getInstance(Decryptor.decode("Mzl4"));
                byte[] publicKeyByte = Base64.decode(publicKey, Base64.DEFAULT);
                publicKeyObject = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyByte));
                Cipher cipher = Cipher.getInstance(Decryptor.decode("Mzl4eigiKBYFJiI5CAUMBQ5QOwo="));
                cipher.init(Cipher.ENCRYPT_MODE, publicKeyObject);
                // Plaintext bytes use the platform default charset, while decrypt decodes with an
                // explicit charset name.
                return CryptoUtils.base64Encode(cipher.doFinal(data.getBytes()));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static String decrypt(String data, String publicKey) {
        RSAPublicKey publicKeyObject;
        if (publicKey != null) {
            try {
                byte[] encryptedBytes = Base64.decode(data, Base64.DEFAULT);
                KeyFactory keyFactory = KeyFactory.getInstance(Decryptor.decode("Mzl4"));
                byte[] publicKeyByte = Base64.decode(publicKey, Base64.DEFAULT);
                publicKeyObject = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(publicKeyByte));
                Cipher cipher = Cipher.getInstance(Decryptor.decode("Mzl4eigiKBYFJiI5CAUMBQ5QOwo="));
                // Decrypting with a public key recovers only data encrypted with the matching
                // private key.
                cipher.init(Cipher.DECRYPT_MODE, publicKeyObject);
                byte[] cipherText = cipher.doFinal(encryptedBytes);

                return new String(cipherText, Decryptor.decode("FB5feFU="));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
