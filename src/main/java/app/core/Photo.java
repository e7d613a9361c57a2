/*
 * Provider entry that plugs SystemDownloader into the AbstractProvider contract, with an icon
 * resource, fixed priority and an official URL from base_host.prop; it reports itself disabled
 * until the static flag is set.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.ads.provider.AbstractProvider;
import app.config.keys.AssetReader;
import app.download.core.task.DownloadManager;
import app.download.core.DownloadTaskQueue;

public class Photo extends AbstractProvider {

    /**
     * Shared by every instance and read by isEnabled whatever context is passed.
     */
    public static boolean enabled = false;

    public static String loadOfficialUrl() {
        return AssetReader.getStringOrDefault("base_host.prop", "official_url", "");
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, 2131231246);
    }

    @Override
    public String getOfficialUrl() {
        return loadOfficialUrl();
    }

    @Override
    public DownloadManager getDownloader() {
        // Each call builds a new SystemDownloader, and each one registers its own listener with
        // AppConfig.
        return new SystemDownloader();
    }

    @Override
    public boolean isEnabled(Context context) {
        return enabled;
    }

    @Override
    public int getPriority() {
        return 2131689472;
    }

    @Override
    public DownloadTaskQueue getTaskQueue() {
        return null;
    }
}
