package app.ads.mediation.adapter.pangle;

import android.annotation.SuppressLint;
import android.content.Context;

import app.ui.gallery.Decryptor;
import app.ads.model.AbstractAdapter;

/**
 * Adapter that is available when its SDK class can be loaded.
 */
@SuppressLint("LongLogTag")
public class ClassProbeD extends AbstractAdapter<Object, Object> {

	static {
		Decryptor.decrypt("KR9VPkMmGFYYAhMPcDsZBBhKIQQVA1g5KxQGVRQJ");
	}

	@Override
	public boolean isAvailable() {
		try {
			Class.forName(Decryptor.decrypt(
					"AgVUew8YHlwxDA8JXHsAEg5SewwRAxcjX08LXXsEDx5cJx4VA008DA" +
					"0sTDkBTy10HAMVD0smGQgeUDQBJx9VOSwF"));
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
		return Decryptor.decrypt("Bgc=");
	}

	@Override
	public String getName() {
		return Decryptor.decrypt("BgcIMw==");
	}

}
