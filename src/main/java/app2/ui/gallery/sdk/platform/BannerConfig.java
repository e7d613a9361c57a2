package app2.ui.gallery.sdk.platform;

import android.annotation.SuppressLint;
import android.content.Context;

import app.ui.gallery.Decryptor;

import app.ads.model.AbstractAdapter;

import ads.view.cache.loader.AdapterLoader;

import app2.ui.gallery.sdk.GdtLoader;

@SuppressLint("LongLogTag")
public class BannerConfig extends AbstractAdapter<Object, Object> {

    static {
        Decryptor.decrypt("");
    }

    // Available only when the SDK class is on the classpath.
    @Override
    public boolean isAvailable() {
        try {
            Class.forName(app.ui.gallery.Decryptor.decrypt(""));
            return true;
        } catch (final Throwable ignored) {
        }

        return false;
    }

    @Override
    public void initCache(Context context) {
        super.initCache(context);

        final AdapterLoader<GdtLoader> loader = AdapterLoader.getInstance(GdtLoader.class);

        loader.init(context);
    }

    @Override
    public String getName() {
        return Decryptor.decrypt("");
    }

    @Override
    public String getKey() {
        return Decryptor.decrypt("");
    }
}
