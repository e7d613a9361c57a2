package device.identifier;

import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the device's identifying properties (brand, model, build fingerprint) for the app's
 * reports. The home resumes collection and refreshes the snapshot each time it starts.
 */
public final class DeviceIdentifiers {
    private static boolean collecting;
    private static final Map<String, String> snapshot = new LinkedHashMap<>();

    private DeviceIdentifiers() {
    }

    /** Turns collection on (again); refreshCollection does nothing while it is off. */
    public static synchronized void resumeCollection() {
        collecting = true;
    }

    /** Reads the properties anew into the snapshot, when collection is on. */
    public static synchronized void refreshCollection() {
        if (!collecting) {
            return;
        }
        snapshot.put("brand", Build.BRAND);
        snapshot.put("manufacturer", Build.MANUFACTURER);
        snapshot.put("model", Build.MODEL);
        snapshot.put("fingerprint", Build.FINGERPRINT);
        snapshot.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
    }

    /** The name DiscoverFragment2 uses for resumeCollection. */
    public static void startCollection() {
        resumeCollection();
    }

    /** The name DiscoverFragment2 uses for refreshCollection. */
    public static void fetch() {
        refreshCollection();
    }

    /** The names the older home (lorvivan.MainActivity) uses for resumeCollection and refreshCollection. */
    public static void collect() {
        resumeCollection();
    }

    public static void upload() {
        refreshCollection();
    }
}
