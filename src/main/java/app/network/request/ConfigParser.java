package app.network.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.gallery.Decryptor;

import app.network.sdk.base.ApiException;
import app.http.api.request.BaseResponseParser;
import app.cache.data.TokenInfo;

public class ConfigParser extends BaseResponseParser<TokenInfo> {
    public ConfigParser(Context context) {
        super(context);
    }

    @Override
    public TokenInfo parse(String s) throws ApiException {
        if (json == null) {
            return null;
        }

        try {
            return TokenInfo.fromJson(json.getJSONObject(Decryptor.decrypt("")));
        } catch (JSONException e) {
        }
        return null;
    }
}
