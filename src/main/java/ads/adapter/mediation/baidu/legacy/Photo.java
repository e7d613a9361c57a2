package ads.adapter.mediation.baidu.legacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import app.Album.crypto.Decryptor;

import app.ads.model.AbstractAdapter;

import ads.view.cache.loader.AdapterLoader;

import ads.adapter.mediation.baidu.AccountException;

/**
 *
 * @description 百度广告
 */
@SuppressLint("LongLogTag")
public class Photo extends AbstractAdapter<Object, Object> {
    public static final String TAG = Decryptor.decrypt("");
    public static boolean DEBUG = false;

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
        boolean available = true;
        if (DEBUG) {
            Log.d(TAG, Decryptor.decrypt(""));
        }

        try {
            Class<?> clazz = Class.forName(Decryptor.decrypt(""));
            if (DEBUG) {
                Log.d(TAG, Decryptor.decrypt("") + clazz);
            }
        } catch (Throwable e) {
            if (DEBUG) {
                Log.e(TAG, Decryptor.decrypt(""), e);
            }

            available = false;
        }

        return available;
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
