package app.net;

import androidx.lifecycle.MutableLiveData;

/**
 * One shared instance, so every observer of INSTANCE sees the same Boolean value.
 */
public final class BooleanLiveData extends MutableLiveData<Boolean> {
    public static final BooleanLiveData INSTANCE = new BooleanLiveData();
    /** The name ApiRequestUtils uses for INSTANCE (44007: the session was signed out). */
    public static final BooleanLiveData liveData = INSTANCE;
}
