package app.download3;

/** Ends a download attempt with a status code (as android's download provider's codes). */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** An HTTP answer the download can't take: 4xx and 5xx keep their code, a redirect 493, any other 494. */
    public static void throwFor(int status, String message) throws ApiException {
        if (status >= 400 && status < 600) {
            throw new ApiException(status, message);
        }
        throw new ApiException(status >= 300 && status < 400 ? 493 : 494, message);
    }
}
