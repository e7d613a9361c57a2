/*
 * Picks the mobile gateway address: the development endpoint when Environment2.isDev() is true,
 * otherwise UrlConstants.DEFAULT_GATEWAY.
 */
package app.report.util;

import android.content.Context;
import android.text.TextUtils;

import app.emoji.callback.Environment2;
import app.report.config.UrlConstants;

public class GatewayUrls {

    private static final String ENV_DEV_URL = "https://mobilegw.alipaydev.com/mgw.htm";

    public static String getGateway(Context context) {
        String defaultDomain = UrlConstants.DEFAULT_GATEWAY;
        if (Environment2.isDev()) {
            defaultDomain = ENV_DEV_URL;
        } else if (context != null) {
            String domainName = UrlConstants.DEFAULT_GATEWAY;
            if (!TextUtils.isEmpty(domainName)) defaultDomain = domainName;
        }

        return defaultDomain;
    }
}
