package app.net.http;

/** What a request to the app's servers came to: code 0 and the parsed answer, else the HTTP status or -1 (no answer). */
public class LoadResult<T> {
    public final int code;
    public final T data;

    public LoadResult(int code) {
        this(code, null);
    }

    public LoadResult(int code, T data) {
        this.code = code;
        this.data = data;
    }
}
