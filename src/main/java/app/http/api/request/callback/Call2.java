package app.http.api.request.callback;

public interface Call2<T> {
    void execute();
    RequestBuilder2<T> toBuilder();

}
