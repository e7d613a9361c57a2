package app.http.api.request;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.ui.gallery.Decryptor;
import app.netinfo.NetworkUtils;
import account.impl.AccountSdk;
import app.http.api.request.callback.Call2;
import app.http.api.request.callback.Callback2;
import app.http.api.request.callback.Interceptor2;
import app.http.api.request.callback.RequestBuilder2;
import app.http.api.request.callback.ResponseParser;

public class AdIdentifiers extends AbstractCall<RequestBody> {

    public Context context;
    public OkHttpClient client;
    public Handler handler;
    public final Charset charset = Charset.forName(Decryptor.decode(""));

    public AbstractRequestBuilder<RequestBody> builder;

    public AtomicInteger retryCount = new AtomicInteger(0);
    public static HashMap<String, WeakReference<Call>> calls;

    static {
        Decryptor.decode("");
    }

    public AdIdentifiers(Context context) {
        this.context = context.getApplicationContext();
        client = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .dns(new SystemDns())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();

                        if (builder == null || builder.interceptors == null) {
                            return chain.proceed(request);
                        }
                        Response sent = null;
                        try {
                            for (Interceptor2 i : builder.interceptors) {
                                Request r = (Request) i.rewrite(request);
                                if (r != null) {
                                    request = r;
                                }
                            }
                            Response response = chain.proceed(request);
                            sent = response;
                            for (Interceptor2 i : builder.interceptors) {
                                i.observe(response);
                            }
                            builder.interceptors.clear();
                            return response;
                        } catch (SocketTimeoutException ignored) {
                            // one extra attempt after a timeout
                            while (retryCount.getAndAdd(1) < 1){
                                try {
                                    Response response = chain.proceed(request);
                                    for (Interceptor2 i : builder.interceptors) {
                                        i.observe(response);
                                    }
                                    builder.interceptors.clear();
                                    return response;
                                } catch (SocketTimeoutException ignor) { }
                                catch (Exception exception){
                                    return chain.proceed(request);
                                }
                            }
                             return chain.proceed(request);
                        }
                        catch (Exception exception){
                            if (sent != null) {
                                return sent;
                            }
                            return chain.proceed(request);
                        }
                    }
                })
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                    }
                })
                .build();
    }

    public static Charset getCharset(AdIdentifiers request) {
        return request.charset;
    }

    public static void initCalls(){
        if (calls == null) {
            synchronized (AdIdentifiers.class) {
                if (calls == null) {
                    calls = new HashMap<>();
                }
            }
        }
    }

    @Override
    public void execute() {
        if (!NetworkUtils.isNetworkAvailable(context)) {//disconnected

            if (AccountSdk.getAnalytics() != null) {
                Bundle arg = new Bundle();
                arg.putString(Decryptor.decode(""), builder.url);
                arg.putString(Decryptor.decode(""), Decryptor.decode(""));
                AccountSdk.getAnalytics().trackEvent(67244149, arg);
            }

            if (builder.interceptors != null) {
                for (Interceptor2 i : builder.interceptors) {
                    try {
                        i.observe(null);
                    } catch (Exception ignored) {
                    }
                }
                builder.interceptors.clear();
            }
            if (builder.callback != null) {
                builder.callback.onError(-4114, Decryptor.decode(""));
                builder.callback.onFinish();
            }
            return;
        }

        Request.Builder requestBuilder = new Request.Builder().url(builder.url);
        switch (builder.timeout) {
            case 34:
                requestBuilder.get();
                break;
            case 17:
                requestBuilder.post(builder.body);
        }
        if (builder.callback != null) {
            builder.callback.onStart();
        }
        Call call = client.newCall(requestBuilder.build());
        call.enqueue(new ResponseCallback(this));

        initCalls();
        Uri uri = Uri.parse(builder.url);
        if (uri.getPath() != null) {
            calls.put(uri.getPath(), new WeakReference<>(call));
        }
    }

    @Override
    public RequestBuilder2<RequestBody> newBuilder() {
        builder = new ResponseBodyInterceptor(this);
        return builder;
    }

    public static class ResponseBodyInterceptor extends AbstractRequestBuilder {
        public ResponseBodyInterceptor(Call2 call) {
            super(call);
        }

        @Override
        public Call2 build() {
            return call;
        }

        public ResponseBodyInterceptor setUrl(String url) {
            this.url = url;
            return this;
        }

        @Override
        public RequestBuilder2 addInterceptor(Interceptor2 interceptor) {
            if (interceptor == null) {
                return this;
            }
            if (interceptors == null) {
                interceptors = new ArrayList<>();
            }
            interceptors.add(interceptor);
            return this;
        }

        public ResponseBodyInterceptor setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public ResponseBodyInterceptor setCallback(Callback2 callback) {
            this.callback = callback;
            return this;
        }

        @Override
        public RequestBuilder2 body(Object body) {
            this.setBody((RequestBody) body);
            return this;
        }

        @Override
        public RequestBuilder2 timeout(int timeout) {
            this.setTimeout(timeout);
            return this;
        }

        @Override
        public RequestBuilder2 setTag(String tag) {
            this.setUrl(tag);
            return this;
        }

        public ResponseBodyInterceptor setBody(RequestBody body) {
            this.body = body;
            return this;
        }

        @Override
        public RequestBuilder2 parser(ResponseParser parser) {
            this.parser = parser;
            return this;
        }

        @Override
        public RequestBuilder2 callback(Callback2 callback) {
            this.setCallback(callback);
            return this;
        }
    }
}
