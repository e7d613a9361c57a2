/*
 * Triple-DES encryption and decryption in CBC mode with PKCS5 padding, with the key taken from a
 * string's bytes and the IV from CipherIvGenerator. encryptToBase64 and decryptFromBase64 convert
 * through PayloadDecoder, and every method returns null instead of throwing.
 */
package deviceid.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipherUtil {

    public static String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    /**
     * @param des     密钥
     * @param planLic 需要解密的内容
     * @param iv      加密向量
     * @return 解密后的二进制数据
     */
    public static byte[] decrypt(String des, byte[] planLic, String iv) {
        try {

            // Key bytes use the platform default charset, and a key length the provider rejects
            // makes init throw, which the catch turns into null.
            SecretKeySpec keySpec = new SecretKeySpec(des.getBytes(),
                    "DESede");

            Cipher cipher = Cipher
                    .getInstance(TRANSFORMATION);

            // Decryption rebuilds the IV from the iv argument, so it has to be given the same iv
            // string that encryption used.
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(
                    CipherIvGenerator.generate(cipher, iv)));

            return cipher.doFinal(planLic);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @param des     密钥
     * @param planLic 需要加密的内容
     * @param iv      加密向量
     * @return 加密后的二进制数据
     */
    public static byte[] encrypt(String des, byte[] planLic, String iv) {
        try {

            SecretKeySpec keySpec = new SecretKeySpec(des.getBytes(),
                    "DESede");

            Cipher cipher = Cipher
                    .getInstance(TRANSFORMATION);

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(
                    CipherIvGenerator.generate(cipher, iv)));

            return cipher.doFinal(planLic);
        } catch (Exception e) {
            return null;
        }
    }

    public static String encryptToBase64(String des, String planLic, String iv) {
        try {

            byte[] rst = encrypt(des, planLic.getBytes(), iv);

            return PayloadDecoder.encode(rst);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * A failed decrypt returns null, and new String(null) then throws NullPointerException, which
     * the catch also maps to null; the text is built in the default charset.
     */
    public static String decryptFromBase64(String des, String planLic, String iv) {
        try {
            byte[] rst = decrypt(des, PayloadDecoder.decode(planLic),
                    iv);
            return new String(rst);
        } catch (Exception e) {
            return null;
        }

    }

}
