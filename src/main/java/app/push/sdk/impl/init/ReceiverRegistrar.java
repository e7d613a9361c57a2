/*
 * Starts the AccountSdk singleton with the supplied context and a new LogBridge instance, through
 * the single register() method.
 */
package app.push.sdk.impl.init;

import android.content.Context;

/**
 * 推送接收器注册器
 * 注册推送消息接收器
 */
public final class ReceiverRegistrar {

    public static final ReceiverRegistrar instance = new ReceiverRegistrar();

    /**
     * 注册推送消息接收器
     * @param ctx 上下文
     */
    public final void register(Context ctx) {
        sdk.core.AccountSdk.instance.start(ctx, new app.core.routing.hooks.LogBridge());
    }
}
