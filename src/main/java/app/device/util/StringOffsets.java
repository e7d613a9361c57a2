/*
 * Static helpers that probe an Android device and report on it: API-level flags, root, VPN,
 * mock-location and launcher checks, storage sizes, reverse geocoding, the CPU hardware name, and
 * conversions between strings or byte arrays and a FlatBufferBuilder. Many probes catch exceptions
 * and fall back to false, null, 0 or a sentinel array, so callers usually get a value instead of a
 * throw. Shared mutable state is the lazily filled homePackages set and the time-seeded random
 * used for upload delays. isRooted combines hasSuBinary, hasWhichSu and getRootFlags, and
 * isUploadDue and randomUploadDelay read their windows from ConfigKeys. The nested StorageHelper
 * picks an external storage path, which getExternalStorageSpace passes to getStatFsSizes.
 */
package app.device.util;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import app.cache.model2.UsageSummary;
import core.common.util.platform.PermissionChecker2;
import app.config4.ServiceBinder;
import app.config4.SystemStats;
import sdk.settings.Bootstrap;
import core.config.ConfigKeys;
import sdk.settings.ResourceIds;
import core.io.util.stream.IoUtil;

public class StringOffsets {

    /**
     * Each flag is true on the named API level and above, and it is fixed once when the class
     * loads. For example, on API 22 lollipop and lollipopMr1 are true and marshmallow is false.
     */
    public static final boolean kitKatWatch = Build.VERSION.SDK_INT >= 20;
    public static final boolean kitKat = Build.VERSION.SDK_INT >= 19;
    public static final boolean lollipop = Build.VERSION.SDK_INT >= 21;
    public static final boolean lollipopMr1 = Build.VERSION.SDK_INT >= 22;
    public static final boolean jellyBeanMr2 = Build.VERSION.SDK_INT >= 18;
    public static final boolean jellyBeanMr1 = Build.VERSION.SDK_INT >= 17;
    public static final boolean jellyBean = Build.VERSION.SDK_INT >= 16;
    public static final boolean marshmallow = Build.VERSION.SDK_INT >= 23;
    public static final boolean nougat = Build.VERSION.SDK_INT >= 24;
    /**
     * isLauncherPackage fills this cache on its first call that finds it empty. Nothing in this
     * class clears it, so later calls reuse the first query's result.
     */
    public static final HashSet<String> homePackages = new HashSet<>();
    /**
     * Seeded with the load-time clock. Its only use here is in randomUploadDelay.
     */
    public static Random random = new Random(System.currentTimeMillis());

