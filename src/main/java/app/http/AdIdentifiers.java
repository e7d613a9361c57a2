package app.http;

import android.content.Context;

import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.cache.response.ResponseProcessor;
import app.cache.store.AppContextHolder;
import app.cache.util.DeviceInfoHelper;
import app.dns.DnsCache;
import app.dns.SslSocketHelper;
import app.net.body.RequestInterceptor;
import app.netinfo.NetworkUtils;
import app.ui.gallery.Decryptor;
import common.thread.ThreadUtil;
import net.event.Album;
import net.event.NetConfig;

public class AdIdentifiers<T> {

    public final Context context;
    public ResponseProcessor<T> processor;
    public RequestInterceptor interceptor;
    public OkHttpClient client;
    public AdPlatform adPlatform;
    public boolean canceled;
    public boolean retryEnabled;
    public AccountException fallbackInterceptor;
    public static OkHttpClient sharedClient;
    public static OkHttpClient plainClient;

    public AdIdentifiers(Context context, RequestInterceptor interceptor, ResponseProcessor<T> processor) {
        this(context, interceptor, processor, false, null);
    }

    public AdIdentifiers(Context context, RequestInterceptor interceptor, ResponseProcessor<T> processor,
                         boolean enableRetry, ClientCustomizer dnsManager) {
        this(context, interceptor, processor, enableRetry, dnsManager, "");
    }

