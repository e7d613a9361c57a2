/*
 * Maps a few marker characters to 'أ' and gives fixed widths to certain text before falling back
 * to the AdapterListener behaviour, so callers get substitute characters and sizes for this text.
 */
package app.contacts.model.text;

import android.content.Context;

import app.ui.gallery.Decryptor;

/**
 * 文本处理 文本过滤,替换特定字符
 *
 */
public class RtlTextFilter extends AdapterListener {
    /**
     * Each marker is decoded once when the class loads and compared as a whole String.
     */
    public static final String PREFIX = Decryptor.decode("uc3g0Q==");
    public static final String MARK_ONE = Decryptor.decode("ucg=");
    public static final String MARK_TWO = Decryptor.decode("uc8=");
    public static final String MARK_THREE = Decryptor.decode("uc0=");

    public RtlTextFilter(Context context) {
        super(context);
    }

    @Override
    public char filter(char ch) {
        String string = String.valueOf(ch);
        // Each marker here is one character, so a single char can equal it; any of the three
        // becomes 'أ'.
        if (string.equals(MARK_ONE) || string.equals(MARK_TWO) || string.equals(MARK_THREE)) {
            return 'أ';
        }
        // Other characters still go through the parent filter, but the original char is returned
        // as is.
        super.filter(ch);
        return ch;
    }

    @Override
    public int charWidth(char ch) {
        // Code point 8207 (U+200F) counts as width 1 without asking the parent.
        if (ch == 8207) {
            return 1;
        }
        return super.charWidth(ch);
    }

    @Override
    public int textWidth(String text) {
        // Any text that starts with PREFIX measures 2, whatever its length.
        if (text.startsWith(PREFIX)) {
            return 2;
        }
        return super.textWidth(text);
    }
}
