/*
 * Sends JSON API requests and multipart uploads over HTTP and turns each reply into a parsed
 * result or an ApiException with a numeric code. Two static providers are set through the setters
 * and shared by every call; one adds a base_info object to each request and the other supplies a
 * Cookie header value. postJson and postJsonDirect build a JSON body, pass it through
 * Base64Encoder.encode into a query parameter and send it through HttpManager.requestSync. upload
 * builds a signed multipart form with an optional file and runs it on a new OkHttpClient. Every
 * path accepts a reply only when its JSON code is 1 and it carries a data value, which is then
 * passed to the caller's resultParser.
 */
package app.net;

import android.util.ArrayMap;

import java.io.File;
import java.io.FilterInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import app.main.base.res.Strings;
import app.cache.image.ImageConfig;
import app.main.http.util.Base64Encoder;

import app.cache.store.AppContextHolder;
import app.netinfo.NetworkUtils;

public final class ApiRequestUtils {

    /**
     * Read on each request by all three paths; when it is set and returns non-null, its object is
     * stored under base_info before the caller adds its own fields.
     */
    public static Function0<? extends JSONObject> baseInfoProvider;
    /**
     * Maps a string to a Cookie header value. The JSON paths pass the encoded query parameter and
     * upload passes an empty string.
     */
    public static Function1<? super String, String> cookieProvider;

    /**
     * Replaces the provider for every later request; null stops base_info from being added.
     */
    public static void setBaseInfoProvider(Function0<? extends JSONObject> baseInfoProvider) {
        ApiRequestUtils.baseInfoProvider = baseInfoProvider;
    }

    /**
     * Replaces the provider for every later request; null means no Cookie entry in the JSON paths
     * and an empty Cookie header in upload.
     */
    public static void setCookieProvider(Function1<? super String, String> cookieProvider) {
        ApiRequestUtils.cookieProvider = cookieProvider;
    }

    // Concatenates key=value pairs, appends the salt and encodes the result.
    public static String sign(Map<String, String> signParams) {
        // Keys are sorted in natural String order and pairs are joined with no separator, so {b=2,
        // a=1} becomes "a=1b=2" before the salt is appended; a null value appends the text null.
        StringBuilder sb = new StringBuilder();
        Iterator it = CollectionsKt.sorted(CollectionsKt.toList(signParams.keySet())).iterator();
        String str;
        while (it.hasNext()) {
            str = (String) it.next();
            sb.append(str);
            sb.append("=");
            sb.append((String) signParams.get(str));
        }
        sb.append("YOUR_SIGN_SALT");
        String signRaw = sb.toString();
        // The UTF-8 bytes of the whole string, salt included, go to Base64Encoder.encode, and
        // upload sends the output as the signature form part.
        byte[] strRawBytes = signRaw.getBytes(Charsets.UTF_8);
        return Base64Encoder.encode(strRawBytes);
    }

