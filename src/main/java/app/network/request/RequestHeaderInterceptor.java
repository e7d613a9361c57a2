package app.network.request;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.ui.gallery.Decryptor;

import app.http.api.request.ResponseBodyInterceptor;
import app.account.provider.AccountProvider;
import app.cache.data.AccountRecord;
import app.sdk.api.v2.payload.ApiResultAccessor;
import app.network.sdk.core.util.ClientInfo;
import app.sdk.api.v2.payload.UrlSignatureUtil;

public class RequestHeaderInterceptor extends ResponseBodyInterceptor {
    public AccountRecord accountRecord;
    public Context appContext;
    public RequestHeaderInterceptor(Context context) {
        appContext = context.getApplicationContext();
    }
    public RequestHeaderInterceptor(Context context, AccountRecord accountRecord) {
        appContext = context.getApplicationContext();
        this.accountRecord = accountRecord;
    }

    @Override
    public Request onRequest(Request request) {
        Request.Builder builder = request.newBuilder();
        AccountRecord ar = accountRecord;
        if (ar == null) {
            ar = AccountProvider.loadAccount(appContext);
        }

        String deviceId = ApiResultAccessor.getDeviceId(ar);
        String appId = ApiResultAccessor.getAppId(ar);
        String secretKey = ApiResultAccessor.getToken(ar);

        // the signature header is only added when all account values are present
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(secretKey)) {
            RequestBody requestBody = request.body();
            String bodyString = null;
            if (requestBody == null) {
                bodyString = Decryptor.decrypt("") + deviceId;
            } else {
                try {
                    okio.Buffer buffer = new okio.Buffer();
                    requestBody.writeTo(buffer);
                    Charset charset = Charset.forName(Decryptor.decrypt(""));
                    MediaType mediaType = requestBody.contentType();
                    if (mediaType != null) {
                        charset = mediaType.charset(charset);
                    }
                    bodyString = UrlSignatureUtil.sign(appContext, appId, deviceId, secretKey, buffer.readString(charset), true);
                } catch (Exception e) {
                }
            }
            if (TextUtils.isEmpty(bodyString)) {
                return null;
            }

            builder.header(Decryptor.decrypt(""), bodyString);
        }
        String headerValue = ClientInfo.getHeaderValue();
        builder.header(Decryptor.decrypt(""), headerValue);

        request = builder.build();
        return request;
    }

    @Override
    public String processBody(String body) {
        return null;
    }
}
