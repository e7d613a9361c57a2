package app.common.feature.pay;

import app.bridge.js.api.BridgeConfig;

/** The app's answer to the page's payment requests: goods asked for are kept; nothing is paid here. */
public final class BannerConfig implements BridgeConfig.PayListener {
    public static final BannerConfig instance = new BannerConfig();

    public String requestedGoodsId;

    @Override
    public void onPay(String goodsId) {
        requestedGoodsId = goodsId;
    }
}
