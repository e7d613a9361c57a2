package org.n.chaos.plugin.reward;

import android.content.Context;

import org.json.JSONObject;

import app.web.bridge.PluginCallback;
import app.web.bridge.BasePlugin;
import app.web.bridge.engine.EngineBase;
import app.ui.gallery.Decryptor;

import sdk.callbacks.registry.api.CallbackRegistry;
import sdk.callbacks.registry.api.reward.RewardActionHandler;

public class RewardPlugin extends BasePlugin {

    public static RewardActionHandler mRewardPluginProxy;

    public RewardPlugin(Context context, EngineBase engine) {
        super(context, engine);
        if (mRewardPluginProxy == null)
            mRewardPluginProxy = new RewardActionHandler(context);
    }

    @Override
    public String getVersion() {
        return Decryptor.decrypt("");
    }

    public static synchronized void configProxy(RewardActionHandler appProxy) {
        if (appProxy != null)
            mRewardPluginProxy = appProxy;
    }

    @Override
    public String exec(String command, JSONObject args, PluginCallback cb) {
        if (command.equals(Decryptor.decrypt(""))) {
            CallbackRegistry.getInstance().dispatch(command, cb);
            if (mRewardPluginProxy != null) {
                mRewardPluginProxy.redeem(args);
            }
        }

        return null;
    }
}
