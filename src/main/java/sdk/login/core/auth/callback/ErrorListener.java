package sdk.login.core.auth.callback;

import android.content.Context;

/**
 * 错误回调集合
 */
public interface ErrorListener {
    /**
     * 错误回调
     */
    void onError(Context context, int resultCode, String errorMsg);
}
