/*
 * Pretty-prints JSON text by scanning it one character at a time. Opening brackets and unescaped
 * commas end a line, closing brackets start one, and each line is indented with one tab per open
 * nesting level. The text is never parsed, so the input is not validated.
 */
package app.json.core.model.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class JsonFormatter {
    @NonNull
    public static String format(@Nullable String json) {
        if (json == null || "".equals(json)) {
            return "";
        }
        // Worked example: {"a":1,"b":[2]} becomes { alone, then "a":1, and "b":[ at one tab, 2 at
        // two tabs, ] at one tab, and } at column zero.
        StringBuilder stringBuilder = new StringBuilder();
        int length = json.length();
        // c holds the previously scanned character; it starts at 0, so a leading comma is never
        // treated as escaped.
        char c = 0;
        int indentationLevel = 0;
        int i = 0;
        while (i < length) {
            char currentChar = json.charAt(i);
            switch (currentChar) {
                case ',':
                    stringBuilder.append(currentChar);
                    // A comma after a backslash is escaped and stays on the same line.
                    if (c != '\\') {
                        stringBuilder.append('\n');
                        indent(stringBuilder, indentationLevel);
                        break;
                    }
                    break;
                case '[':
                case '{':
                    stringBuilder.append(currentChar).append('\n');
                    indentationLevel++;
                    indent(stringBuilder, indentationLevel);
                    break;
                case ']':
                case '}':
                    stringBuilder.append('\n');
                    // More closing than opening brackets drive the level below zero, and indent
                    // then writes no tabs.
                    indentationLevel--;
                    indent(stringBuilder, indentationLevel);
                    stringBuilder.append(currentChar);
                    break;
                default:
                    stringBuilder.append(currentChar);
                    break;
            }
            i++;
            c = currentChar;
        }
        return stringBuilder.toString();
    }

    // Appends indentationLevel tab characters; a level of zero or less appends nothing.
    public static void indent(StringBuilder stringBuilder, int indentationLevel) {
        int k = 0;
        while (k < indentationLevel) {
            stringBuilder.append("\t");
            k++;
        }
    }
}
