package app.contacts.model.text;

import android.content.Context;

/**
 * The letter a contact's name is listed under: filter gives a character's letter, charWidth how many
 * characters one that is not read takes, textWidth how long a prefix that is not read is (none here).
 */
public class AdapterListener {
    public final Context context;

    public AdapterListener(Context context) {
        this.context = context;
    }

    public char filter(char ch) {
        return Character.isLetter(ch) ? Character.toUpperCase(ch) : '#';
    }

    public int charWidth(char ch) {
        return Character.isWhitespace(ch) ? 1 : 0;
    }

    public int textWidth(String text) {
        return 0;
    }
}
