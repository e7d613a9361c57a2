/*
 * Sets the shared logging config from ConfigHolder to use a LogBridge, then initialises it. Any
 * exception is swallowed, so logging stays unconfigured and start-up carries on.
 */
package app.push.sdk.impl.init;

import android.content.Context;

/**
 * 日志系统初始化
 * 配置日志桥接
 */
public class Logger {

    /**
     * 初始化日志系统
     */
    public static void init(Context context) {
        try {
            app.permission.ConfigHolder.Config config = app.permission.ConfigHolder.getConfig(context);
            config.setLogBridge(new app.core.routing.hooks.LogBridge());
            config.init();
        } catch (Exception ignored) {
        }
    }
}
