/*
 * Registers an AdPlatform callback for the given context. Any result code, whatever its value,
 * triggers fetchVipStatus(true), and each text view handed back is bound through TextLinkHelper.
 */
package app.push.sdk.impl.init;

import android.content.Context;

/**
 * 视图绑定器
 * 绑定视图回调和事件
 */
public final class ViewBinder {

    public static final ViewBinder instance = new ViewBinder();

    /**
     * 绑定视图事件
     * 设置视图回调处理结果
     */
    public final void bind(Context ctx) {
        app.push.ui.AdPlatform.setCallback(ctx, new app.push.ui.AdPlatform.Callback() {
            @Override
            public void onResult(int resultCode) {
                app.push.sdk.util.VipManager.instance.fetchVipStatus(true);
            }
            @Override
            public void bindText(Context context, android.widget.TextView textView) {
                app.util.text.TextLinkHelper.instance.bind(context, textView);
            }
        });
    }
}
