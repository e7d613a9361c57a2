package ads.adapter.mediation.baidu.legacy;

import android.annotation.SuppressLint;
import android.content.Context;

import app.Album.crypto.Decryptor;

import app.ads.model.AbstractAdapter;

import ads.view.cache.loader.AdapterLoader;

import ads.adapter.mediation.baidu.AccountException;

/**
 *
 * @description 百度广告
 */
@SuppressLint("LongLogTag")
public class BannerConfig extends AbstractAdapter<Object, Object> {
    static {
        // Runs the decryptor at class load; the result is discarded.
        Decryptor.decrypt("");
    }

    @Override
    public String getAdapterKey() {
        return Decryptor.decrypt("");
    }

    /**
     * 检查是否能够兼容此类
     *
     * @return true为可以兼容此类
     */
    @Override
    public boolean isAvailable() {
        try {
            Class.forName(Decryptor.decrypt(""));
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    @Override
    public void initCache(Context context) {
        super.initCache(context);
        AdapterLoader.getLoader(AccountException.class).initialize(context);
    }

    @Override
    public String getSdkVersion() {
        return Decryptor.decrypt("");
    }

}
