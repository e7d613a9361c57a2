package app2.ui.gallery.sdk;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.qq.e.comm.managers.GDTAdSdk;

import app.ui.gallery.Decryptor;

import ads.view.cache.loader.CacheLoader;

public class GdtLoader implements CacheLoader {
    static {
        Decryptor.decrypt("");
    }

    @SuppressLint("LongLogTag")
    @Override
    public void load(@NonNull final Context context, @Nullable final LoadCallback Visitor) {
        final String appId = AppIdProvider.getInstance().getAppId();

        if (Strings.isNullOrEmpty(appId)) {
            if (Visitor != null) {
                Visitor.onFailure();
            }
            return;
        }

        GDTAdSdk.init(context, appId);

        if (Visitor != null) {
            Visitor.onSuccess();
        }
    }
}
