package app.net.http;

/** What a request to the app's servers came to: the answer's code (0: done). */
public class LoadResult<T> {
    public final int code;

    public LoadResult(int code) {
        this.code = code;
    }
}
