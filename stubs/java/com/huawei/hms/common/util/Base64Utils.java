// Stand-in for HMS Core base's Base64Utils (com.huawei.hms.common.util; Huawei's own Maven repository, not
// served): standard Base64 text through the JDK's java.util.Base64.
package com.huawei.hms.common.util;

import java.util.Base64;

public final class Base64Utils {
    private Base64Utils() {
    }

    /** Line breaks in the text are skipped. */
    public static byte[] decode(String text) {
        return Base64.getMimeDecoder().decode(text);
    }

    public static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
