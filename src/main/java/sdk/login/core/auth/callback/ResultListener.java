package sdk.login.core.auth.callback;

import android.os.Bundle;

/**
 * 结果回调
 */
public interface ResultListener {
    /**
     * 数据获取结果回调
     * @param resultCode 状态码
     * @param data 返回数据
     */
    void onResult(int resultCode, Bundle data);
}
