package app.http.api.request;

import java.util.List;

import app.http.api.request.callback.Call2;
import app.http.api.request.callback.Callback2;
import app.http.api.request.callback.Interceptor2;
import app.http.api.request.callback.RequestBuilder2;
import app.http.api.request.callback.ResponseParser;

public abstract class AbstractRequestBuilder<REQUEST> implements RequestBuilder2<REQUEST> {
    public String url;
    public REQUEST body;
    public List<Interceptor2> interceptors;
    public String tag;
    public ResponseParser parser;
    public Callback2 callback;
    public int timeout;
    public Call2 call;

    public AbstractRequestBuilder(Call2 call) {
        this.call = call;
    }
}
