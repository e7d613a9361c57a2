package app.network.request;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.gallery.Decryptor;

import app.http.api.request.callback.Interceptor2;
import app.sdk.api.v2.payload.ApiResultAccessor;
import app.sdk.api.v2.payload.UrlSignatureUtil;

public class TokenResponseInterceptor implements Interceptor2<Request, Response> {
    public Context appContext;

    public TokenResponseInterceptor(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public Request onRequest(Request request) {
        return null;
    }

    @Override
    public Response onResponse(Response response) {
        okio.Buffer buffer = null;
        try {
            okio.BufferedSource bufferedSource = response.body().source();
            bufferedSource.request(Long.MAX_VALUE);
            buffer = bufferedSource.buffer();
            // read a copy so the response body stays readable downstream
            MediaType contentType = response.body().contentType();
            Charset charset = Charset.forName("UTF-8");
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String resp = buffer.clone().readString(charset);
            JSONObject json = new JSONObject(resp);
            JSONObject inner = json.getJSONObject(Decryptor.decrypt(""));
            String token = inner.optString(Decryptor.decrypt(""));
            if (TextUtils.isEmpty(token)) {
                token = ApiResultAccessor.getFallback(appContext);
                SettingsStore.getInstance().setToken(token);
            } else {
                SettingsStore.getInstance().setToken(token);
            }
            Map<String, String> headers = UrlSignatureUtil.parseHeaderParams(response.headers(), token);
            if (headers != null) {
                SettingsStore.getInstance().setHeaders(headers);
            }
        } catch (IOException e) {
        } catch (JSONException e) {
        } finally {
            if (buffer != null) {
                buffer.close();
            }
        }
        return null;
    }
}
