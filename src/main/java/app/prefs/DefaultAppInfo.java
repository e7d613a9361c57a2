package app.prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.settings2.SettingsCenter;

/** The app's own facts for the settings centre: context, version, ids, switches. */
public final class DefaultAppInfo implements SettingsCenter.Provider, SettingsCenter.IdProvider {
    private static final DefaultAppInfo INSTANCE = new DefaultAppInfo();

    private Context context;
    private Application application;
    private int versionCode;
    private String appId = "", secret = "";
    private boolean debug;
    private int buildType, blockNo;
    private final long startTime = System.currentTimeMillis();
    private final long bootTime = SystemClock.elapsedRealtime();
    private Callback2 callback;

    public static DefaultAppInfo getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Application app, int version, String id, boolean isDebug, String key,
                                        int type, int block) {
        application = app;
        context = app;
        versionCode = version;
        appId = id == null ? "" : id;
        debug = isDebug;
        secret = key == null ? "" : key;
        buildType = type;
        blockNo = block;
    }

    public synchronized void setContext(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (context instanceof Application) application = (Application) context;
    }

    public synchronized void setCallback(Callback2 call) {
        callback = call;
    }

    public synchronized Callback2 getCallback() {
        return callback;
    }

    @Override public synchronized Application application() { return application; }
    @Override public synchronized Context getContext() { return context; }
    @Override public synchronized int getVersionCode() { return versionCode; }
    @Override public synchronized boolean isDebug() { return debug; }
    @Override public synchronized boolean isReady() { return context != null; }
    @Override public synchronized String getAppId() { return appId; }
    @Override public synchronized String appSecret() { return secret; }
    @Override public synchronized String secretKey() { return secret; }
    @Override public long startTime() { return startTime; }
    @Override public long bootTime() { return bootTime; }
    @Override public boolean logEnabled() { return isDebug(); }
    @Override public long retryInterval() { return 60_000L; }
    @Override public long timeoutMillis() { return 10_000L; }
    @Override public int minSdkVersion() { return context == null ? 0 : context.getApplicationInfo().minSdkVersion; }
    @Override public List<String> channelList() { return Collections.singletonList(getChannelId()); }
    @Override public String getChannelId() { return "default"; }
    @Override public boolean isChannelEnabled() { return true; }
    @Override public String pushKey() { return ""; }

    @Override
    public String getAppName() {
        return context == null ? "" : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    @Override
    public String getVersionName() {
        if (context == null) return "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public boolean networkAvailable() {
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** An id made once per install and kept in preferences. */
    @Override
    public synchronized String installId() {
        if (context == null) return "";
        SharedPreferences prefs = context.getSharedPreferences("app_info", Context.MODE_PRIVATE);
        String id = prefs.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("install_id", id).apply();
        }
        return id;
    }

    @Override
    public String getId() {
        return installId();
    }
}
