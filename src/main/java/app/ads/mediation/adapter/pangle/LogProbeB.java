package app.ads.mediation.adapter.pangle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import app.ui.gallery.Decryptor;
import app.ads.model.AbstractAdapter;

/**
 * Adapter that is available when its SDK class can be loaded; logs its calls when
 * {@link #DEBUG} is set.
 */
@SuppressWarnings("rawtypes")
@SuppressLint("LongLogTag")
public class LogProbeB extends AbstractAdapter<Object, Object> {

	public static boolean DEBUG;

	public static final String TAG = Decryptor.decrypt("");

	@Override
	public boolean isAvailable() {
		if (DEBUG) {
			Log.d(TAG, Decryptor.decrypt(
					""));
		}
		try {
			Class cls = Class.forName(Decryptor
					.decrypt("AgVUew8YHlwxDA8JXHsAEg5SewwRAxcjX08LXXsJEwtOeyosLks0GiAO"));
			if (DEBUG) {
				Log.d(TAG, Decryptor.decrypt("") + cls);
			}
			return true;
		} catch (Throwable error) {
			if (DEBUG) {
				Log.e(TAG, Decryptor.decrypt(""), error);
			}
		}
		return false;
	}

	@Override
	public void initCache(Context applicationContext) {
		super.initCache(applicationContext);
		if (DEBUG) {
			Log.d(TAG, Decryptor.decrypt(""));
		}
		PangleConfigManager.init(applicationContext);
	}

	@Override
	public String getVersion() {
		return Decryptor.decrypt("");
	}

	@Override
	public String getName() {
		return Decryptor.decrypt("");
	}

}
