package ads.mediation.pangle.adapters;

import android.annotation.SuppressLint;
import android.content.Context;

import app.ads.core.sdk.SdkInitializer;
import ads.view.cache.loader.AdapterLoader;
import app.ads.model.AbstractAdapter;
import app.ui.gallery.Decryptor;

@SuppressLint({"LongLogTag"})
@Deprecated
public class LegacyBridgeA extends AbstractAdapter<Object, Object>  {

    // Decrypted once at class load; the result is not kept.
    static {
        Decryptor.decrypt("");
    }


    @Override
    public boolean isAvailable() {
        try {
            Class.forName(Decryptor.decrypt(""));
        } catch (Throwable th) {
            return false;
        }
        return true;
    }

    @Override
    public void initCache(Context context) {
        super.initCache(context);
        AdapterLoader
                .forClass(SdkInitializer.class)
                .load(context);
    }


    @Override
    public String getAdapterName() {
        return Decryptor.decrypt("");
    }

    @Override
    public String getAdapterVersion() {
        return Decryptor.decrypt("");
    }

}
