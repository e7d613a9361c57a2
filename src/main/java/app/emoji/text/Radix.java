/*
 * Converts an int to unsigned text in a power-of-two radix using lowercase digits. toRadixString
 * counts significant bits with numberOfLeadingZeros and sizes a char buffer from them. writeDigits
 * then fills the buffer from the right, taking shift bits per digit.
 */
package app.emoji.text;

import kotlin.jvm.internal.Intrinsics;

public final class Radix {
    public static final Radix INSTANCE = new Radix();
    public static final char[] DIGITS;

    public final int numberOfLeadingZeros(int value) {
        if (value == 0) {
            return 32;
        }

        int count = 1;
        if (value >>> 16 == 0) {
            count = 17;
            value <<= 16;
        }

        if (value >>> 24 == 0) {
            count += 8;
            value <<= 8;
        }

        if (value >>> 28 == 0) {
            count += 4;
            value <<= 4;
        }

        if (value >>> 30 == 0) {
            count += 2;
            value <<= 2;
        }

        // Each test shifts past a zero block. count began at 1, so subtracting the remaining top
        // bit yields the exact count.
        return count - (value >>> 31);
    }

    public final int writeDigits(int value, int shift, char[] buf, int offset, int charPos) {
        Intrinsics.checkNotNullParameter(buf, "buf");
        int radix = 1 << shift;
        int mask = radix - 1;

        do {
            --charPos;
            buf[offset + charPos] = DIGITS[value & mask];
            value >>>= shift;
        } while (value != 0 && charPos > 0);

        return charPos;
    }

    public final String toRadixString(int value, int shift) {
        int off = numberOfLeadingZeros(value);
        // Rounds the significant bits up to whole digits and keeps at least one, so 0 gives "0".
        // For 0x1F600, 15 leading zeros leave 17 bits, and (17 + 3) / 4 = 5 chars, "1f600".
        int chars = Math.max((32 - off + (shift - 1)) / shift, 1);
        char[] buf = new char[chars];
        writeDigits(value, shift, buf, 0, chars);
        return new String(buf);
    }

    public final String toHexString(int i) {
        return toRadixString(i, 4);
    }

    static {
        char[] digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};
        DIGITS = digits;
    }
}
