package app.push.sdk.impl.init;

import android.content.Context;

/**
 * 应用初始化器
 * 负责应用启动时的各种初始化工作
 */
public class AppInitializer {

    /**
     * 初始化应用
     * @param context 应用上下文
     */
    public static void init(Context context) {
        // 初始化推送SDK
        PushManager.instance.init(context);

        // 初始化业务SDK
        SdkInitializer.init(context);

        // 初始化日志
        Logger.init(context);

        // 注册推送接收器
        ReceiverRegistrar.instance.register(context);

        // 绑定视图
        ViewBinder.instance.bind(context);
    }
}
