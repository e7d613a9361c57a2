/*
 * Produces identifiers for ad use: the OAID from MiitHelper, a device id from DeviceIds, and a
 * hashed unique id. getOaid and getDeviceId swallow lookup exceptions and substitute a fixed
 * fallback string when the result is missing or rejected. getUniqueId calls getDeviceId, and on an
 * empty result or that fallback it reads a system setting instead before hashing.
 */
package app.oaid.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.bun.mittmdid.help.MiitHelper;

import app.ui.gallery.Decryptor;

public class AdIdentifiers {

    static {
        Decryptor.decrypt("KR9VPkM0HlA5Hg==");
        Collections.synchronizedSet(new HashSet<String>());
    }

    /**
     * 获取 OAID，获取失败或无效时返回默认值
     *
     * @return OAID 或默认值
     */
    public static String getOaid() {
        String oaid = null;
        try {
            oaid = MiitHelper.getOAID();
        } catch (Exception e) {
            // do nothing
        }
        // Null, empty and one specific decrypted value all count as invalid and are replaced by
        // the fallback.
        if (null == oaid || oaid.length() < 1 || oaid.equals(Decryptor.decrypt("L0V4"))) {
            oaid = Decryptor.decrypt("TFs=");
        }
        return oaid;
    }

    /**
     * 获取唯一id
     * <ul>
     * <li>1. UUID.randomUUID().toString() 加上 System.nanoTime()</li>
     * <li>2. 设备id，无效时使用系统设置中的值</li>
     * </ul>
     *
     * @return 以上内容拼接后的哈希值
     */
    public static String getUniqueId() {
        final Context context = app.cache.store.AppContextHolder.getContext();
        String uuid = UUID.randomUUID().toString();
        String time = String.valueOf(System.nanoTime());
        String deviceId = getDeviceId();
        // isEmpty also covers the null that getDeviceId returns when AppBootstrap is disabled.
        if ( TextUtils.isEmpty(deviceId) || deviceId.equals(Decryptor.decrypt("TFs=")) ) {
            deviceId = Settings.System.getString(context.getContentResolver(), Decryptor.decrypt("AARdJwIIDmY8CQ=="));
        }
        // The random UUID and nanoTime make each call's hash differ, even on the same device.
        return app.json.core.model.util.DigestUtil.hash(uuid + time + deviceId);
    }


    /**
     * 获取设备id
     *
     * @return 返回设备id
     */
    public static String getDeviceId() {
        // Returns null here rather than the fallback string.
        if ( !ads.view.AppBootstrap.isEnabled() ) return null;

        List<String> deviceIds = null;
        try {
            deviceIds = app.device.info.DeviceIds.getDeviceIds(app.cache.store.AppContextHolder.getContext());
        } catch (Exception e) {
            // do nothing
        }
        String deviceId = null;
        if (deviceIds != null && deviceIds.size() > 0) {
            // Only the first id from the list is used.
            deviceId = deviceIds.get(0);
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Decryptor.decrypt("TFs=");
        }
        return deviceId;
    }




}
