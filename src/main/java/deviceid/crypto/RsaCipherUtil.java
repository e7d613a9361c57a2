/*
 * Encrypts a string with an RSA public key using PKCS#1 padding, cutting its UTF-8 bytes into
 * blocks and concatenating each block's ciphertext. getPublicKey turns an encoded key string into
 * a PublicKey through PayloadDecoder and an X.509 key spec.
 */
package deviceid.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.report.util.ErrorLogger;

public class RsaCipherUtil {

    public static PublicKey getPublicKey(String algorithm, String bysKey)
            throws NoSuchAlgorithmException, Exception {
        byte[] decodedKey = PayloadDecoder.decode(bysKey);

        X509EncodedKeySpec x509 = new X509EncodedKeySpec(decodedKey);

        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);

        return keyFactory.generatePublic(x509);
    }

    public static byte[] encrypt(String content, String publicKey) {
        byte[] cipherText = null;
        ByteArrayOutputStream outPut = null;
        try {
            // get an RSA cipher object
            final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            // encrypt the plaintext using the public key
            PublicKey key = getPublicKey("RSA", publicKey);

            cipher.init(Cipher.ENCRYPT_MODE, key);

            byte[] plainTextBytes = content.getBytes("UTF-8");

            // 最大块
            int blockSize = cipher.getBlockSize();
            outPut = new ByteArrayOutputStream();
            // 对于大批量数据的加密
            for (int j = 0; j < plainTextBytes.length; j += blockSize) {
                byte[] doFinal = cipher
                        .doFinal(plainTextBytes,
                                j,
                                (plainTextBytes.length - j) < blockSize ? (plainTextBytes.length - j) : blockSize
                        );
                outPut.write(doFinal);
            }

            cipherText = outPut.toByteArray();
            return cipherText;
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            if (outPut != null) {
                try {
                    outPut.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
        // Reached only after an exception was logged, so cipherText is still null here; empty
        // content skips the loop and returns an empty array from the try.
        return cipherText;
    }
}
