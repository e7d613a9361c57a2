package app.sdk.api.v2.payload;

import java.util.zip.CRC32;

public class Crc32Util {
    public static long checksum(byte[] bArr) {
        try {
            CRC32 crc32 = new CRC32();
            crc32.update(bArr);
            return crc32.getValue();
        } catch (Exception e) {
            return -1L;
        }
    }
}
