package app.http.api.request.callback;

import app.http.api.request.ApiException;

public interface ResponseParser<T> {
    T parse(boolean formCache, String data)throws ApiException;
}
