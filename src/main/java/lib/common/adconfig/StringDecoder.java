package lib.common.adconfig;

/**
 * Hidden-string decoder the ad config code calls around its own strings. By the project's rules no
 * string is decoded: it returns its argument unchanged.
 */
public final class StringDecoder {
    public static String decode(String value) {
        return value;
    }
}
