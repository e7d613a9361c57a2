package ads.mediation.pangle.adapters;

import android.annotation.SuppressLint;
import android.content.Context;

import app.ui.gallery.Decryptor;

import app.ads.model.AbstractAdapter;
import ads.view.cache.loader.AdapterLoader;
import ads.mediation.pangle.PangleInitializer;

@SuppressLint( "LongLogTag" )
public class NativeAdapter
		extends AbstractAdapter<Object, Object> {

	static {
		Decryptor.decrypt("");
	}


	@Override
	public boolean isSdkAvailable() {

		try {
			Class.forName(Decryptor.decrypt(""));
		}
		catch (Throwable e) {
			return false;
		}

		return true;
	}


	@Override
	public void initCache(final Context context) {

		super.initCache(context);

		AdapterLoader.forClass(PangleInitializer.class).initialize(context);
	}


	@Override
	public String getPlatform() {

		return Decryptor.decrypt("");
	}


	@Override
	public String getAdType() {

		return Decryptor.decrypt("");
	}

}
