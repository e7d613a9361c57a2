package app.http.api.request.callback;

public interface Callback2<T> {
    void onStart();
    void onFinish();
    void onSuccess(T t);
    void onError(int code,String msg);
}
