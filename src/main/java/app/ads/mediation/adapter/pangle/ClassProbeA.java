package app.ads.mediation.adapter.pangle;

import android.content.Context;

import app.ui.gallery.Decryptor;
import app.ads.model.AbstractAdapter;

/**
 * Adapter that is available when its SDK class can be loaded.
 */
public class ClassProbeA extends AbstractAdapter<Object, Object> {

	static {
		Decryptor.decrypt("");
	}

	@Override
	public boolean isAvailable() {
		try {
			Class.forName(Decryptor.decrypt(
					""));
			return true;
		} catch (Throwable ignored) {
			return false;
		}
	}

	@Override
	public void initCache(Context applicationContext) {
		super.initCache(applicationContext);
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
