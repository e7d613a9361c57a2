/*
 * Builds an initialization vector one cipher block long from a seed string, using a random seed
 * when the given one is null or empty.
 */
package deviceid.crypto;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;

public class CipherIvGenerator {

    public static byte[] generate(Cipher cipher, String iv) {

        SecureRandom secureRandomGenerator = new SecureRandom();

        int bytesPerBlock = cipher.getBlockSize();
        if (TextUtils.isEmpty(iv)) {
            iv = String.valueOf(secureRandomGenerator.nextDouble());
        }

        byte[] initVectorBuffer = new byte[bytesPerBlock * 2];

        byte[] initVector = new byte[bytesPerBlock];

        secureRandomGenerator.nextBytes(initVector);

        // Index 0 is skipped; each later byte is the seed's code point at i modulo its length,
        // masked to 7 bits, and upper-half bytes are then ANDed with byte 0.
        for (int i = 1; i < initVectorBuffer.length; i++) {
            initVectorBuffer[i] = (byte) (iv.codePointAt(i % iv.length()) & 0x7F);
            if (i >= bytesPerBlock) {
                initVectorBuffer[i] &= initVectorBuffer[0];
            }
        }

        // The returned IV is the buffer's upper half, which replaces the random bytes written into
        // initVector above.
        System.arraycopy(initVectorBuffer, bytesPerBlock, initVector, 0,
                bytesPerBlock);

        return initVector;
    }
}
