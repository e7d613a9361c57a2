/*
 * Lets the mediation layer ask for a name, a version and whether the adapter can be used, and on
 * cache setup hands the context to PangleConfigManager to start the ad SDK. Availability depends
 * on whether a class can be loaded by name at runtime. Logging happens only while the static DEBUG
 * flag is set.
 */
package app.ads.mediation.adapter.pangle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import common.Album.util.StringDecoder;
import app.ads.model.AbstractAdapter;

@SuppressLint("LongLogTag")
public class PangleAdapter extends AbstractAdapter<Object, Object> {

    public static boolean DEBUG;
    public static final String TAG = StringDecoder.decode("");

    @Override
    public String getName() {
        if(DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }

        return StringDecoder.decode("");
    }

    @Override
    public boolean isAvailable() {
        if(DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }

        boolean result = false;
        try {
            // Class.forName also runs the class's static initializer, so any Throwable, whether
            // from a missing class or a failing initializer, lands in the catch and reports the
            // adapter as unavailable.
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
    public String getVersion() {
        if(DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }

        return StringDecoder.decode("");
    }

    @Override
    public void initCache(Context context) {
        super.initCache(context);
        if(DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        // The superclass setup runs first. Repeated calls here cost little, because init returns
        // at once after an earlier call has started the SDK.
        PangleConfigManager.init(context);
    }
}
