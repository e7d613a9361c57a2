// Replacement for the in-house IAP plugin API (com.chaos.plugin.iap, no public coordinates): the
// interfaces the app implements and the plugin calls, with their local work.
package com.chaos.plugin.iap.config;

import com.chaos.plugin.iap.api.AlipayApi;
import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.WechatApi;

public final class IAPPluginConfig {
    private static final IAPPluginConfig INSTANCE = new IAPPluginConfig();
    private AlipayApi alipayApi;
    private WechatApi wechatApi;
    private GoodsApi goodsApi;

    public static IAPPluginConfig getInstance() { return INSTANCE; }
    public AlipayApi getAlipayApi() { return alipayApi; }
    public void setAlipayApi(AlipayApi api) { alipayApi = api; }
    public WechatApi getWechatApi() { return wechatApi; }
    public void setWechatApi(WechatApi api) { wechatApi = api; }
    public GoodsApi getGoodsApi() { return goodsApi; }
    public void setGoodsApi(GoodsApi api) { goodsApi = api; }
}
