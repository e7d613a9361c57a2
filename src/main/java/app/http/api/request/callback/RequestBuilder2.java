package app.http.api.request.callback;

public interface RequestBuilder2<REQUEST> {
    RequestBuilder2 request(REQUEST r);

    Call2 build();

    RequestBuilder2 addInterceptor(Interceptor2 interceptor2);

    RequestBuilder2 timeout(int timeout);

    RequestBuilder2 setTag(String tag);

    RequestBuilder2 parser(ResponseParser responseParser);

    RequestBuilder2 callback(Callback2 callback);

}
