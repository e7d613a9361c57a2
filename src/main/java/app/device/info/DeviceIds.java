package app.device.info;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/** The device's ids, first the one to use (the Android id; no phone ids are read). */
public final class DeviceIds {
    public static List<String> getDeviceIds(Context context) {
        List<String> ids = new ArrayList<>();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            ids.add(androidId);
        }
        return ids;
    }
}
