/*
 * Issues the account requests of a login flow: loading configuration, logging in by SMS, account
 * name or phone, binding, registering, fetching a ticket, verifying a code or token, and automatic
 * login. Every method follows the same path: it gets a RequestBuilder2 from RequestFactory for the
 * stored context and sets a tag from a RequestParams getter, type 17, a RequestParams form, the
 * caller's callback and a response parser. It then adds interceptors, builds and executes. Apart
 * from the session store read by accountLogin, the only shared state is the constructor's context.
 * Results reach the caller only through the Callback2 it passed, since no method returns a value.
 */
package app.account.sdk.core.api.login;

import android.content.Context;
import android.text.TextUtils;

import account.impl.AccountSdk;
import app.cache.data.AccountRecord;
import app.account.sdk.core.model.AppConfig;
import app.account.sdk.core.request.AuthParser;
import app.network.request.ConfigParser;
import app.network.request.JsonResponseInterceptor;
import app.network.request.ProfileLoader;
import app.network.request.RequestHeaderInterceptor;
import app.account.sdk.core.request.RequestParams;
import app.network.request.ResponseHeaderInterceptor;
import app.cache.header.ApiResponse;
import app.cache.header.HeaderInterceptor;
import app.cache.header.HeaderProvider;
import app.account.sdk.http.RequestFactory;
import app.http.api.request.StringResponseParser;
import app.http.api.request.callback.Callback2;
import app.account.sdk.http.request.RequestBuilder2;
import app.ui.gallery.Decryptor;

public class LoginApi {

    /**
     * Held for the object's lifetime and passed to every RequestParams call, builder, parser and
     * interceptor this class creates.
     */
    public Context context;

    public LoginApi(Context context) {
        this.context = context;
    }

    /**
     * Unlike the other methods, the tag comes from the channel value rather than the device id,
     * and the response goes to ConfigParser, which yields an AppConfig.
     */
    public void loadConfig(Callback2<AppConfig> callback) {
        Context ctx = this.context;
        String cacheKey = RequestParams.getChannel(ctx);
        RequestBuilder2 builder = RequestFactory.create(ctx).build();
        builder.setTag(cacheKey);
        // Every method in this class sets the same type 17, so requests differ only by tag, form,
        // parser and interceptors.
        builder.setType(17);
        builder.setParams(RequestParams.getCommonParams(ctx));
        builder.setCallback(callback);
        builder.setParser(new ConfigParser(ctx));
        builder.addInterceptor(new RequestHeaderInterceptor(ctx));
        builder.build().execute();
    }

    /**
     * Empty or null input fails at once with code -4113 and sends no request; a null callback is
     * skipped, so the call then ends silently.
     */
    public void loginBySms(String mobile, String countryCode, Callback2<AccountRecord> callback) {
        if (TextUtils.isEmpty(mobile)) {
            if (callback != null) {
                callback.onFailure(-4113, Decryptor.decrypt("CARJIBlBGlgnDAwZGTQfBEpQOxsABlAx"));
            }
            return;
        }

        if (TextUtils.isEmpty(countryCode)) {
            // A missing country code is replaced with a fixed default before the form is built, so
            // the form always carries a code.
            countryCode = Decryptor.decrypt("UA==");
        }
        // When the code equals this decrypted constant, the request is sent without
        // JsonResponseInterceptor; any other code, including the default above, gets that
        // interceptor.
        boolean isExempt = Decryptor.decrypt("UQ==").equals(countryCode);

        String cacheKey = RequestParams.getDeviceId(context);
        RequestBuilder2 builder = RequestFactory.create(context).build();
        builder.setTag(cacheKey);
        builder.setType(17);
        builder.setParams(RequestParams.buildSmsForm(context, mobile, countryCode));
        builder.setCallback(callback);
        // The number given to ProfileLoader is the only difference between the three login methods
        // besides the form builder; here it is 15, with 14 for account and 3 for phone.
        builder.setParser(new ProfileLoader(context, 15));
        builder.addInterceptor(new RequestHeaderInterceptor(context));

        if (!isExempt) {
            builder.addInterceptor(new JsonResponseInterceptor(context));
        }
        builder.build().execute();
    }

