/*
 * Initialises AppHolder with the given context, then installs a result callback. That callback
 * passes every status and bundle it receives unchanged to CameraTracker.track.
 */
package app.push.sdk.impl.init;

import android.content.Context;
import android.os.Bundle;

/**
 * 推送SDK管理器
 * 统一管理推送SDK的初始化
 */
public final class PushManager {

    public static final PushManager instance = new PushManager();

    /**
     * 初始化推送SDK
     * 设置结果回调
     */
    public final void init(Context ctx) {
        app.config.AppHolder.init(ctx);
        app.config.AppHolder.setResultCallback(new app.config.AppHolder.ResultCallback() {
            @Override
            public void onResult(int status, Bundle bundle) {
                app.cache.image.camera.CameraTracker.track(status, bundle);
            }
        });
    }
}
