package app.ui.bootstrap;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;

import app.setup.ConfigInstaller;
import app.core.AppConfig;
import app.core.ServerEndpoints;
import app.core.EventReporter;
import app.core.ServerConfig;
import app.core.routing.hooks.AppHooks;
import app.ui.gallery.StringDecoder;

import kotlin.jvm.internal.Intrinsics;
import app.config.keys.AssetReader;
import lib.assets.reader.BaseSource;
import app.config4.ProcessNameUtils;
import device.identifier.DeviceIdentifiers;
import device.identifier.ExtendedCollector;
import lib.plugin.activator.Activator;
import lib.service.ServiceRegistry;

public  final class AppInitializer {
    public final  void init(final Application application) {
        Activator.install(application, ServerConfig.class);
        Activator.setHooks(AppHooks.INSTANCE);
    }

    /**
     * 判断当前进程是否为主进程
     */
    public final  boolean isMainProcess(){
          return   Intrinsics.areEqual(ProcessNameUtils.current(),StringDecoder.decode(""));
    }

    /**
     * 配置AssetReader
     */
    public final  void configure(EventReporter reporter){
        AssetReader.INSTANCE.setKeys(StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),
                StringDecoder.decode(""),StringDecoder.decode(""),
                StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),
                StringDecoder.decode(""),StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        AssetReader.INSTANCE.bindPlatform(reporter);
        AssetReader.INSTANCE.bindAds(reporter);
        AssetReader.INSTANCE.setProvider(new BaseSource() {
            @Override
            public String getAppId() {
                return StringDecoder.decode("");
            }

            @Override
            public String getAppSecret() {
                return StringDecoder.decode("");
            }

            @Override
            public String getAppKey() {
                return StringDecoder.decode("");
            }

            @Override
            public String getChannel() {
                return StringDecoder.decode("");
            }

            @Override
            public String getEnvironment() {
                return null;
            }

            @Override
            public String getRegion() {
                return null;
            }

            @Override
            public List<String> getTags() {
                return new ArrayList<String>();
            }
        });
    }

    /**
     * 注册适配器
     */
    public final void  registerAdapter(EventReporter reporter){
        DeviceIdentifiers.attach(reporter);
        DeviceIdentifiers.setCollector(new ExtendedCollector() {
            @Override
            public String getOaidKey() {
                return StringDecoder.decode("");
            }

            @Override
            public String getOaidValue() {
                return StringDecoder.decode("");
            }

            @Override
            public String getAndroidId() {
                return StringDecoder.decode("");
            }

            @Override
            public String getImei() {
                return StringDecoder.decode("");
            }
        });
    }

    /**
     * 安装配置
     */
    public final void installConfig(Application application) {
        ConfigInstaller.install(application, new AppConfig());
    }

    /**
     * 注册服务端点
     */
    public final void registerEndpoints(Application application) {
        ServiceRegistry.register(application, ServerEndpoints.class);
    }



    /**
     * 初始化WebView的的数据目录
     */
    public final void initWebViewDataDir(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = context.getPackageName();
            String suffix = "";
            if (!packageName.equals(processName)) {
                String suffixName = TextUtils.isEmpty(processName) ? packageName : processName;
                //非主进程使用单独的WebView数据目录后缀
                WebView.setDataDirectorySuffix(processName);
                suffix = StringDecoder.decode("") + suffixName;
            }
            checkLockFile(context, suffix);
        }
    }

    /**
     * 检查锁文件
     */
    @TargetApi(28)
    public final void checkLockFile(Context context, String suffix) {
        String dir = context.getDataDir().getAbsolutePath() + File.separator + StringDecoder.decode("") + suffix;
        File lockFile = new File(dir, StringDecoder.decode(""));
        if (lockFile.exists()) {
            //检测锁文件是否可用
            try {
                RandomAccessFile randomAccessFile = new RandomAccessFile(lockFile, StringDecoder.decode(""));
                FileLock fileLock = randomAccessFile.getChannel().tryLock();
                if (fileLock != null) {
                    fileLock.close();
                } else {
                    //直接删除文件并重建
                    createIfMissing(lockFile, lockFile.delete());
                }
            } catch (Exception e) {
                boolean isDeleted = lockFile.exists() ? lockFile.delete() : false;
                createIfMissing(lockFile, isDeleted);
            }
        }
    }

    public final void createIfMissing(File lockFile, boolean isNeedCreate) {
        try {
            if (isNeedCreate) {
                if (!lockFile.exists()) {
                    lockFile.createNewFile();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