    /**
     * Same checks and pipeline as loginBySms, but the form comes from buildLoginForm.
     */
    public void loginByAccount(String account, String countryCode, Callback2<AccountRecord> callback) {
        if (TextUtils.isEmpty(account)) {
            if (callback != null) {
                callback.onFailure(-4113, Decryptor.decrypt("CARJIBlBGlgnDAwZGTQfBEpQOxsABlAx"));
            }
            return;
        }

        if (TextUtils.isEmpty(countryCode)) {
            countryCode = Decryptor.decrypt("UA==");
        }
        boolean isExempt = Decryptor.decrypt("UQ==").equals(countryCode);

        String cacheKey = RequestParams.getDeviceId(context);
        RequestBuilder2 builder = RequestFactory.create(context).build();
        builder.setTag(cacheKey);
        builder.setType(17);
        builder.setParams(RequestParams.buildLoginForm(context, account, countryCode));
        builder.setCallback(callback);
        builder.setParser(new ProfileLoader(context, 14));
        builder.addInterceptor(new RequestHeaderInterceptor(context));

        if (!isExempt) {
            builder.addInterceptor(new JsonResponseInterceptor(context));
        }
        builder.build().execute();
    }
    
    /**
     * Same checks and pipeline as loginBySms, but the form comes from buildPhoneForm.
     */
    public void loginByPhone(String phone, String countryCode, Callback2<AccountRecord> callback) {
        if (TextUtils.isEmpty(phone)) {
            if (callback != null) {
                callback.onFailure(-4113, Decryptor.decrypt("CARJIBlBGlgnDAwZGTQfBEpQOxsABlAx"));
            }
            return;
        }

        if (TextUtils.isEmpty(countryCode)) {
            countryCode = Decryptor.decrypt("UA==");
        }
        boolean isExempt = Decryptor.decrypt("UQ==").equals(countryCode);

        String cacheKey = RequestParams.getDeviceId(context);
        RequestBuilder2 builder = RequestFactory.create(context).build();
        builder.setTag(cacheKey);
        builder.setType(17);
        builder.setParams(RequestParams.buildPhoneForm(context, phone, countryCode));
        builder.setCallback(callback);
        builder.setParser(new ProfileLoader(context, 3));
        builder.addInterceptor(new RequestHeaderInterceptor(context));

        if (!isExempt) {
            builder.addInterceptor(new JsonResponseInterceptor(context));
        }
        builder.build().execute();
    }

    /**
     * Uses the session token as the tag and attaches the given user through HeaderInterceptor
     * instead of RequestHeaderInterceptor. JsonResponseInterceptor is always added here, with no
     * country-code exemption. No input is checked before sending.
     */
    public void bindAccount(AccountRecord user, String code, boolean force, int loginType, Callback2<AccountRecord> callback) {
        String cacheKey = RequestParams.getSessionToken(context);
        RequestBuilder2 builder = RequestFactory.create(context).build();
        builder.setTag(cacheKey);
        builder.setType(17);
        builder.setParams(RequestParams.buildBindForm(context, loginType, code, force));
        builder.setCallback(callback);
        builder.setParser(new ApiResponse(context, loginType));
        builder.addInterceptor(new HeaderInterceptor(context, user));
        builder.addInterceptor(new JsonResponseInterceptor(context));
        builder.build().execute();
    }
  
    /**
     * No empty-input or default-country handling here. A null countryCode makes equals return
     * false, so JsonResponseInterceptor is added.
     */
    public void register(String input, boolean useQQ, int loginType, String countryCode, Callback2<AccountRecord> callback) {
        String cacheKey = RequestParams.getDeviceId(context);
        RequestBuilder2 builder = RequestFactory.create(context).build();
        builder.setTag(cacheKey);
        builder.setType(17);
        builder.setParams(RequestParams.buildRegisterForm(context, loginType, input, useQQ, countryCode));
        builder.setCallback(callback);
        // The caller's loginType is passed straight to ProfileLoader, unlike the fixed numbers in
        // the three login methods.
        builder.setParser(new ProfileLoader(context, loginType));
        builder.addInterceptor(new RequestHeaderInterceptor(context));

        if (!Decryptor.decrypt("UQ==").equals(countryCode)) {
            builder.addInterceptor(new JsonResponseInterceptor(context));
        }
        builder.build().execute();
    }

    /**
     * Rejects an empty phone with -4113 like the login methods, but has no country code, so
     * JsonResponseInterceptor is always added.
     */
    public void loadTicket(String phone, int loginType, Callback2<AccountRecord> callback) {
        if (TextUtils.isEmpty(phone)) {
            if (callback != null) {
                callback.onFailure(-4113, Decryptor.decrypt("CARJIBlBGlgnDAwZGTQfBEpQOxsABlAx"));
            }
            return;
        }

        String cacheKey = RequestParams.getDeviceId(context);
        RequestBuilder2 builder = RequestFactory.create(context).build();
        builder.setTag(cacheKey);
        builder.setType(17);
        builder.setParams(RequestParams.buildTicketForm(context, phone, loginType));
        builder.setCallback(callback);
        builder.setParser(new ProfileLoader(context, loginType));
        builder.addInterceptor(new RequestHeaderInterceptor(context));
        builder.addInterceptor(new JsonResponseInterceptor(context));
        builder.build().execute();
    }

