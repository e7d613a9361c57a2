/*
 * Exception holding a public numeric code and its own message field, set by the constructors and
 * returned by getCode and getErrorMessage.
 */
package app.net;

public final class ApiException extends app.ai.net.api.ApiException {
    public int code;
    public String message;

    public final String getErrorMessage() {
        return message;
    }

    public final int getCode() {
        return code;
    }

    public ApiException(String message) {
        this.message = message;
    }

    public ApiException(int code, String message) {
        this(message);
        this.code = code;
    }
}
