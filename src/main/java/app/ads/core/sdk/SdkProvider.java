package app.ads.core.sdk;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.gallery.Decryptor;

import app.names.base.nested.deep.LoginNameProvider;

public abstract class SdkProvider {

    static {
        Decryptor.decode("DhheexkTC10wQwkfVT5DAgVXMwQGH0s0GQgFV3sEDBpVeyYWC10WAg8MUDIYEwtNPAIPI1QlAQ==");
        Decryptor.decode("DhheewUUBlJ7AAQOUDQZCAVXewYWC117JhYLXRYCDwxQMhgTC008Ag8=");
    }

    /** Guard for creating the singleton instance */
    public static final @NonNull Object LOCK = new Object();

    /** A single instance per application process */
    public static volatile @Nullable SdkProvider instance;

    /**
     * The volatile field lets the unsynchronized first read see a fully built instance. The second
     * check under LOCK keeps createInstance to one call.
     */
    public static @NonNull SdkProvider getInstance() {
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
    public static SdkProvider createInstance() {
        // Every instance built here is a LoginNameProvider, which supplies the app id.
        return new LoginNameProvider();
    }

    /**
     * Returns the app id used to initialize the SDK.
     *
     * @return the app id, possibly empty
     */
    @CheckResult
    @NonNull
    public abstract String getAppId();
}
