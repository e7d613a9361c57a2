package ads.adapter.mediation.baidu;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.Album.crypto.Decryptor;

import app.names.base.nested.deep.EmptyNameProvider;

public abstract class Album {
    static {
        // Runs the decryptor at class load; the results are discarded.
        Decryptor.decrypt("");
        Decryptor.decrypt("");
    }

    @Nullable
    public static volatile Album instance;
    @NonNull
    public static final Object LOCK = new Object();

    @NonNull
    @CheckResult
    public abstract String getAppId();

    @NonNull
    public static Album getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = createInstance();
                }
            }
        }
        return instance;
    }

    @NonNull
    public static Album createInstance() {
        return new EmptyNameProvider();
    }
}
