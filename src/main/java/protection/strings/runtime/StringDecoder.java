package protection.strings.runtime;

/**
 * Hidden-string decoder the code calls around its own strings. By the project's rules no string is
 * decoded: it returns its argument unchanged.
 */
public final class StringDecoder {

    public static String decode(String value) {
        return value;
    }
}
