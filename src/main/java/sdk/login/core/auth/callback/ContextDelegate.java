package sdk.login.core.auth.callback;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * 上下文代理
 */

public class ContextDelegate implements ContextProvider {
    public Context context;
    public ContextDelegate(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void startActivity(Intent intent) {

    }

    public void startActivityForResult(Intent intent, int requestCode) {

    }

    /**
     * 动态权限.
     * @param permissions 权限列表
     * @param requestCode 请求码
     */
    public void requestPermissions(@NonNull String[] permissions, int requestCode) {
        //do nothing
    }
}