    public AdIdentifiers(Context context, RequestInterceptor interceptor, ResponseProcessor<T> processor,
                         boolean enableRetry, ClientCustomizer dnsManager, String apiHost) {
        this.context = context;
        this.retryEnabled = enableRetry;
        this.processor = processor;
        this.interceptor = interceptor;
        processor.setInterceptor(interceptor);
        interceptor.attach(this);
        if (Decryptor.decode("").equals(apiHost)) {
            // 初始化 OkHttpClient（使用静态缓存避免重复创建）
            if (sharedClient == null) {
                int maxRequests = 64; //默认最大请求数
                int maxRequestsPerHost = 16; //默认单主机最大请求数
                ThreadFactory factory = ThreadUtil.newThreadFactory(Decryptor.decode(""), false);
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, maxRequests, 10L, TimeUnit.SECONDS,
                        new SynchronousQueue<Runnable>(), factory);
                Dispatcher dispatcher = new Dispatcher(executor);
                dispatcher.setMaxRequests(maxRequests);
                dispatcher.setMaxRequestsPerHost(maxRequestsPerHost);

                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .followRedirects(true)
                        .dispatcher(dispatcher)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(1, 1, TimeUnit.SECONDS))
                        .retryOnConnectionFailure(true);

                try {
                    sharedClient = builder.build();
                } catch (AssertionError e) {
                    builder.connectionSpecs(Collections.unmodifiableList(
                            Collections.singletonList(ConnectionSpec.CLEARTEXT)));
                    sharedClient = builder.build();
                }
            }
            // 为每个请求创建基于共享客户端的新实例
            client = buildSharedClient(interceptor, dnsManager);
            if (System.currentTimeMillis() - AppContextHolder.getTimeoutMillis() > 20000) {
                SslSocketHelper.install(client.sslSocketFactory());
            }
        } else {
            // 初始化 OkHttpClient（使用静态缓存避免重复创建）
            if (plainClient == null) {
                int maxRequests = 64; //默认最大请求数
                int maxRequestsPerHost = 16; //默认单主机最大请求数
                ThreadFactory factory = ThreadUtil.newThreadFactory(Decryptor.decode(""), false);
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, maxRequests, 10L, TimeUnit.SECONDS,
                        new SynchronousQueue<Runnable>(), factory);
                Dispatcher dispatcher = new Dispatcher(executor);
                dispatcher.setMaxRequests(maxRequests);
                dispatcher.setMaxRequestsPerHost(maxRequestsPerHost);

                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .followRedirects(true)
                        .dispatcher(dispatcher)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(1, 1, TimeUnit.SECONDS))
                        .retryOnConnectionFailure(true);

                try {
                    plainClient = builder.build();
                } catch (AssertionError e) {
                    builder.connectionSpecs(Collections.unmodifiableList(
                            Collections.singletonList(ConnectionSpec.CLEARTEXT)));
                    plainClient = builder.build();
                }
            }
            // 为每个请求创建基于共享客户端的新实例
            client = buildPlainClient(interceptor, dnsManager);
            if (System.currentTimeMillis() - AppContextHolder.getTimeoutMillis() > 20000) {
                SslSocketHelper.install(client.sslSocketFactory());
            }
        }
    }

    public static void configure(BannerConfig config) {
        NetConfig.register(config);
    }

    public Context getContext() {
        return this.context;
    }

    /** 异步加载 */
    public void enqueue(ApiException<T> callback) {
        adPlatform = new AdPlatform(context, interceptor, fallbackInterceptor, client, callback, retryEnabled);
        adPlatform.send();
    }

    /** 同步加载（在主线程中调用会严重报错）*/
    @WorkerThread
    public LoadResult<T> execute() {
        boolean retryOnError = retryEnabled;
        Response response = null;
        LoadResult<T> result;
        try {
            checkNotCanceled();
            interceptor.reset();
            Request request = createRequest(interceptor);
            checkNotCanceled();
            response = client.newCall(request).execute();
            if (null != response) {
                int code = response.code();
                if (isErrorCode(code)) {
                    // -2：HTTP 响应错误
                    response.close();
                    return new LoadResult<>(-2, code);
                }
            }
            checkNotCanceled();
            result = handleResponse(null, response);
        } catch (Exception ex) {
            // -1：系统错误
            result = new LoadResult<>(-1, null != response ? response.code() : 0, ex);
        }

        if (result.status == -1) {
            boolean isRetry = retryEnabled;
        }
        return result;
    }

    public LoadResult<T> handleResponse(ApiException<T> callback, Response response) throws IOException {
        checkNotCanceled();
        ResponseBody body = response.body();
        if (body != null) {
            body.contentLength();
        }
        checkNotCanceled();
        int code = response.code();
        LoadResult<T> result;
        if (isErrorCode(code)) {
            result = new LoadResult<>(-2, code);
            response.close();
            if (null != callback) {
                callback.onError(new ProviderException(Decryptor.decode("") + code));
            }
        } else {
            checkNotCanceled();
            result = processor.process(response);
            if (null != result) {
                result.httpCode = code;
            }
            if (null != callback) {
                callback.onSuccess(result);
            }
        }
        return result;
    }

    public final void onRawResponse(Response response) {
    }

    public final void checkNotCanceled() throws AppInitializer {
        if (canceled) {
            throw new AppInitializer();
        }
    }

    public final Request createRequest(RequestInterceptor interceptor) throws Exception {
        HttpUrl url = interceptor.getUrl();
        String deviceInfo = DeviceInfoHelper.getDeviceInfo(getContext());
        String deviceId = interceptor.getTag();
        if (deviceId != null) {
            deviceInfo += Decryptor.decode("") + deviceId;
        }
        Request.Builder builder = new Request.Builder()
                .url(url)
                .cacheControl(CacheControl.FORCE_NETWORK) // 跳过缓存读取，直接走网络
                .removeHeader(Decryptor.decode("")) // 移除可能存在的同名请求头（避免重复）
                .addHeader(Decryptor.decode(""), deviceInfo);
        interceptor.applyHeaders(builder);
        // 在构建请求时，动态修改请求头
        interceptor.disable();
        interceptor.addHeaders(context, builder);
        interceptor.release();
        return builder.build();
    }

    public static boolean isErrorCode(int code) {
        return code >= 400;
    }

    public AccountException getFallbackInterceptor() {
        return fallbackInterceptor;
    }

    public static OkHttpClient buildSharedClient(RequestInterceptor requestInterceptor, ClientCustomizer dnsManager) {
        // 复制共享配置，避免修改共享客户端的配置
        OkHttpClient.Builder builder = sharedClient.newBuilder()
                .addInterceptor(requestInterceptor)
                .eventListenerFactory(new Album(true));

        if (System.currentTimeMillis() - AppContextHolder.getTimeoutMillis() > 20000) {
            builder.dns(new Photo());
        }

        // 应用调用方传入的客户端定制
        if (dnsManager != null) {
            dnsManager.customize(builder);
        }
        return builder.build();
    }

    public static OkHttpClient buildPlainClient(RequestInterceptor requestInterceptor, ClientCustomizer dnsManager) {
        // 复制共享配置，避免修改共享客户端的配置
        OkHttpClient.Builder builder = plainClient.newBuilder()
                .addInterceptor(requestInterceptor)
                .eventListenerFactory(new Album(true));

        if (System.currentTimeMillis() - AppContextHolder.getTimeoutMillis() > 20000) {
            builder.dns(new Photo());
        }

        // 应用调用方传入的客户端定制
        if (dnsManager != null) {
            dnsManager.customize(builder);
        }
        return builder.build();
    }

    public class AdPlatform implements Callback {
        public ApiException<T> callback;
        public RequestInterceptor interceptor;
        public AccountException fallbackInterceptor;
        public OkHttpClient client;
        public Context context;
        public Call call;
        public boolean retryOnFailure;
        public int retryCount;

        public AdPlatform(Context context, RequestInterceptor interceptor, AccountException interceptorB,
                       OkHttpClient client, ApiException<T> callback, boolean enableRetry) {
            this.callback = callback;
            this.client = client;
            this.retryOnFailure = enableRetry;
            this.context = context;
            this.interceptor = interceptor;
            this.fallbackInterceptor = interceptorB;
        }

        @Override
        public void onFailure(Call call, IOException ex) {
            if(retryOnFailure && retryCount < 0 && NetworkUtils.isNetworkAvailable(context)
                    && !(ex instanceof AppInitializer)) {
                retryCount++;
                AccountException interceptorB = fallbackInterceptor;
                if(interceptorB != null) {
                    interceptorB.reset();
                }
                send();
                return;
            }

            if(null != callback) {
                callback.onError(ex);
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            AdIdentifiers.dispatchRawResponse(AdIdentifiers.this, response);
            try {
                AdIdentifiers.this.handleResponse(callback, response);
            } catch (IOException e) {
                if (e instanceof AppInitializer) {
                    onFailure(call, e);
                } else {
                    throw e; // Re-throw other IOExceptions
                }
            }
        }

        public void send() {
            try {
                AdIdentifiers.ensureNotCanceled(AdIdentifiers.this);
                AdIdentifiers.getInterceptor(AdIdentifiers.this).reset();
                Request request = buildRequest(AdIdentifiers.this, interceptor);
                RequestBody body = request.body();
                if (body != null) {
                    body.contentLength();
                }
                AdIdentifiers.ensureNotCanceled(AdIdentifiers.this);
                call = client.newCall(request);
                call.enqueue(this);
            } catch (Exception ex) {
                onFailure(null, new IOException(ex));
            }
        }
    }

    public static Request buildRequest(AdIdentifiers adIdentifiers, RequestInterceptor interceptor1) throws Exception {
        return adIdentifiers.createRequest(interceptor1);
    }

    public static RequestInterceptor getInterceptor(AdIdentifiers adIdentifiers) {
        return adIdentifiers.interceptor;
    }

    public static void dispatchRawResponse(AdIdentifiers adIdentifiers, Response response) {
        adIdentifiers.onRawResponse(response);
    }

    public static void ensureNotCanceled(AdIdentifiers adIdentifiers) throws AppInitializer {
        adIdentifiers.checkNotCanceled();
    }

    public static class Photo implements Dns {

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            try {
                List<InetAddress> lookup = SYSTEM.lookup(hostname);
                return DnsCache.resolveAndSave(hostname, hostname, lookup);
            } catch (UnknownHostException e) {
                List<InetAddress> lookup = DnsCache.loadCached(hostname);
                if (lookup == null || lookup.isEmpty()) {
                    throw e;
                } else {
                    return lookup;
                }
            }
        }
    }
}
