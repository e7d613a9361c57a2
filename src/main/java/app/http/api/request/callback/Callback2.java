package app.http.api.request.callback;

public interface Callback2<T> {
    void onStart();
    void onFinish();
    void onSuccess(T t);
    /** The failure; callbacks written for other versions of this interface take it as onFailure or onFail. */
    default void onError(int code,String msg) {
        onFailure(code, msg);
    }

    default void onFailure(int code, String msg) {
        onFail(code, msg);
    }

    default void onFail(int code, String msg) {
    }
}
