/*
 * Fills a request-parameter Bundle through fillParams: auth info and extras are added first, then
 * an auth-check flag and a VIP flag, and ParamsAppender.append runs last. INSTANCE is the shared
 * instance.
 */
package app.core.routing.hooks;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ai.app.CameraApp;

import app.ai.ui.VipManager;
import common.account.base.params.AccountException;
import common.params.base.ParamsAppender;
import app.cache.store.AppContextHolder;

public class AppHooks extends AccountException {

    public static final AppHooks INSTANCE = new AppHooks();

    @Override
    public void fillParams(@NonNull Bundle bundle) {
        addAuthInfo(CameraApp.getGlobalContext(), bundle);
        addExtras(CameraApp.getGlobalContext(), bundle);
        bundle.putBoolean("auth_check_status_b", AppContextHolder.getAuthCheckStatus());
        bundle.putBoolean("VIPUser_b",
                VipManager.INSTANCE.isVipUser());
        // Runs after both flags are in the bundle, and again after addAuthInfo's own append
        // earlier in this method.
        ParamsAppender.append(bundle);
    }

    /**
     * Leaves the bundle unchanged; fillParams calls it right after addAuthInfo.
     */
    public final void addExtras(Context globalContext, Bundle bundle) {
        // 暂无额外参数。
    }

    public final void addAuthInfo(Context context, Bundle bundle) {
        ParamsAppender.append(bundle);
    }

}