    /**
     * Parsed by HeaderProvider rather than ProfileLoader. No RequestHeaderInterceptor is added, so
     * only the optional JsonResponseInterceptor runs.
     */
    public void verifyCode(String code, int loginType, String countryCode, String ticket, Callback2<AccountRecord> callback) {
        String cacheKey = RequestParams.getDeviceId(context);
        RequestBuilder2 builder = RequestFactory.create(context).build();
        builder.setTag(cacheKey);
        builder.setType(17);
        builder.setParams(RequestParams.buildVerifyForm(context, loginType, code, countryCode, ticket));
        builder.setCallback(callback);
        builder.setParser(new HeaderProvider(context));

        // A null countryCode does not match the constant, so it still gets
        // JsonResponseInterceptor.
        if (!Decryptor.decrypt("UQ==").equals(countryCode)) {
            builder.addInterceptor(new JsonResponseInterceptor(context));
        }
        builder.build().execute();
    }

    /**
     * Sends only the country-code form, parsed by ProfileLoader with the fixed number 11, and adds
     * no RequestHeaderInterceptor.
     */
    public void requestPlain(String countryCode, Callback2<AccountRecord> callback) {
        String cacheKey = RequestParams.getDeviceId(context);
        RequestBuilder2 builder = RequestFactory.create(context).build();
        builder.setTag(cacheKey);
        builder.setType(17);
        builder.setParams(RequestParams.buildPlainForm(context, countryCode));
        builder.setCallback(callback);
        builder.setParser(new ProfileLoader(context, 11));

        if (!Decryptor.decrypt("UQ==").equals(countryCode)) {
            builder.addInterceptor(new JsonResponseInterceptor(context));
        }
        builder.build().execute();
    }

    /**
     * Returns a String through StringResponseParser instead of an AccountRecord. The tag is the
     * system info value, and the given user goes into RequestHeaderInterceptor's two-argument
     * constructor.
     */
    public void verifyToken(AccountRecord user, Callback2<String> callback) {
        String cacheKey = RequestParams.getSystemInfo(context);
        RequestBuilder2 builder = RequestFactory.create(context).build();
        builder.setTag(cacheKey);
        builder.setType(17);
        builder.setParams(RequestParams.getCommonParams(context));
        builder.setCallback(callback);
        builder.setParser(new StringResponseParser(context));
        builder.addInterceptor(new RequestHeaderInterceptor(context, user));
        builder.build().execute();
    }

    public void accountLogin(String input, int loginType, String countryCode, String ticket, Callback2<AccountRecord> callback) {
        // Read once before building, so this one value drives both the form's last argument and
        // the choice of parser below.
        boolean isLoggedIn = AccountSdk.getSessionStore().isLoggedIn();

        String cacheKey = RequestParams.getDeviceId(context);
        RequestBuilder2 builder = RequestFactory.create(context).build();
        builder.setTag(cacheKey);
        builder.setType(17);
        builder.setParams(RequestParams.buildAccountForm(context, loginType, input, countryCode, ticket, isLoggedIn));
        builder.setCallback(callback);

        // If the session is logged in, ProfileLoader parses with the caller's loginType; otherwise
        // HeaderProvider parses, as in verifyCode.
        builder.setParser(isLoggedIn ? new ProfileLoader(context, loginType) : new HeaderProvider(context));
        if (!Decryptor.decrypt("UQ==").equals(countryCode)) {
            builder.addInterceptor(new JsonResponseInterceptor(context));
        }
        builder.build().execute();
    }

    /**
     * Takes no user input: it sends the common params tagged with the app info value, parses with
     * AuthParser and adds interceptors for both the request and response headers.
     */
    public void autoLogin(Callback2<AccountRecord> callback) {
        Context ctx = this.context;
        String cacheKey = RequestParams.getAppInfo(ctx);
        RequestBuilder2 builder = RequestFactory.create(ctx).build();
        builder.setTag(cacheKey);
        builder.setType(17);
        builder.setParams(RequestParams.getCommonParams(ctx));
        builder.setCallback(callback);
        builder.setParser(new AuthParser(ctx));
        builder.addInterceptor(new RequestHeaderInterceptor(ctx));
        // Only this method adds ResponseHeaderInterceptor. It comes after RequestHeaderInterceptor
        // in the add order.
        builder.addInterceptor(new ResponseHeaderInterceptor(ctx));
        builder.build().execute();
    }
}
