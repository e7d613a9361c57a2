/*
 * Mirrors PangleAdapter: the adapter is available only if a named class loads, and initCache hands
 * off to PangleConfigManager.init. Both adapters share that static, flag-guarded init, so
 * whichever runs first with an appId present starts the SDK, and the other one's call returns
 * early. Unlike PangleAdapter, getName and getVersion here log nothing.
 */
package app.ads.mediation.adapter.pangle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import common.Album.util.StringDecoder;
import app.ads.model.AbstractAdapter;

@SuppressLint("LongLogTag")
public class PangleFallbackAdapter extends AbstractAdapter<Object, Object> {

    public static boolean DEBUG;
    public static final String TAG = StringDecoder.decode("");

    @Override
    public boolean isAvailable() {
        if(DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }

        boolean result = false;
        try {
            // A missing class or a failing static initializer is caught as a Throwable and makes
            // this return false.
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            if(DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + clazz);
            }
            result = true;
        } catch (Throwable e) {
            if(DEBUG) {
                Log.e(TAG, StringDecoder.decode(""), e);
            }
        }
        return result;
    }

    @Override
    public void initCache(Context context) {
        super.initCache(context);
        if(DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        // The shared init means config fields filled through either adapter are seen by both.
        PangleConfigManager.init(context);
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getVersion() {
        return StringDecoder.decode("");
    }
}
