/*
 * Decodes UTF-16 code points from a CharSequence and tells how many chars a code point takes, for
 * GraphemeSplitter's index bookkeeping.
 */
package app.emoji.text;

import kotlin.jvm.internal.Intrinsics;

public final class Surrogates {
    public static final Surrogates INSTANCE = new Surrogates();

    public final boolean isHighSurrogate(char char1) {
        return '\ud800' <= char1 && '\udc00' > char1;
    }

    public final boolean isLowSurrogate(char char1) {
        return '\udc00' <= char1 && '\ue000' > char1;
    }

    public final int toCodePoint(char high, char low) {
        // The surrogate offsets fold into one constant: (0xD800 << 10) + 0xDC00 - 0x10000 =
        // 56613888. So high 0xD83D with low 0xDE00 gives 0x1F600.
        return (high << 10) + low - 56613888;
    }

    public final int codePointAt(CharSequence seq, int index) {
        Intrinsics.checkNotNullParameter(seq, "seq");
        char ch1 = seq.charAt(index);
        if (this.isHighSurrogate(ch1)) {
            int next = index + 1;
            if (next < seq.length()) {
                char ch2 = seq.charAt(next);
                if (this.isLowSurrogate(ch2)) {
                    return this.toCodePoint(ch1, ch2);
                }
            }
        }

        // An unpaired surrogate, or a high surrogate at the end of the text, is returned as its
        // own char value.
        return ch1;
    }

    public final int charCount(int cp) {
        return cp >= 65536 ? 2 : 1;
    }
}
