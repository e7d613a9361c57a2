/*
 * Gathers device and network details: a cached instance holds the Wi-Fi MAC address, and static
 * methods look up the locale and connection type. getInstance builds the instance once and reuses
 * it, so the MAC address is read only on first use.
 */
package app.report.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import app.report.net.ConnectivityHelper;

public class DeviceInfo {

    public static DeviceInfo instance;
    public String macAddress;

    public DeviceInfo(Context context) {
        try {
            // Any exception while reading Wi-Fi info, including a null WifiInfo, is logged. The
            // finally block then replaces a null or empty address with the all-zero form, so
            // macAddress is never empty afterwards.
            WifiInfo wifiInfo = ConnectivityHelper.getWifiInfo(null, context);
            macAddress = wifiInfo.getMacAddress();
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            if (TextUtils.isEmpty(macAddress)) macAddress = "00:00:00:00:00:00";
        }
    }

    public static String getLocale(Context context) {
        // A null context, or any failure such as a missing locale, gives an empty string.
        if (context == null) return "";
        try {
            return context.getResources().getConfiguration().locale.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static NetworkType2 getNetworkType(Context context) {
        try {
            NetworkInfo networkInfo = ConnectivityHelper.getNetworkInfo(null, context);
            // Mobile links are classified by subtype and Wi-Fi maps to WIFI. No active network,
            // any other type, or an exception gives NONE.
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetworkType2.fromSubtype(networkInfo.getSubtype());
            } else if (networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType2.WIFI;
            }
            return NetworkType2.NONE;
        } catch (Exception e) {
            return NetworkType2.NONE;
        }
    }

    public static DeviceInfo getInstance(Context context) {
        // Only the context from the first call is used; later contexts are ignored.
        if (instance == null) instance = new DeviceInfo(context);
        return instance;
    }

    /**
     * 获取mac地址
     */
    public String getMacAddress() {
        return macAddress;
    }

    /**
     * 获取设备号，返回固定的伪数据
     */
    public String getDeviceId() {
        return "000000000000000";
    }

    /**
     * 获取用户标识，返回固定的伪数据
     */
    public String getSubscriberId() {
        return "000000000000000";
    }
}
