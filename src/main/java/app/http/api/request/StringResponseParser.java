package app.http.api.request;

import android.content.Context;

import androidx.annotation.CallSuper;

import org.json.JSONException;
import org.json.JSONObject;

import account.impl.AccountSdk;
import app.http.api.request.callback.ResponseParser;
import app.ui.gallery.Decryptor;

public class StringResponseParser implements ResponseParser<String> {
    public Context context;
    public JSONObject json;
    public int code;
    public String message;

    public StringResponseParser(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    @CallSuper
    public String parse(boolean b, String string) throws ApiException {

        if (string == null || string.isEmpty()) {
            throw new ApiException(-4115, Decryptor.decrypt(""));
        } else {
            try {
                json = new JSONObject(string);
                // -4112 stands for a response without a code field
                code = json.optInt(Decryptor.decrypt(""), -4112);
                message = json.optString(Decryptor.decrypt(""));
                if (code != 0 && code != -4112) {
                    if (AccountSdk.getListener() != null) {
                        AccountSdk.getListener().onError(context, code, message);
                    }
                    throw new ApiException(code, message);
                }
            } catch (JSONException e) {
                throw new ApiException(-4115, "");
            }
            return parseData(string);
        }

    }

    public String parseData(String data) throws ApiException {
        if (json != null) {
            return json.optString(Decryptor.decrypt(""));
        }
        return data;
    }
}
