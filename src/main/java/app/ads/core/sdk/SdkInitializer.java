/*
 * Initializes the KsAdSDK for this CacheLoader using the app id from the SdkProvider singleton. If
 * the id is null or empty, it reports failure to the optional callback. Otherwise it configures
 * the SDK, sets its recommendation and debug flags, sends a broadcast, and then reports success.
 */
package app.ads.core.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import app.ui.gallery.Decryptor;

import ads.view.AdDebug;
import ads.view.AppBootstrap;
import ads.view.cache.loader.CacheLoader;

public class SdkInitializer implements CacheLoader {

    static {
        Decryptor.decode("KR9VPiQPA008DA0DQzAfTyFONAk=");
    }

    @SuppressLint("LongLogTag")
    @Override
    public void load(@NonNull Context context, @Nullable LoadCallback Visitor) {
        String appId = SdkProvider.getInstance().getAppId();
        // A missing id returns before any SDK call, so neither init nor the broadcast happens.
        if (Strings.isNullOrEmpty(appId)) {
            if (Visitor != null) {
                Visitor.onFailure();
            }
            return;
        }
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .appName(AppBootstrap.getInstance().getAppName())
                .showNotification(true)
                .debug(false)
                .build()
        );

        KsAdSDK.setPersonalRecommend(true);
        KsAdSDK.setProgrammaticRecommend(true);

        AdDebug.setEnabled(true);

        context.sendBroadcast(new Intent(Decryptor.decode("AARdJwIIDhc8AxUPVyFDAAlNPAIPRHICMigkcAEyIiV0BSEkPnw=")));

        // Success is reported only after init and the broadcast have both run.
        if (Visitor != null) {
            Visitor.onSuccess();
        }
    }
}
