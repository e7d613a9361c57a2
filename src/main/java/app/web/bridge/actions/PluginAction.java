package app.web.bridge.actions;

import org.json.JSONObject;

import app.web.bridge.NativeBridge;

// 插件方法执行接口
public interface PluginAction {

    /**
     *
     * @param action 方法
     * @param args 参数
     * @param bridge 桥接器
     */
    String execute(String action, JSONObject args, NativeBridge bridge);
}