    /**
     * Returns true when the summary is malformed and false when it passes every check. The first
     * failed rule logs a tag built from summaryType and the bad values, then returns at once. A
     * valid summary holds exactly two timestamps per id, every id lies in -1..9 and every
     * timestamp is positive. For example, 6 timestamps with 3 ids passes the count checks, while 6
     * timestamps with 2 ids fails with the tag suffix "_a_u_l_n_m_n_l_6_2".
     */
    public static boolean checkSummary(ProbeService probeService, UsageSummary summary,
                                       String summaryType) {
        int timestampCount = summary.getTimestamps().length;
        int[] idArray = summary.getIdsArray();
        int idCount = idArray.length;
        // The parity check must run before the pair check, because integer division hides an odd
        // count. For example, 5 timestamps give 5 / 2 = 2, which would wrongly match 2 ids.
        if (timestampCount % 2 != 0) {
            TraceLog.log(probeService, summaryType + "_a_u_l_e_" + timestampCount);
            return true;
        } else if (timestampCount / 2 != idCount) {
            TraceLog.log(probeService, summaryType + "_a_u_l_n_m_n_l_" + timestampCount + "_" + idCount);
            return true;
        } else {
            // Ids are checked before timestamps, so when both are bad only the id error is logged.
            for (int id : idArray) {
                if (id < -1 || id > 9) {
                    TraceLog.log(probeService, summaryType + "_n_t_i_e_" + id);
                    return true;
                }
            }

            for (long timestamp : summary.getTimestamps()) {
                if (timestamp <= 0L) {
                    TraceLog.log(probeService, summaryType + "_t_e_" + timestamp);
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Both calendars are overwritten with the given times, so callers must not rely on their
     * earlier state. Year, month and day are compared in each calendar's own time zone. Two times
     * on the 5th of different months fail at the month step.
     */
    @SuppressLint({"WrongConstant"})
    public static boolean isSameDay(Calendar calendar1, Calendar calendar2, long time1, long time2) {
        calendar1.setTimeInMillis(time1);
        calendar2.setTimeInMillis(time2);
        boolean sameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        boolean sameMonth = sameYear && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
        return sameMonth && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns 0 both for a null string and when the builder's हयगिगग call throws, because any
     * Throwable is swallowed. A 0 result therefore cannot tell those two cases apart.
     */
    public static int createString(FlatBufferBuilder builder, String str) {
        int offset = 0;
        if (str != null) {
            try {
                offset = builder.हयगिगग(str);
                return offset;
            } catch (Throwable ignored) {
            }
        }
        return offset;
    }

    /**
     * True when the NFC service exists and reports a default adapter. An adapter is returned even
     * while NFC is switched off, so this reports hardware presence, not whether NFC is enabled.
     */
    public static boolean hasNfc(Context context) {
        NfcManager nfcManager = (NfcManager) context.getSystemService("nfc");
        return nfcManager != null && nfcManager.getDefaultAdapter() != null;
    }

    public static boolean isTablet(Context context) {
        // The answer comes from a boolean resource, so it follows the resource set chosen for the
        // current configuration and does not measure the screen.
        return context.getResources().getBoolean(ResourceIds.o_isTablet);
    }

    /**
     * Returns whatever the static ServiceBinder.serviceName holds right after bind() returns. A
     * new binder is created and bound on every call.
     */
    public static String getServiceName(Context context) {
        ServiceBinder binder = new ServiceBinder(context);
        binder.bind();
        return ServiceBinder.serviceName;
    }

    /**
     * Returns false below API 19, when the app-ops service is missing, or when the check throws.
     * It returns true only for mode 0, which is AppOpsManager.MODE_ALLOWED. Ignored, errored and
     * default modes all count as not allowed.
     */
    public static boolean checkAppOp(Context context, String op) {
        boolean allowed = false;
        if (!kitKat) {
            return allowed;
        }
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
        if (appOpsManager == null) {
            return allowed;
        }
        try {
            int mode = appOpsManager.checkOpNoThrow(op, android.os.Process.myUid(), context.getPackageName());
            return mode == 0;
        } catch (Exception e) {
            return allowed;
        }
    }

    /**
     * A null list gives null and an empty list gives an empty array. Null entries become 0 offsets
     * through createOffsetArray.
     */
    public static int[] createOffsets(FlatBufferBuilder builder, List<String> strings) {
        if (strings == null) {
            return null;
        } else {
            String[] array = new String[strings.size()];
            strings.toArray(array);
            return createOffsetArray(builder, array);
        }
    }

    /**
     * A missing setting reads as the default 0, which gives false. Any nonzero stored value gives
     * true.
     */
    public static boolean isUnknownSourcesEnabled(Context context) {
        int value = Settings.Secure.getInt(context.getContentResolver(), "install_non_market_apps", 0);
        return value != 0;
    }

    /**
     * Returns true at the first listed path that exists and false when none of them exist. Only
     * existence is tested, not whether the file can be executed.
     */
    public static boolean hasSuBinary() {
        String[] paths =
                new String[]{"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};

        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Picks a single strategy. On API 23+ with the network-state permission, only the active
     * network is checked for the VPN transport. On API 21–22 with the permission, all connected
     * networks are scanned. In other cases a given interface name is tested for a "tun" prefix,
     * and without a name the up interfaces are enumerated. When the permission is missing on API
     * 21+, the code falls through to the interface-name branches.
     */
    public static boolean isVpnActive(Context context, String interfaceName) {
        boolean vpnActive = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        }
        boolean canReadNetworkState = hasPermission(context, "android.permission.ACCESS_NETWORK_STATE");
        if (marshmallow && canReadNetworkState) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (capabilities != null) {
                    // 4 = NetworkCapabilities.TRANSPORT_VPN
                    vpnActive = capabilities.hasTransport(4);
                }
            }
        } else if (lollipop && canReadNetworkState) {
            // If getAllNetworks returns null, this branch ends with vpnActive still false and does
            // not fall back to interface enumeration.
            Network[] allNetworks = connectivityManager.getAllNetworks();
            if (allNetworks != null) {
                boolean found = false;
                try {
                    for (Network network : allNetworks) {
                        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                        if (networkInfo != null && networkInfo.isConnected()) {
                            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                            if (capabilities != null) {
                                // The code returns as soon as a VPN transport is seen. If an
                                // exception stops the loop early, found is still false and that is
                                // the result.
                                found |= capabilities.hasTransport(4);
                                if (found) {
                                    return true;
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                return found;
            }
        } else if (!TextUtils.isEmpty(interfaceName)) {
            // When a name is supplied, only its prefix is tested and no interfaces are enumerated.
            vpnActive = interfaceName.startsWith("tun");
        } else {
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

                // Unlike the network scan, this loop does not stop at the first match. An
                // exception keeps whatever result was gathered before it.
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    if (networkInterface.isUp()) {
                        vpnActive |= networkInterface.getName().startsWith("tun");
                    }
                }
            } catch (Exception ignored) {
            }
        }

        return vpnActive;
    }

    public static String getStoredDeviceId(Context context) {
        // Reads from the private preferences file named after the package with "_dna" appended.
        // Returns null when no device_id was ever stored.
        return context.getSharedPreferences(context.getPackageName() + "_dna", 0).getString("device_id", null);
    }

    /**
     * Works in milliseconds. A lastTime in the future counts as stale, which covers a clock set
     * back. Age must exceed maxAge strictly, so with maxAge 1000 and lastTime exactly 1000 ms ago
     * the result is false.
     */
    public static boolean isStale(long maxAge, long lastTime) {
        long now = System.currentTimeMillis();
        return now < lastTime || now - lastTime > maxAge;
    }

    /**
     * Resolves every activity that handles MAIN with the HOME category and caches their package
     * names. If the query finds none, the set stays empty, so the query repeats on each later call
     * until one succeeds.
     */
    public static boolean isLauncherPackage(Context context, String packageName) {
        if (homePackages.isEmpty()) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
            if (resolveInfos != null) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    homePackages.add(resolveInfo.activityInfo.packageName);
                }
            }

            if (homePackages.isEmpty()) {
                return false;
            }
        }

        return homePackages.contains(packageName);
    }

    /**
     * With Bootstrap enabled, all three checks always run, each result is reported, and an overall
     * verdict is reported as well. Without it, the checks short-circuit in order and nothing is
     * reported. Both paths return the OR of the three checks.
     */
    public static boolean isRooted(Context context) {
        boolean rooted = false;
        if (Bootstrap.isEnabled()) {
            boolean result = true;
            if (hasSuBinary()) {
                EventReporter.report("is_root", "root_method2", "1");
                rooted = true;
            } else {
                EventReporter.report("is_root", "root_method2", "0");
            }

            if (hasWhichSu()) {
                EventReporter.report("is_root", "root_method3", "1");
                rooted = true;
            } else {
                EventReporter.report("is_root", "root_method3", "0");
            }

            // result starts true and is replaced by the file-check outcome only when the flags are
            // zero. Nonzero flags therefore make the verdict true even if both file checks failed.
            if (getRootFlags(context) != 0) {
                EventReporter.report("is_root", "root_flags", "1");
            } else {
                EventReporter.report("is_root", "root_flags", "0");
                result = rooted;
            }

            if (result) {
                EventReporter.report("is_root", "1");
            } else {
                EventReporter.report("is_root", "0");
            }

            return result;
        }

        return hasSuBinary() || hasWhichSu() || getRootFlags(context) != 0;
    }

    /**
     * From API 23 on, the check tries to register a test provider, and any exception, such as a
     * SecurityException when the app may not mock locations, gives false. Below API 23 it reads
     * the Secure mock_location setting, where a missing value counts as 0.
     */
    public static boolean isMockLocationEnabled(Context context) {
        boolean enabled = false;
        if (marshmallow) {
            LocationManager locationManager = (LocationManager) context.getSystemService("location");
            if (locationManager == null) {
                return enabled;
            }

            try {
                // Adding a test provider only succeeds when this app is allowed to mock locations
                if (!locationManager.getAllProviders().contains("uvvth")) {
                    // This runs only when no provider with that name exists yet. If one is already
                    // present, enabled stays false.
                    locationManager.addTestProvider("uvvth", false, false, false, false, false, false, false, 0, 0);
                    if (locationManager.getAllProviders().contains("uvvth")) {
                        // The provider is removed after the check succeeds, so repeated calls find
                        // it absent and can register it again.
                        locationManager.removeTestProvider("uvvth");
                        enabled = true;
                    }
                }
            } catch (Exception e) {
                return false;
            }
        } else {
            int value = Settings.Secure.getInt(context.getContentResolver(), "mock_location", 0);
            enabled = value != 0;
        }

        return enabled;
    }

    /**
     * The output has the same length as the input. Each slot holds that string's offset, or 0 for
     * a null element or a builder failure. A null array gives null.
     */
    public static int[] createOffsetArray(FlatBufferBuilder builder, String[] strings) {
        if (strings == null) {
            return null;
        } else {
            int count = strings.length;
            int[] offsets = new int[count];

            for (int i = 0; i < count; ++i) {
                offsets[i] = createString(builder, strings[i]);
            }

            return offsets;
        }
    }

    /**
     * Returns the inverse of whether a navigation bar seems present. If the window service is
     * missing on API 17+, no bar is assumed and the result is true.
     */
    public static boolean hasHardwareKeys(Context context) {
        boolean hasNavigationBar = false;
        if (Build.VERSION.SDK_INT >= 17) {
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics realMetrics = new DisplayMetrics();
                display.getRealMetrics(realMetrics);
                int realHeight = realMetrics.heightPixels;
                int realWidth = realMetrics.widthPixels;
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;
                // The usable area is smaller than the real screen when a navigation bar is shown
                if (realWidth - width > 0 || realHeight - height > 0) {
                    hasNavigationBar = true;
                }
            }
        } else {
            boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            // 4 = KeyEvent.KEYCODE_BACK
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(4);
            // Below API 17, the absence of both a permanent menu key and a back key is taken to
            // mean an on-screen bar.
            if (!hasBackKey && !hasMenuKey) {
                hasNavigationBar = true;
            }
        }

        return !hasNavigationBar;
    }

    public static boolean hasPermission(Context context, String permission) {
        // 0 matches PackageManager.PERMISSION_GRANTED, so any other return value means the
        // permission is not held.
        return PermissionChecker2.checkPermission(context, permission) == 0;
    }

    /**
     * Works in seconds. The 604800 default, which is seven days, applies only when no config is
     * loaded. With a config, types 6–9, 20, 21 and 25 use shortWindow and all other types use
     * weeklyWindow. A lastUploadSeconds in the future also counts as due. For example, with no
     * config and a last upload 604801 seconds ago, the upload is due.
     */
    public static boolean isUploadDue(long lastUploadSeconds, int type) {
        long interval = 604800L;
        if (ProbeService.getInstance().getConfig() != null) {
            switch (type) {
                case 6:
                case 7:
                case 8:
                case 9:
                case 20:
                case 21:
                case 25:
                    interval = ConfigKeys.shortWindow.get();
                    break;
                default:
                    interval = ConfigKeys.weeklyWindow.get();
            }
        }

        long now = nowSeconds();
        return now < lastUploadSeconds || now - lastUploadSeconds > interval;
    }

    /**
     * Produces uppercase two-digit hex pairs joined by colons. A negative byte formats as its
     * unsigned value, so {0x0A, -1} gives "0A:FF". An empty array gives "".
     */
    public static String formatBytes(byte[] bytes) {
        StringBuilder builder = new StringBuilder();

        for (byte b : bytes) {
            if (builder.length() > 0) {
                builder.append(":");
            }

            builder.append(String.format("%02X", b));
        }

        return builder.toString();
    }

    /**
     * Copies ईगंहुियिं() bytes from the data buffer's current position into a new array that the
     * builder does not back. It requires the buffer to expose a backing array, since
     * ByteBuffer.array() throws otherwise.
     */
    public static byte[] toByteArray(FlatBufferBuilder builder) {
        ByteBuffer buffer = builder.dataBuffer();
        byte[] array = buffer.array();
        int position = buffer.position();
        int length = builder.ईगंहुियिं();
        byte[] result = new byte[length];
        System.arraycopy(array, position, result, 0, length);
        return result;
    }

    /**
     * Returns {available bytes, total bytes} of the file system at the given path, or null on failure.
     */
    @Nullable
    public static long[] getStatFsSizes(String path) {
        try {
            StatFs statFs = new StatFs(path);
            long blockSize;
            // The long getters exist only from API 18. Older devices use the int versions.
            if (jellyBeanMr2) {
                blockSize = statFs.getBlockSizeLong();
            } else {
                blockSize = statFs.getBlockSize();
            }

            // Multiplying by the long blockSize keeps the arithmetic in long, so large volumes do
            // not overflow. For example, 1,000,000 blocks of 4096 bytes give 4,096,000,000, which
            // exceeds the int range.
            long available = (jellyBeanMr2 ? statFs.getAvailableBlocksLong() : statFs.getAvailableBlocks()) * blockSize;
            long total = blockSize * (jellyBeanMr2 ? statFs.getBlockCountLong() : statFs.getBlockCount());
            return new long[]{available, total};
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isLowStorage() {
        // Both divisions truncate. A value of 2,097,151 becomes 1 and counts as low, while
        // 2,097,152 becomes 2 and does not.
        return SystemStats.getAvailableStorage() / 1024L / 1024L <= 1L;
    }

    /**
     * True when the command prints at least one line to standard output. A failure to start it, or
     * any error while reading, gives false. The finally block always closes the reader and
     * destroys the process, even on the early return.
     */
    public static boolean hasWhichSu() {
        boolean found;
        BufferedReader reader = null;
        Process process = null;

        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            found = reader.readLine() != null;
        } catch (Throwable e) {
            return false;
        } finally {
            IoUtil.closeQuietly(reader);
            if (process != null) {
                process.destroy();
            }
        }

        return found;
    }

    public static boolean isVpnActive(Context context) {
        // A null name makes the non-permission path enumerate the device's up interfaces instead
        // of testing a prefix.
        return isVpnActive(context, null);
    }

    public static boolean isRootCheckAllowed() {
        // Root checks are allowed by default while no config is loaded. Once a config exists, its
        // enableRootCheck value decides.
        return ProbeService.getInstance().getConfig() == null || ConfigKeys.enableRootCheck.get();
    }

    public static boolean isSystemPackage(PackageManager packageManager, String packageName) {
        // An empty or null name, or a package that is not installed, gives false.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 1);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        // 0x81 = FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP
        return toByte((packageInfo.applicationInfo.flags & 0x81) != 0) != 0;
    }

    /**
     * Requires the INTERNET permission and uses only the first geocoder match. The result joins
     * the country with whichever of admin area, sub-admin area, locality and sub-locality are
     * non-empty, in that order, separated by colons. A match with only country and locality gives
     * "Country:City". Null is returned when there is no match or when the lookup throws.
     */
    public static String reverseGeocode(Context context, double latitude, double longitude) {
        if (!hasPermission(context, "android.permission.INTERNET")) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder builder = new StringBuilder(128);
                builder.append(address.getCountryName());
                String adminArea = address.getAdminArea();
                if (!TextUtils.isEmpty(adminArea)) {
                    builder.append(":");
                    builder.append(adminArea);
                }

                String subAdminArea = address.getSubAdminArea();
                if (!TextUtils.isEmpty(subAdminArea)) {
                    builder.append(":");
                    builder.append(subAdminArea);
                }

                String locality = address.getLocality();
                if (!TextUtils.isEmpty(locality)) {
                    builder.append(":");
                    builder.append(locality);
                }

                String subLocality = address.getSubLocality();
                if (!TextUtils.isEmpty(subLocality)) {
                    builder.append(":");
                    builder.append(subLocality);
                }

                return builder.toString();
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * Returns a random delay in milliseconds during the first five minutes of each half hour, else 0.
     */
    public static long randomUploadDelay() {
        // Field 12 is Calendar.MINUTE, and taking it modulo 30 makes minutes 0–4 and 30–34 both
        // qualify.
        int minuteOfHalfHour = Calendar.getInstance().get(12) % 30;
        if (minuteOfHalfHour >= 0 && minuteOfHalfHour < 5) {
            long maxDelaySeconds = ConfigKeys.uploadDelay.get();
            if (maxDelaySeconds > 0L) {
                // nextInt gives 0 to max−1 whole seconds, which are then scaled to milliseconds.
                // An uploadDelay of 60 therefore yields 0 to 59000 ms in steps of 1000.
                return random.nextInt((int) maxDelaySeconds) * 1000;
            }
        }
        return 0L;
    }

    public static int getRootFlags(Context context) {
        // The spec has four newline-separated groups keyed su, pa, pb and pc, each holding
        // semicolon-separated entries. The su group lists file paths and the other groups list
        // package names. isRooted treats any nonzero return from getIrf as root.
        String rootIndicators = "su=/data/local/su;/data/local/bin/su;/data/local/xbin/su;/sbin/su;/system/bin/su;/system/bin/.ext/su;/system/bin/failsafe/su;/system/sd/xbin/su;/system/usr/we-need-root/su;/system/xbin/su;/su/bin/su;\npa=com.noshufou.android.su;com.noshufou.android.su.elite;eu.chainfire.supersu;com.koushikdutta.superuser;com.thirdparty.superuser;com.yellowes.su\npb=com.devadvance.rootcloak;com.devadvance.rootcloakplus;de.robv.android.xposed.installer;com.saurik.substrate;com.zachspong.temprootremovejb;com.amphoras.hidemyroot;com.amphoras.hidemyrootadfree;com.formyhm.hiderootPremium;com.formyhm.hideroot\npc=com.koushikdutta.rommanager;com.koushikdutta.rommanager.license;com.dimonvideo.luckypatcher;com.chelpus.lackypatch;com.ramdroid.appquarantine;com.ramdroid.appquarantinepro";
        return NativeBridge.getIrf(context, rootIndicators);
    }

    public static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Callers must handle two sentinels: {-1, -1} when no external path is found, and null when
     * StatFs fails on the path that was found.
     */
    public static long[] getExternalStorageSpace(Context context) {
        String path = StorageHelper.getExternalPath(context);
        if (!TextUtils.isEmpty(path)) {
            return getStatFsSizes(path);
        }
        return new long[]{-1L, -1L};
    }

    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Returns the value of the first /proc/cpuinfo line that starts with "Hardware", or "" when no
     * such line exists or reading fails. For example, "Hardware\t: ABC123" splits into "Hardware"
     * and ": ABC123". Dropping the first character after trimming, then trimming again, leaves
     * "ABC123".
     */
    public static String getCpuHardware() {
        String hardware = "";
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));

            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware")) {
                    String[] parts = line.split("\\s+", 2);
                    if (parts.length >= 2) {
                        hardware = parts[1];
                        if (!TextUtils.isEmpty(hardware) && hardware.length() > 1) {
                            // Strip the leading ':' separator
                            String trimmed = hardware.trim();
                            // substring(1) removes whatever the first character is, which is the
                            // ':' separator in the usual format.
                            hardware = trimmed.substring(1, trimmed.length()).trim();
                        }
                    }
                    break;
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }

        return hardware;
    }

    /**
     * Reads only standard output, one byte at a time. Each byte is cast straight to a char, so
     * multi-byte text is not decoded as UTF-8. Returns null on any exception. The return inside
     * the loop still runs the finally block, which closes the stream and destroys the process.
     */
    public static String catFile(String path) {
        String[] command = new String[]{"cat", path};
        StringBuilder builder = new StringBuilder();
        InputStream stream = null;
        Process process = null;

        try {
            process = new ProcessBuilder(command).start();
            stream = process.getInputStream();

            while (true) {
                int read = stream.read();
                if (read == -1) {
                    return builder.toString();
                }

                builder.append((char) read);
            }
        } catch (Exception e) {
            return null;
        } finally {
            IoUtil.closeQuietly(stream);
            if (process != null) {
                process.destroy();
            }
        }
    }

    public static byte toByte(boolean value) {
        return (byte) (value ? 1 : 0);
    }

    /**
     * Holds one mounted volume path and a removable flag that getVolumes sets to 1 or 0.
     */
    public static class Album {
        public String path;
        public int removable;

        public Album(String path, int removable) {
            this.path = path;
            this.removable = removable;
        }
    }

    public static class StorageHelper {
        /**
         * With a non-empty volume list, the first path is the fallback and each removable volume
         * replaces it, so the last removable one wins. For example, [emulated (0), card (1)] gives
         * the card. Without volumes, a sequence of environment variables and finally the
         * platform's external directory is tried. The result can be null.
         */
        public static String getExternalPath(Context context) {
            String externalPath = null;
            List<Album> volumes = getVolumes(context);
            if (volumes != null && !volumes.isEmpty()) {
                // Prefer the last removable volume, else the first one
                for (Album album : volumes) {
                    if (externalPath == null) {
                        externalPath = album.path;
                    }
                    if (album.removable == 1) {
                        externalPath = album.path;
                    }
                }
            } else {
                String primaryEmulated = System.getenv("EXTERNAL_STORAGE");
                if (!TextUtils.isEmpty(primaryEmulated) && isExistingDir(primaryEmulated)) {
                    externalPath = primaryEmulated;
                }
                String primaryName = System.getenv("SECONDARY_STORAGE");
                if (!TextUtils.isEmpty(primaryName)) {
                    // split drops trailing empty strings, so a value such as "::" yields an empty
                    // array, which the length check guards against.
                    String[] split = primaryName.split(":");
                    if (split.length > 0) {
                        String externalName = split[0];
                        // The secondary path wins only if it is an existing directory with a
                        // nonzero size and differs from EXTERNAL_STORAGE.
                        if (isExistingDir(externalName) && getTotalBytes(externalName) > 0L && !TextUtils.equals(primaryEmulated, externalName)) {
                            externalPath = externalName;
                        }
                    }
                }
                // Used only when neither environment variable produced a path and the primary
                // storage is mounted.
                if (TextUtils.isEmpty(externalPath) && TextUtils.equals("mounted", Environment.getExternalStorageState())) {
                    externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                }
            }
            return externalPath;
        }

        public static boolean isExistingDir(String dirPath) {
            File file = new File(dirPath);
            return file.exists() && file.isDirectory();
        }

        /**
         * Looks up volume methods on StorageManager by reflection. getMethod throws instead of
         * returning null, so a missing method lands in the outer catch and the result is null. The
         * method returns null when the service is absent or no paths are reported.
         */
        public static List<Album> getVolumes(Context context) {
            StorageManager storageManager = (StorageManager) context.getSystemService("storage");
            if (storageManager == null) {
                return null;
            }
            try {
                Method getVolumeListMethod = storageManager.getClass().getMethod("getVolumeList");
                if (!getVolumeListMethod.isAccessible()) {
                    getVolumeListMethod.setAccessible(true);
                }
                Method getVolumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
                if (getVolumePathsMethod == null) {
                    return null;
                }
                if (!getVolumePathsMethod.isAccessible()) {
                    getVolumePathsMethod.setAccessible(true);
                }
                String[] volumePaths = (String[]) getVolumePathsMethod.invoke(storageManager);
                if (volumePaths == null || volumePaths.length == 0) {
                    return null;
                }
                Method getVolumeStateMethod = storageManager.getClass().getMethod("getVolumeState", String.class);
                if (getVolumeStateMethod == null) {
                    return null;
                }
                getVolumeStateMethod.setAccessible(true);
                String primaryEmulated = null;
                // The primary path is needed only below API 21, where any mounted path that
                // differs from it is treated as removable.
                if (TextUtils.equals("mounted", Environment.getExternalStorageState())) {
                    File primaryEmulatedFile = Environment.getExternalStorageDirectory();
                    if (primaryEmulatedFile != null) {
                        primaryEmulated = primaryEmulatedFile.getAbsolutePath();
                    }
                }
                List<Album> volumnList = new ArrayList<>();
                for (String paths : volumePaths) {
                    if (!TextUtils.isEmpty(paths)) {
                        try {
                            // Only volumes in the "mounted" state are kept. An exception for one
                            // volume skips that volume and does not abort the list.
                            if ("mounted".equals((String) getVolumeStateMethod.invoke(storageManager, paths))) {
                                boolean isRemovable;
                                if (Build.VERSION.SDK_INT >= 21) {
                                    isRemovable = Environment.isExternalStorageRemovable(new File(paths));
                                } else {
                                    isRemovable = !TextUtils.equals(paths, primaryEmulated);
                                }
                                volumnList.add(new Album(paths, isRemovable ? 1 : 0));
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                // The list can be empty when no volume is mounted, and getExternalPath treats an
                // empty list the same way as null.
                return volumnList;
            } catch (Exception ignored) {
            }
            return null;
        }

        /**
         * Returns 0 when StatFs throws, so callers can read 0 as an unusable volume. Because
         * blockCount is a long, the product is computed in long arithmetic.
         */
        public static long getTotalBytes(String volume) {
            long blockCount;
            int blockSize;
            try {
                StatFs stat = new StatFs(volume);
                blockCount = stat.getBlockCount();
                blockSize = stat.getBlockSize();
            } catch (Exception e) {
                return 0L;
            }
            return blockCount * blockSize;
        }
    }

    /**
     * A mutable pair of start and end values with no check that start is not after end.
     */
    public static class AdPlatform {
        public long start;
        public long end;

        public AdPlatform(long start, long end) {
            this.start = start;
            this.end = end;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        public long getEnd() {
            return end;
        }

        public long getStart() {
            return start;
        }

        public AdPlatform() {
        }
    }

}
