package app.net.http;

/** What a Request brought back: code 0 and the parsed answer, else the HTTP status or -1 (no answer). */
public final class LoadResult<T> {
    public final int code;
    public final T data;

    public LoadResult(int code, T data) {
        this.code = code;
        this.data = data;
    }
}
