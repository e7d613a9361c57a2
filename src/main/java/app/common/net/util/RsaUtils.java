/*
 * Signs and checks byte data with SHA-1 RSA signatures. The byte methods parse a PKCS#8 private
 * key or an X.509 public key and run java.security.Signature. They turn key and algorithm errors
 * into IllegalArgumentException and signature errors into IllegalStateException. signString and
 * verifyString handle text: they encode the data with the given charset and Base64-decode keys and
 * signatures, and signString Base64-encodes its result. Null or empty inputs are rejected with
 * IllegalArgumentException before any cryptographic work.
 */
package app.common.net.util;

import com.huawei.hms.common.util.Base64Utils;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RsaUtils {
    /**
     * Shared by sign and verify; a signature only checks out when verified with the same algorithm
     * that produced it.
     */
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

    public static byte[] sign(byte[] data, byte[] privateKey) {
        if (data == null) {
            throw new IllegalArgumentException("要签名的数据不能为空!");
        } else if (privateKey == null) {
            throw new IllegalArgumentException("私钥不能为空!");
        } else {
            try {
                // The key bytes must be DER-encoded PKCS#8, the form PrivateKey.getEncoded()
                // returns for RSA; anything else makes generatePrivate fail and surfaces as
                // IllegalArgumentException.
                PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateKey);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                PrivateKey key = keyFactory.generatePrivate(keySpec);
                Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
                signature.initSign(key);
                signature.update(data);
                return signature.sign();
            } catch (NoSuchAlgorithmException exception) {
                throw new IllegalArgumentException(exception);
            } catch (InvalidKeyException exception) {
                throw new IllegalArgumentException(exception);
            } catch (InvalidKeySpecException exception) {
                throw new IllegalArgumentException(exception);
            } catch (SignatureException exception) {
                // A failure at this stage comes from the Signature object rather than the inputs,
                // so it is reported as IllegalStateException instead of a bad argument.
                throw new IllegalStateException(exception);
            }
        }
    }

    public static boolean verify(byte[] data, byte[] publicKey, byte[] sign) {
        if (data == null) {
            throw new IllegalArgumentException("要验证的数据不能为空!");
        } else if (publicKey == null) {
            throw new IllegalArgumentException("公钥不能为空!");
        } else if (sign == null) {
            throw new IllegalArgumentException("数字签名不能为空!");
        } else {
            try {
                // The key bytes must be DER X.509 SubjectPublicKeyInfo, the form
                // PublicKey.getEncoded() returns.
                X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKey);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                PublicKey key = keyFactory.generatePublic(x509EncodedKeySpec);
                Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
                signature.initVerify(key);
                signature.update(data);
                // A well-formed signature that does not match returns false; a malformed one can
                // throw, which arrives as IllegalStateException.
                return signature.verify(sign);
            } catch (NoSuchAlgorithmException exception) {
                throw new IllegalArgumentException(exception);
            } catch (InvalidKeyException exception) {
                throw new IllegalArgumentException(exception);
            } catch (InvalidKeySpecException exception) {
                throw new IllegalArgumentException(exception);
            } catch (SignatureException exception) {
                throw new IllegalStateException(exception);
            }
        }
    }

    public static boolean verifyString(String data, Charset charsets, String publicKey, String sign) {
        if (data == null || "".equalsIgnoreCase(data)) {
            throw new IllegalArgumentException("待验证数据不能为空！");
        } else if (charsets == null) {
            throw new IllegalArgumentException("数据编码不能为空！");
        } else if (publicKey == null || "".equalsIgnoreCase(publicKey)) {
            throw new IllegalArgumentException("公钥数据不能为空！");
        } else if (sign == null || "".equalsIgnoreCase(sign)) {
            throw new IllegalArgumentException("数据签名不能为空！");
        } else {
            // Key and signature are decoded here, so callers pass Base64 text of the DER public
            // key and of the raw signature bytes.
            return verify(data.getBytes(charsets), Base64Utils.decode(publicKey), Base64Utils.decode(sign));
        }
    }

    
    public static String signString(String data, Charset charsets, String privateKey) {
        if (data == null || "".equalsIgnoreCase(data)) {
            throw new IllegalArgumentException("待签名数据不能为空！");
        } else if (charsets == null) {
            throw new IllegalArgumentException("数据编码不能为空！");
        } else if (privateKey == null || "".equalsIgnoreCase(privateKey)) {
            throw new IllegalArgumentException("私钥数据不能为空！");
        } else {
            // The signature is returned as Base64 text, the same form verifyString decodes.
            return Base64Utils.encode(sign(data.getBytes(charsets), Base64Utils.decode(privateKey)));
        }
    }
}
