package ads.mediation.pangle;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.gallery.Decryptor;

import app.names.base.nested.deep.TokenNameProvider;

public abstract class PangleSdkManager {

	static {
		Decryptor.decrypt("");
	}

	static {
		Decryptor.decrypt("");
	}


    @NonNull
    public static PangleSdkManager getInstance() {

        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = createInstance();
                }
            }
        }

        return instance;
    }

    @NonNull
    public static PangleSdkManager createInstance() {
        return new TokenNameProvider();
    }

    @CheckResult
    @NonNull
    public abstract String getAppId();

    @Nullable
    public static volatile PangleSdkManager instance;
    @NonNull
    public static final Object lock = new Object();
}
