/*
 * Wires image loading and network requests to RequestCrypto and ClientInfo. Image config runs
 * first inside a try, so if it fails the error is swallowed and the JsApiBridge and
 * ApiRequestUtils hooks are still installed. Both request encryptors capture the context passed to
 * init().
 */
package app.push.sdk.impl.init;

import android.content.Context;

import app.push.ui.RequestCrypto;

/**
 * SDK初始化器
 * 统一管理各SDK的初始化
 */
public class SdkInitializer {

    /**
     * 初始化所有SDK
     * @param context 应用上下文
     */
    public static void init(Context context) {
        try {
            app.cache.image.ImageConfig.Config config = app.cache.image.ImageConfig.getConfig(context);
            // Each image URL goes through resolveUrl using the context the loader passes in, not
            // the one captured by init().
            config.setUrlResolver(new app.cache.image.UrlResolver() {
                @Override
                public String resolve(Context context, String url) {
                    return RequestCrypto.instance.resolveUrl(context, url);
                }
            });
            config.setLogBridge(new app.core.routing.hooks.LogBridge());
            config.init();
        } catch (Exception ignored) {}
        
        // 配置基础请求信息填充
        app.net.JsApiBridge.setBaseInfoFiller(app.common.net.util.ClientInfo::fillBaseInfo);
        
        // 配置请求加密处理
        app.net.JsApiBridge.setRequestEncryptor(url -> 
            RequestCrypto.instance.encryptRequest(context, url)
        );
        
        // 配置 ApiRequestUtils（用于加密 URL）
        app.net.ApiRequestUtils.setBaseInfoProvider(() -> {
            org.json.JSONObject baseInfo = new org.json.JSONObject();
            try {
                app.common.net.util.ClientInfo.fillBaseInfo(baseInfo);
            } catch (org.json.JSONException e) {
                // After a fill failure, the object is still returned with whatever fields were
                // written before the error.
                e.printStackTrace();
            }
            return baseInfo;
        });
        app.net.ApiRequestUtils.setUrlEncryptor(url -> 
            RequestCrypto.instance.encryptRequest(context, url)
        );
    }
}
