package app.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatRegistrar {
    public static String appId;

    public static void register(Context context, String appId) {
        WeChatRegistrar.appId = appId;
        IWXAPI api = WXAPIFactory.createWXAPI(context, null, false);
        api.registerApp(appId);
    }

}
