package app.http;

public interface ApiException<T> {

    void onError(Exception ex);

    void onSuccess(LoadResult<T> result);
}
