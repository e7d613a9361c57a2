package ads.adapter.mediation.baidu;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.google.common.base.Strings;

import app.Album.crypto.Decryptor;

import ads.view.cache.loader.CacheLoader;

/**
 *
 * @description 百度广告
 */
public class AccountException implements CacheLoader {
    static {
        // Runs the decryptor at class load; the result is discarded.
        Decryptor.decrypt("");
    }

    @Override
    @SuppressLint("LongLogTag")
    public void load(@NonNull Context context, @Nullable LoadCallback Visitor) {
        String appId = Album.getInstance().getAppId();
        if (Strings.isNullOrEmpty(appId)) {
            if (Visitor != null) {
                Visitor.onFailure();
            }
            return;
        }
        new BDAdConfig.Builder()
                .setAppsid(appId)
                .build(context)
                .init();

        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionLocation(true);
        MobadsPermissionSettings.setPermissionStorage(true);
        MobadsPermissionSettings.setPermissionAppList(true);

        if (Visitor != null) {
            Visitor.onSuccess();
        }
    }

}
