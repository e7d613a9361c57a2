/*
 * Gathers identity and segment values into static fields, builds a GMAdConfig from them and starts
 * GMMediationAdSdk once per process. init fills each field only while it is still empty, reading
 * through readConfig, and parses one delimited value into customInfos. buildAdConfig reads the
 * same static fields, so they must be filled before it runs; init ensures this by calling it last.
 * The initialized flag blocks later init calls, and configLoaded turns true when the SDK reports
 * that its settings are loaded.
 */
package app.ads.mediation.adapter.pangle;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import common.Album.util.StringDecoder;
import app.settings.ConfigStore;
import app.ads.mediation.settings.EngineerSettings;
import app.ads.mediation.core.config.OAIDHelper;
import app.cache.store.AppContextHolder;
import app.ads.mediation.adapter.Album;

public class PangleConfigManager {

    public static String appId;
    public static String userId;
    public static String channel;
    public static String subChannel;
    public static String userValueGroup;
    public static Map<String, String> customInfos = null;
    /**
     * Set only once appId is known to be non-empty, so a call that finds no appId leaves this
     * false and a later init can try again.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Set only from the SDK's configLoad callback; nothing here clears it again.
     */
    public static final AtomicBoolean configLoaded = new AtomicBoolean(false);

    static {
        StringDecoder.decode("");
    }

    /**
     * Returns null if the lookup throws. The value feeds setPublisherDid, so the ad config can
     * carry a null publisher id.
     */
    public static String getSystemSetting(Context context) {
        String string = null;
        try {
            string = Settings.System.getString(context.getContentResolver(), StringDecoder.decode(""));
         } catch (Exception e) {   e.printStackTrace(); }
         return string;
    }

    public static void init(final Context context) {

        // 如果已经初始化过，则返回
        if (initialized.get()) {
            return;
        }

        // Values that callers preset on these fields are kept; only null or empty fields are
        // filled. Once filled, a retry after an early return does not read them again.
        if (TextUtils.isEmpty(appId)){
            appId = Album.getInstance().getName();
        }

        if (TextUtils.isEmpty(userId)){
            userId = readConfig(context, StringDecoder.decode(""));
        }
        if (TextUtils.isEmpty(channel)) {
            channel = readConfig(context, StringDecoder.decode(""));
        }
        if (TextUtils.isEmpty(subChannel)) {
            subChannel = readConfig(context, StringDecoder.decode(""));
        }
        if (TextUtils.isEmpty(userValueGroup)) {
            userValueGroup = readConfig(context, StringDecoder.decode(""));
        }
        // A fresh map replaces the old one on every attempt that gets this far, even one that then
        // returns for lack of appId. An empty config value leaves it empty.
        customInfos = new HashMap<>();
        String customJson = readConfig(context, StringDecoder.decode(""));
        if(!TextUtils.isEmpty(customJson)) {
            // Both separators are passed to String.split, so they are read as regular expressions.
            String[] strings = customJson.split(StringDecoder.decode(""));
            if (strings.length > 0) {
                for (String string : strings) {
                    String[] substrings = string.split(StringDecoder.decode(""));
                    // A piece that splits into one part is skipped. A piece with three or more
                    // parts keeps only the first two. For a repeated key the later piece wins.
                    if (substrings.length > 1) {
                        customInfos.put(substrings[0], substrings[1]);
                    }
                }
            }
        }

        // Returns without setting initialized, so the SDK is not started and a later call retries.
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        // The flag is raised and the listener registered before initialize runs, so a second init
        // during startup returns early and the listener is already in place.
        initialized.set(true);
        GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                configLoaded.set(true);
            }
        });
        GMMediationAdSdk.initialize(context, buildAdConfig(context));
    }

    /**
     * Tries ConfigStore first and OAIDHelper only when that gives null or empty. If ConfigStore
     * throws, the fallback is skipped and null is returned. Null also comes back when both sources
     * are empty.
     */
    public static String readConfig(Context context, String key) {
        String result = null;
        try {
            // 先从配置读取, 为空时再尝试备用来源
            result = ConfigStore.getInstance(context).getString(key);
            if (TextUtils.isEmpty(result)) {
                result = OAIDHelper.getValue(context, key);
            }
        } catch (Exception e) {
            // Ignore
        }
        return result;
    }

    public static GMAdConfig buildAdConfig(Context context) {

        GMPangleOption.Builder builder = new GMPangleOption.Builder()
                //GM_Option_Fun 是否配置区分付费用户
                .setIsPaid(false)
                //GM_Option_Fun 设置应用的标题栏颜色
                .setTitleBarTheme(1)
                //GM_Option_Fun 是否允许通知栏显示应用的下载内容
                .setAllowShowNotify(true)
                //GM_Option_Fun 是        否允许在锁屏时展落地页
                .setAllowShowPageWhenScreenLock(true)
                //GM_Option_Fun 是否使用TextureView来播放视频广告
                .setIsUseTextureView(true)
                .setNeedClearTaskReset()
                .setKeywords("");
        // 开关未开启时才设置直接下载的网络类型
        if (!EngineerSettings.getInstance(context).getBoolean(StringDecoder.decode(""))) {
            // Applied only while the engineer switch is off; when it is on, the builder keeps its
            // default.
            builder.setDirectDownloadNetworkType(4, 3, 5, 1);
        }
        GMPangleOption pangleOption = builder.build();
        // The display name comes from AppContextHolder and is separate from appId, which came from
        // Album in init.
        String title = AppContextHolder.getAppName();
        GMAdConfig.Builder builder1 = new GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName(title)
                .setDebug(false)
                .setOpenAdnTest(false)
                .setPublisherDid(getSystemSetting(context))
                // Pangle
                .setPangleOption(pangleOption)
                // 修改权限
                .setPrivacyConfig(new GMPrivacyConfig() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                });

        // 设置分层受众策略
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(channel) && !TextUtils.isEmpty(subChannel)) {
            // Built only when userId, channel and subChannel are all non-empty. userValueGroup may
            // still be null or empty and is passed as it is, along with the possibly empty
            // customInfos map.
            GMConfigUserInfoForSegment userInfo = new GMConfigUserInfoForSegment();
            userInfo.setUserId(PangleConfigManager.userId);
            userInfo.setGender(StringDecoder.decode(""));
            userInfo.setChannel(PangleConfigManager.channel);
            userInfo.setSubChannel(PangleConfigManager.subChannel);
            userInfo.setAge(999);
            userInfo.setUserValueGroup(userValueGroup);
            userInfo.setCustomInfos(customInfos);
            builder1.setConfigUserInfoForSegment(userInfo);
        }

        return builder1.build();
    }
}
