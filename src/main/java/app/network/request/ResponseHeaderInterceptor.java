package app.network.request;

import android.content.Context;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import app.http.api.request.callback.Interceptor2;
import app.sdk.api.v2.payload.UrlSignatureUtil;

public class ResponseHeaderInterceptor implements Interceptor2<Request, Response> {
    public ResponseHeaderInterceptor(Context context) {
        context = context.getApplicationContext();
    }

    @Override
    public Request onRequest(Request request) {
        return null;
    }

    @Override
    public Response onResponse(Response response) {
        Map<String, String> headers = UrlSignatureUtil.parseHeaders(response.headers());
        if (headers != null) {
            SettingsStore.getInstance().setHeaders(headers);
        }
        return null;
    }
}
