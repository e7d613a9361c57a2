package app.stats.event;

import android.content.Context;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's activation with the stats SDK's server, run once the agreed start-up begins: the
 * registrar asks the activation (licence) server, the activator module checks its signed answer,
 * and the result goes to the listeners (ListenerHub).
 */
public final class RegisterTask {
    /** Waits between tries: one minute, five, then thirty. */
    public static final long[] retryIntervals = {60_000L, 300_000L, 1_800_000L};
    public final DeviceRegistrar deviceRegistrar = new DeviceRegistrar();
    public final Map<String, String> identifiers = new HashMap<>();
    private final CacheFileInfo cacheFileInfo;

    public RegisterTask(Context context) {
        identifiers.put("package", context.getPackageName());
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) identifiers.put("android_id", androidId);
        cacheFileInfo = new CacheFileInfo(context.getPackageName() + ".activation");
    }

    public CacheFileInfo getCacheFileInfo() {
        return cacheFileInfo;
    }

    /** Asks the server and checks its answer; true only when the activation verified. */
    public boolean run() {
        ActivatorModule activator = new ActivatorModule(new RegisterParams(this));
        deviceRegistrar.request(identifiers);
        boolean verified = activator.register();
        ListenerHub.getInstance().onResult(verified, deviceRegistrar.getResponse());
        return verified;
    }
}
