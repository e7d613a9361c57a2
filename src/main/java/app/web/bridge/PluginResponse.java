package app.web.bridge;

import org.json.JSONObject;

public class PluginResponse {

    public String result;
    public final int code;
    public boolean handled;

    /**
     * code is the Album ordinal, so reordering Album changes the codes sent. For items "a" and
     * "b", result is "a","b" with quotes. No items gives "".
     */
    public PluginResponse(Album album, String... item) {
        handled = false;
        code = album.ordinal();
        int length = item.length;
        StringBuilder sb = new StringBuilder();
        if (item == null || item.length < 1) {
            result = "";
            return;
        }
        // Each item is JSON-quoted and the items are joined with commas
        int i = 0;
        while (i < length) {
            sb.append(JSONObject.quote(item[i]));
            if (i < length - 1) {
                sb.append(",");
            }
            i++;
        }
        result = sb.toString();
    }
    public String getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public boolean isHandled() {
        return handled;
    }

    /** The code under the name the bridge's queue reads. */
    public int getStatus() {
        return code;
    }

    /** Whether the page's callback stays open for later answers: every answer here is the last one. */
    public boolean keepCallback() {
        return false;
    }

    /** The items as the arguments of the page's callback (see the constructor). */
    public String getMessage() {
        return result;
    }

    /** The codes under the name the bridge's queue reads them by. */
    public static final class Status {
        public static final Album NO_RESULT = Album.NO_RESULT;
        public static final Album OK = Album.OK;
    }
    /**
     * Ordinals serve as response codes, from NO_RESULT = 0 to ERROR = 9.
     */
    public enum Album {
        NO_RESULT,
        OK,
        CLASS_NOT_FOUND_EXCEPTION,
        ILLEGAL_ACCESS_EXCEPTION,
        INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION,
        IO_EXCEPTION,
        INVALID_ACTION,
        JSON_EXCEPTION,
        ERROR
    }
}
