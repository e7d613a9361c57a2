package app2.ui.gallery.sdk;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.gallery.Decryptor;

import app.names.base.nested.deep.ActionNameProvider;

public abstract class AppIdProvider {

    static {
        Decryptor.decrypt("");
        Decryptor.decrypt("");
    }

    @Nullable
    public static volatile AppIdProvider instance;

    @NonNull
    public static final Object LOCK = new Object();

    @NonNull
    public static AppIdProvider getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = createDefault();
                }
            }
        }
        return instance;
    }

    @NonNull
    public static AppIdProvider createDefault() {
        return new ActionNameProvider();
    }

    @CheckResult
    @NonNull
    public abstract String getAppId();


}
