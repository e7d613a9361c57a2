package app.http.api.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.ui.gallery.Decryptor;
import account.impl.AccountSdk;

public class ResponseCallback implements Callback {

    public final AdIdentifiers outer;
    public String responseText;

    public ResponseCallback(AdIdentifiers outer) {
        this.outer = outer;
        this.responseText = null;
    }

    @Override
    public void onFailure(final Call call, IOException e) {
        if (Looper.getMainLooper().getThread().equals(Thread.currentThread())) {
            if (outer.builder.callback != null) {
                outer.builder.callback.onError(-4113, e.getMessage());
                outer.builder.callback.onFinish();
            }
        } else {
            if (outer.handler == null) {
                outer.handler = new Handler(Looper.getMainLooper());
            }
            outer.handler.post(new FailureRunnable(this, e));
        }

        if (AccountSdk.getAnalytics() != null) {
            Bundle arg = new Bundle();
            arg.putString(Decryptor.decode(""), outer.builder.url);
            arg.putString(Decryptor.decode(""), e.getMessage());
            AccountSdk.getAnalytics().trackEvent(67244149, arg);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        outer.retryCount.set(0);
        ResponseBody responseBody = response.body();

        MediaType mediaType = responseBody.contentType();

        Charset charsetTemp = AdIdentifiers.getCharset(outer);
        // 解析charset
        if (mediaType != null) {
            try {
                charsetTemp = mediaType.charset(AdIdentifiers.getCharset(outer));
            } catch (Exception ignored) {
            }
        }

        try {
            this.responseText = new String(responseBody.bytes(), charsetTemp.name());
        } catch (Exception e) {
            if (Looper.getMainLooper().getThread().equals(Thread.currentThread())) {
                if (outer.builder.callback != null) {
                    outer.builder.callback.onError(-4113, e.getMessage());
                    outer.builder.callback.onFinish();
                }
            } else {
                if (outer.handler == null) {
                    outer.handler = new Handler(Looper.getMainLooper());
                }
                outer.handler.post(new FailureRunnable(this, new IOException(e.getMessage(), e)));
            }
            return;
        }

        if (Looper.getMainLooper().getThread().equals(Thread.currentThread())) {
            if (outer.builder.callback != null) {
                try {
                    if (outer.builder.parser == null) {
                        outer.builder.callback.onSuccess(responseText);
                    } else {
                        outer.builder.callback.onSuccess(outer.builder.parser.parse(false, responseText));
                    }
                } catch (ApiException e) {
                    outer.builder.callback.onError(e.getCode(), e.getMessage());
                }
                outer.builder.callback.onFinish();
            }
        } else {
            if (outer.handler == null) {
                outer.handler = new Handler(Looper.getMainLooper());
            }
            outer.handler.post(new SuccessRunnable(this));
        }

        if (AccountSdk.getAnalytics() != null) {
            Bundle arg = new Bundle();
            arg.putString(Decryptor.decode(""), outer.builder.url);
            arg.putString(Decryptor.decode(""), Decryptor.decode(""));
            AccountSdk.getAnalytics().trackEvent(67244149, arg);
        }
    }
}