    /**
     * Blocks until requestSync returns and then yields the parser's result; each failed step
     * raises an ApiException whose code marks which step failed.
     */
    public final static <T extends Object> T postJson(String url, Function1<? super JSONObject, Unit> postDataProvider, Function1<Object, ? extends T> resultParser) throws ApiException {
        try {
            HttpManager.HttpResult httpResult;
            // -992 is raised before any request is built, using the localized no_network string as
            // the message.
            if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                String string = AppContextHolder.getContext().getString(Strings.no_network);
                throw new ApiException(-992, string);
            }
            JSONObject postData = new JSONObject();
            Function0<? extends JSONObject> function0 = baseInfoProvider;
            if (function0 != null) {
                JSONObject baseInfoJson = function0.invoke();
                if (baseInfoJson != null) {
                    postData.put("base_info", baseInfoJson);
                }
            }
            // The caller fills the body after base_info is set, so a caller key named base_info
            // replaces it.
            postDataProvider.invoke(postData);
            // The encoded body goes both into the URL query and into the cookie provider's
            // argument, while the raw JSON bytes are sent separately as the request body.
            byte[] requestByteArray = postData.toString().getBytes(Charsets.UTF_8);
            String requestForm = Base64Encoder.encode(requestByteArray);
            Map<String, String> signParams = new ArrayMap<String, String>();
            Function1<? super String, String> provider = cookieProvider;
            if (provider != null) {
                String invoke = provider.invoke("tuctucaremac=" + requestForm);
                if (invoke != null) {
                    signParams.put("Cookie", invoke);
                }
            }
            String requestUrl = url + "?tuctucaremac=" + requestForm;
            try {
                System.currentTimeMillis();
                // signParams holds at most one entry, Cookie, and is passed to requestSync
                // alongside the body.
                httpResult = HttpManager.getInstance().requestSync(requestUrl, postData.toString().getBytes(Charsets.UTF_8), 1, signParams);
                if (httpResult == null) {
                    throw new ApiException(-996, "exception on requestSync get null");
                }
            } catch (IllegalArgumentException requestExceptionion) {
                // Only IllegalArgumentException from requestSync is mapped to -998; other
                // exceptions reach the outer catch.
                throw new ApiException(-998, "exception on requestSync: " + requestExceptionion.getMessage());
            }
            // Any status other than exactly 200, including other 2xx codes, becomes -993 with the
            // status number as the message.
            if (httpResult.code != 200) {
                throw new ApiException(-993, String.valueOf(httpResult.code));
            }
            String dataRawStr = null;
            try {
                // keeps the catch below legal; String(byte[], Charset) never throws it
                if (false) {
                    throw (UnsupportedEncodingException) null;
                }
                byte[] dataRawBytes = httpResult.data;
                if (dataRawBytes != null) {
                    dataRawStr = new String(dataRawBytes, Charsets.UTF_8);
                }
                if (dataRawStr == null) {
                    throw new ApiException(-997, "dataRawBytes is null");
                }
            } catch (UnsupportedEncodingException eofex2) {
                throw new ApiException(-995, "exception on convert response stream to utf-8 string");
            }
            try {
                JSONObject resultJson = new JSONObject(dataRawStr);
                // optInt returns 0 when code is missing or not a number, so such a reply is
                // rejected with code 0.
                int resultCode = resultJson.optInt("code");
                // optString gives an empty string when logId is absent; the value is later copied
                // into data as session_id.
                String messageText = resultJson.optString("logId");
                // Only code 1 counts as success. Any other code becomes the exception's code with
                // the server's message text, and 44007 first posts true to
                // BooleanLiveData.liveData.
                if (resultCode != 1) {
                    if (resultCode == 44007) {
                        BooleanLiveData.liveData.postValue(true);
                    }
                    throw new ApiException(resultCode, resultJson.optString("message"));
                }
                // try to get data item
                Object postResultData = resultJson.opt("data");
                // opt returns null only when the key is absent; a JSON null is JSONObject.NULL and
                // is passed to the parser.
                if (postResultData == null) {
                    throw new ApiException(-994, "return data not contains data");
                }
                // session_id is added only when data is an object, overwriting any existing key;
                // arrays and plain values reach the parser unchanged.
                if (postResultData instanceof JSONObject) {
                    ((JSONObject) postResultData).put("session_id", messageText);
                }
                // parse data item
                T actualResultData = resultParser.invoke(postResultData);
                // A parser that returns null counts as a malformed reply and gets -994, the same
                // code as a missing data key.
                if (actualResultData == null) {
                    throw new ApiException(-994, "return parse result is null");
                }
                return actualResultData;
            } catch (JSONException jsonex) {
                // This try also wraps the session_id put and the parser, so a JSONException from
                // either one is reported as -995 as well.
                throw new ApiException(-995, "exception on parse response json");
            }
        } catch (Throwable undeclared) {
            // ApiExceptions thrown above pass through unchanged, and so do other exceptions such
            // as a JSONException from putting base_info.
            throw rethrow(undeclared);
        }
    }

    /**
     * Same request and checks as postJson, except that only a failure to parse the reply text maps
     * to -995; a JSONException from adding session_id or from resultParser leaves without being
     * wrapped.
     */
    public final static <T extends Object> T postJsonDirect(String url, Function1<? super JSONObject, Unit> postDataProvider, Function1<Object, ? extends T> resultParser) throws ApiException {
        try {
            HttpManager.HttpResult httpResult;
            if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                String string = AppContextHolder.getContext().getString(Strings.no_network);
                throw new ApiException(-992, string);
            }
            JSONObject postData = new JSONObject();
            Function0<? extends JSONObject> function0 = baseInfoProvider;
            if (function0 != null) {
                JSONObject baseInfoJson = function0.invoke();
                if (baseInfoJson != null) {
                    postData.put("base_info", baseInfoJson);
                }
            }
            postDataProvider.invoke(postData);
            byte[] requestByteArray = postData.toString().getBytes(Charsets.UTF_8);
            String requestForm = Base64Encoder.encode(requestByteArray);
            Map<String, String> signParams = new ArrayMap<String, String>();
            Function1<? super String, String> provider = cookieProvider;
            if (provider != null) {
                String invoke = provider.invoke("tuctucaremac=" + requestForm);
                if (invoke != null) {
                    signParams.put("Cookie", invoke);
                }
            }
            String requestUrl = url + "?tuctucaremac=" + requestForm;
            try {
                System.currentTimeMillis();
                httpResult = HttpManager.getInstance().requestSync(requestUrl, postData.toString().getBytes(Charsets.UTF_8), 1, signParams);
                if (httpResult == null) {
                    throw new ApiException(-996, "exception on requestSync get null");
                }
            } catch (IllegalArgumentException requestExceptionion) {
                throw new ApiException(-998, "exception on requestSync: " + requestExceptionion.getMessage());
            }
            if (httpResult.code != 200) {
                throw new ApiException(-993, String.valueOf(httpResult.code));
            }
            String dataRawStr = null;
            try {
                // keeps the catch below legal; String(byte[], Charset) never throws it
                if (false) {
                    throw (UnsupportedEncodingException) null;
                }
                byte[] dataRawBytes = httpResult.data;
                if (dataRawBytes != null) {
                    dataRawStr = new String(dataRawBytes, Charsets.UTF_8);
                }
                if (dataRawStr == null) {
                    throw new ApiException(-997, "dataRawBytes is null");
                }
            } catch (UnsupportedEncodingException eofex2) {
                throw new ApiException(-995, "exception on convert response stream to utf-8 string");
            }
            JSONObject resultJson;
            try {
                resultJson = new JSONObject(dataRawStr);
            } catch (JSONException jsonex) {
                throw new ApiException(-995, "exception on parse response json");
            }
            int resultCode = resultJson.optInt("code");
            String messageText = resultJson.optString("logId");
            if (resultCode != 1) {
                if (resultCode == 44007) {
                    BooleanLiveData.liveData.postValue(true);
                }
                throw new ApiException(resultCode, resultJson.optString("message"));
            }
            // try to get data item
            Object postResultData = resultJson.opt("data");
            if (postResultData == null) {
                throw new ApiException(-994, "return data not contains data");
            }
            if (postResultData instanceof JSONObject) {
                ((JSONObject) postResultData).put("session_id", messageText);
            }
            // parse data item
            T actualResultData = resultParser.invoke(postResultData);
            if (actualResultData == null) {
                throw new ApiException(-994, "return parse result is null");
            }
            return actualResultData;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Sends a multipart POST and returns the parsed data object. With hasFile false, only the form
     * fields are sent, and filePath is used just for the media type and the progress callbacks.
     */
    public final static <T extends Object> T upload(String url, String filePath, Function1<? super JSONObject, Unit> uploadParamsAppender, ProgressListener progressListener, Function1<Object, ? extends T> resultParser, boolean hasFile) throws ApiException {
        try {
            // These three checks run only when hasFile is true; they use the message-only
            // constructor, so their code stays 0.
            if (hasFile) {
                if (StringsKt.isBlank(filePath)) {
                    throw new ApiException("filePath illegal");
                }
            }
            // With hasFile false, this empty-path File is never read or sent.
            File file = new File("");
            if (hasFile) {
                if (!StringsKt.isBlank(filePath)) {
                    file = new File(filePath);
                }
            }
            if (hasFile) {
                if (!file.exists()) {
                    throw new ApiException("file not exist ");
                }
            }
            if (hasFile) {
                if (!file.isFile()) {
                    throw new ApiException("filePath is not File ");
                }
            }
            // The network check comes after file validation, so a missing file is reported even
            // when offline.
            if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                String string = AppContextHolder.getContext().getString(Strings.no_network);
                throw new ApiException(-992, string);
            }
            // Matching is case-sensitive, so a name ending in .PNG keeps the image/jpeg default,
            // as does any extension not listed.
            String mediaTypeStr = "image/jpeg";
            if (StringsKt.endsWith(filePath, ".zip", false)) {
                mediaTypeStr = "application/zip";
            } else if (StringsKt.endsWith(filePath, ".mp4", false)) {
                mediaTypeStr = "video/mpeg4";
            } else if (StringsKt.endsWith(filePath, ".png", false)) {
                mediaTypeStr = "image/png";
            } else if (StringsKt.endsWith(filePath, ".jpg", false)) {
                mediaTypeStr = "image/jpeg";
            } else if (StringsKt.endsWith(filePath, ".webp", false)) {
                mediaTypeStr = "image/webp";
            }
            RequestBody requestBody = null;
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            JSONObject appendHolder = new JSONObject();
            Function0<? extends JSONObject> function0 = baseInfoProvider;
            String cookie = null;
            if (function0 != null) {
                JSONObject baseInfoJson = function0.invoke();
                if (baseInfoJson != null) {
                    appendHolder.put("base_info", baseInfoJson);
                }
            }
            uploadParamsAppender.invoke(appendHolder);
            Map signParams = new HashMap();
            // Every top-level key, base_info included, is both signed and sent as a text part;
            // nested objects are sent as their JSON text.
            Iterator<String> paramItr = appendHolder.keys();
            while (paramItr.hasNext()) {
                String paramName = paramItr.next();
                Object opt = appendHolder.opt(paramName);
                String paramValue = opt == null ? null : opt.toString();
                // Keys come from keys(), so opt is normally non-null; the empty-string fallback
                // keeps sign from receiving null.
                if (paramValue == null) {
                    paramValue = "";
                }
                signParams.put(paramName, paramValue);
                builder.addFormDataPart(paramName, paramValue);
            }
            // The signature covers the text fields only, not the file, and its part follows all of
            // them in the form.
            builder.addFormDataPart("signature", sign(signParams));
            if (hasFile) {
                RequestBody.Companion companion = RequestBody.Companion;
                String str = mediaTypeStr;
                MediaType.Companion companion2 = MediaType.Companion;
                // The part is built from the File itself with the media type chosen from the
                // extension; OkHttp reads the content when the body is written.
                RequestBody requestBody2 = companion.create(file, companion2.get(str));

                // Forwards upload progress to the listener.
                final class ProgressReporter extends Lambda implements Function2 {

                    /**
                     * Function2 is generic, so the arguments arrive boxed; they are unboxed to
                     * longs, and the call returns Unit.
                     */
                    @Override
                    public Object invoke(Object bytesWritten, Object contentLength) {
                        report(((Number) bytesWritten).longValue(), ((Number) contentLength).longValue());
                        return Unit.INSTANCE;
                    }

                    public final void report(long bytesWritten, long contentLength) {
                        // The listener is captured from upload's parameter, so null drops
                        // progress, and filePath tells the listener which upload is reporting.
                        ProgressListener it = progressListener;
                        if (it != null) {
                            it.onProgress(filePath, bytesWritten, contentLength);
                        }
                    }

                    public ProgressReporter() {
                        // 2 is the lambda's arity, matching the two parameters of invoke.
                        super(2);
                    }
                }
                // The file part is added last, after the signature, and ProgressRequestBody wraps
                // the finished multipart body together with the reporter.
                requestBody = new ProgressRequestBody(builder.addFormDataPart("file", file.getName(), requestBody2).build(), new ProgressReporter());
            } else {
                requestBody = builder.build();
            }
            RequestBody requestBody5 = requestBody;
            // The provider is called with an empty string up to twice; with no provider or a null
            // result, an empty Cookie header is sent instead of none.
            cookie = cookieProvider != null && cookieProvider.invoke("") != null ? cookieProvider.invoke("") : "";
            Request fetchRequest = new Request.Builder().url(url).post(requestBody5).addHeader("Cookie", cookie).build();
            // A new client is built for each upload but shares HttpUtil's dispatcher; connect,
            // write and read each time out after 30 seconds.
            Call uploadCall = new OkHttpClient.Builder().dispatcher(HttpUtil.getDispatcher()).connectTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).retryOnConnectionFailure(true).build().newCall(fetchRequest);
            Response response;
            try {
                if (progressListener != null) {
                    // An initial report of 0 of 0 is sent before the request starts, so listeners
                    // must handle a zero total.
                    progressListener.onProgress(filePath, 0, 0);
                }
                response = uploadCall.execute();
            } catch (Exception e) {
                throw new ApiException(-999, "upload exception");
            }
            // isSuccessful accepts any 2xx status, unlike the 200-only check in the JSON paths;
            // the response is closed before -993 is raised.
            if (!response.isSuccessful()) {
                response.close();
                throw new ApiException(-993, String.valueOf(response.code()));
            }
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                throw new ApiException(-993, String.valueOf(response.code()));
            }
            FilterInputStream countingInputStream = new CountingInputStream(responseBody.byteStream());
            String dataRawStr = null;
            // The body is gunzipped only when HttpUtil.isGzipped reports it; either way it is read
            // fully into bytes through the counting stream.
            byte[] resultRawBytes = StreamUtils.inflateRaw(HttpUtil.isGzipped(response)
                    ? new GZIPInputStream(countingInputStream) : countingInputStream);
            if (resultRawBytes != null) {
                dataRawStr = new String(resultRawBytes, Charset.forName("UTF-8"));
            }
            if (dataRawStr == null) {
                throw new ApiException(-997, "responseBody is null");
            }
            // A reply that is not valid JSON throws JSONException here, which leaves through
            // rethrow rather than as an ApiException.
            JSONObject resultJson = new JSONObject(dataRawStr);
            int resultCode = resultJson.optInt("code");
            resultJson.optLong("logId");
            // Unlike the JSON paths, a rejected code here posts nothing to BooleanLiveData, and
            // data gets no session_id.
            if (resultCode != 1) {
                throw new ApiException(resultCode, resultJson.optString("message"));
            }
            // optJSONObject returns null for a missing key and for any value that is not an
            // object, so an array or plain data value also fails with -994.
            JSONObject postResultData = resultJson.optJSONObject("data");
            if (postResultData == null) {
                throw new ApiException(-994, "return data not contains data");
            }
            T actualResultData = resultParser.invoke(postResultData);
            if (actualResultData == null) {
                throw new ApiException(-994, "return parse result is null");
            }
            return actualResultData;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // The name the AI-paint repository uses for upload.
    public final static <T extends Object> T postFileRequest(String url, String filePath, Function1<? super JSONObject, Unit> uploadParamsAppender, ProgressListener progressListener, Function1<Object, ? extends T> resultParser, boolean hasFile) throws ApiException {
        return upload(url, filePath, uploadParamsAppender, progressListener, resultParser, hasFile);
    }

    // Rethrows checked exceptions (e.g. JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The RuntimeException return type lets callers write throw rethrow(...), so the compiler
        // treats the call as ending the method; it never actually returns.
        throw (E) thrown;
    }
}
