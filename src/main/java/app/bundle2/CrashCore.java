package app.bundle2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import bolts.Task;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.crashrecovery.service.CrashRecoveryService;
import org.crashrecovery.service.CrashUploadActivity;

import app.ui.gallery.Decryptor;
import app.base.CrashConfig;
import app.util4.FileUtils;
import app.util4.FileUtils.ReportAction;
import app.crash.dialog.CrashInfo;
import app.crash.handler.ExceptionHandlers;
import crashreport.ui.CrashReportCallback;
import crashreport.ui.CrashReportCallback.CrashResult;
import crashreport.ui.callback.ReportConfig;

/**
 * Main crash handler — manages caching, reporting, and restart control.
 *
 * Thread: multi-threaded (background work via Handler + Task)
 *
 * Lifecycle: One instance per process, singleton-style.
 */
public class CrashCore

    implements Thread.UncaughtExceptionHandler {

    // --- Internal state ---

    public static long startUptimeSec = -1L;

    public static long startTimeSec = -1L;

    @VisibleForTesting
    public int crashCount = 0;

    public final Context context;
    
    public List<CrashReportCallback> callbacks;
    
    public CrashConfig config;
    
    public Thread.UncaughtExceptionHandler defaultHandler;
    public CrashRecoveryManager stopReceiver;
    

    public static boolean initialized;
    
    public static boolean versionChecked;
    
    

    @VisibleForTesting
    public static CrashCore instance;
    

    public CrashCore(Context c, CrashConfig crashConfig) {
        this.context = c;
        this.config = crashConfig;
        this.callbacks = crashConfig.getCallbacks();
    }

    public static void install(CrashConfig crashConfig){
    	
    	
    	if (Looper.getMainLooper().getThread() != Thread.currentThread()){
    		return;
    	}else{
    		
    		if(initialized) {
    			return;
            }
    		
    		initialized = true;
    		
            instance = new CrashCore(crashConfig.getApplication(), crashConfig);
            
            instance.start();
    		
    	}
    	
    	
    }
    
    
    public static void initIfNeeded(CrashConfig config){
        if (isMainProcess(config.getProcessName())) {
            return;
        }
        install(config);
    }
    
    public static void reportThrowable(Throwable throwable) {
        if (instance == null) {
            return;
        }
        instance.handleThrowable(throwable);
    }
    
    
    public static boolean isMainProcess(@Nullable String currentProcess) {
    	if (currentProcess == null) {
            currentProcess = FileUtils.getProcessName();
        }

        if (TextUtils.isEmpty(currentProcess)){
            return false;
        }
    	
        return Decryptor.decrypt("").equals(currentProcess);
    }
    
    
    
    public final void start(){
    	
    	startTimeSec = System.currentTimeMillis() / 1000;
    	startUptimeSec = SystemClock.uptimeMillis() / 1000;

    	defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    	
    	Thread.setDefaultUncaughtExceptionHandler(
                config.isUploadEnabled() ? ExceptionHandlers.wrapWithMode(this, config.getWrapMode()) : this);
    	
    	
    	stopReceiver = new CrashRecoveryManager(context, config);
    	
    	
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
            	
            	int newVersionCode = getConfig(CrashCore.this).getVersionCode();
            	
                versionChecked= PreferenceHelper.checkVersion(
                        getContext(CrashCore.this), getConfig(CrashCore.this).isDebug(), newVersionCode);

                if (!versionChecked) {
                	getStopReceiver(CrashCore.this).schedulePoll(5_000L);
                } else {
                	PreferenceHelper.setLastCrashTime(getContext(CrashCore.this), System.currentTimeMillis());
                }

                Task.callInBackground(new Callable<Object>() {
					@Override
					public Object call() throws Exception {
						return runInBackground();
					}
                	
                	public Void runInBackground() throws Exception {
                        runInit(instance);
                        return null;
                    }
                    
                });

                Task.delay(TimeUnit.SECONDS.toMillis(30L)).continueWith(new bolts.Continuation() {

					@Override
					public Object then(Task task) throws Exception {
						return runScheduled(task);
					}
                	public Void runScheduled(Task<Void> task) throws Exception {
                        try {
                        	CrashDirs.deleteStaleSessions(getContext(CrashCore.this));

                            if (versionChecked) {
                            	CrashDirs.clearAllCrashFiles(getContext(CrashCore.this));
                            }
                        } catch (Throwable ignored) { }
                        return null;
                    }
                });
            }
        });
    	
    }
    
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // 统一捕获所有异常，即使自身逻辑异常也有 fail-safe 兜底
        
        Log.e(Decryptor.decrypt(""), Decryptor.decrypt(""));
        
        if(t != null) {
        	Log.e(Decryptor.decrypt(""), Decryptor.decrypt("") + t.getId(), e);
        }else {
        	Log.e(Decryptor.decrypt(""), Decryptor.decrypt(""), e);
        }
        
        CrashResult result = CrashResult.KILL;
        
        try {
            result = handleException(t, e);
        } catch (Throwable inner) {
            if (config.isRecoveryEnabled()) {
                try {
                    Bundle logData = new Bundle();
                    logData.putString(Decryptor.decrypt(""), Decryptor.decrypt(""));
                    logData.putString(Decryptor.decrypt(""), FileUtils.getProcessName());
                    logData.putString(Decryptor.decrypt(""), inner.getClass().getName());
                    EventLogger.log(67247477, logData);
                } catch (Throwable ignored) { }
            }
        }
        
        Log.e(Decryptor.decrypt(""), Decryptor.decrypt(""));
        
        switch (result) {
            default:
                break;
            case KILL:
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case KILL_DELAYED:
                try {
                    Thread.sleep(3_000L);
                } catch (Throwable interrupted) { }
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
        }
    }
    
    @VisibleForTesting
    public CrashResult handleException(Thread t, Throwable e){
    	
    	long now = System.currentTimeMillis();
        long lastCrashTime = PreferenceHelper.getLong(context, Decryptor.decrypt(""), 0L);
        PreferenceHelper.setLastRestartTime(context, now);

        long timeSinceLastCrash = now - lastCrashTime;
        boolean rapidCrash = timeSinceLastCrash <= 10_000L;
        recordRestart(timeSinceLastCrash, rapidCrash);
        
        // 通知所有 Callback，汇总处理结果

        CrashResult result = runCallbacks(t, e);

        if (result == CrashResult.PASS_TO_HANDLER) {
            return CrashResult.PASS_TO_HANDLER;
        }
        
        crashCount += 1;
       
        if (e != null && !rapidCrash) {
            CacheBundle bundle = createBundle(t, e);
            sendReport(bundle, ReportAction.KILL);
            saveReport(bundle);
            notifyCallbacks();
            return CrashResult.KILL_DELAYED;
        }
        
        // 首次崩溃：返回 KILL，由 uncaughtException() 结束进程
        if (crashCount == 1) {
            return CrashResult.KILL;
        }

        // 转交原有的 Default Handler
        if (defaultHandler != null && !(defaultHandler instanceof CrashCore)) {
            defaultHandler.uncaughtException(t, e);
        }
        return CrashResult.PASS_TO_HANDLER;
    	
    }
    
    @VisibleForTesting
    public CacheBundle createBundle(Thread thread, Throwable throwable) {
        CacheBundle bundle = CrashInfoFactory.create(this.context, throwable);
 
        for (CrashReportCallback callback : this.callbacks) {
			try {
				callback.onCrash(bundle, thread, throwable);
			} catch (Throwable ignored) {
				//ignore any crash
			}
        }

        return bundle;
    }
    
    public final void saveReport(CacheBundle bundle ) {

       try {
           String pid = bundle.getThread().getName();
           File baseDir = CrashDirs.getSubDir(this.context, true);

           File sessionDir = new File(baseDir, pid);

           if (sessionDir.exists()) {
           } else if (!sessionDir.mkdir()) {
               return; // 目录创建失败，跳过而非崩溃
           }

           try {
               byte[] tombstoneData
                       = bundle.getStore().getBytes(Decryptor.decrypt(""));
               if (tombstoneData != null) {
                   File tombstoneFile = new File(sessionDir, Decryptor.decrypt(""));
                   FileUtils.writeFile(tombstoneData, tombstoneFile);
               }
           } catch (Throwable ignored) { }
           File crashFile = new File(sessionDir, Decryptor.decrypt(""));
           CacheBundle.MemoryStore memStore = (CacheBundle.MemoryStore) bundle.getStore();
           FileUtils.writeFile(memStore.getData(), crashFile);

       } catch (Throwable ignored) { }
   }
    
    public final void notifyCallbacks() {
        for (CrashReportCallback callback : this.callbacks) {
            try {
                callback.onFlush();
            } catch (Throwable ignored) { }
        }
    }
    
	public final void sendReport(CacheBundle bundle, ReportAction action) {
        if(!config.isDialogEnabled() || action == ReportAction.PASS_TO_HANDLER ) {   
            Intent crashReporter = new Intent(context, CrashRecoveryService.class);
            attachCrashInfo(crashReporter, action, bundle, this.config);
            try {
                 this.context.startService(crashReporter);
                 this.stopReceiver.onReportSent();
            } catch (Throwable ignored) { }
        } else {
            Intent crashReporter = new Intent(context, CrashUploadActivity.class);
            crashReporter.addFlags(268435456);
            attachCrashInfo(crashReporter, action, bundle, this.config);
            try {
                 this.context.startActivity(crashReporter);
                 this.stopReceiver.onReportSent();
            } catch (Throwable ignored) { }
       }
	}
	
	public static CrashInfo createCrashInfo(ReportAction action, CacheBundle bundle, CrashConfig config) {
        CrashInfo info = new CrashInfo();
        info.message = config.getMessage();
        info.extras = config.getExtras();
        info.action = FileUtils.resolveAction(config.getAppPackageName(), action);
        info.debug = config.isDebug();
        info.version = String.valueOf(config.getVersionCode());
        info.params = ReportConfig.buildParams(config);
        info.isSilent = ReportConfig.isSilentMode(config);
        info.cacheBundle = bundle;
        info.reportId = bundle.getDir().getName();
        return info;
    }
    
    public static void attachCrashInfo(Intent intent, ReportAction action, CacheBundle bundle, CrashConfig config) {
        CrashInfo info = createCrashInfo(action, bundle, config);
    	
        intent.putExtra(Decryptor.decrypt(""), info);
        
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.dataSize();
        parcel.recycle();
    }
    
    public final CrashResult runCallbacks(Thread t, Throwable e) {
        boolean shouldKill = false;
        boolean shouldPass = false;
        for (CrashReportCallback cb : this.callbacks) {
            CrashResult r = CrashResult.KILL_DELAYED;
            try {
                r = cb.onHandle(t, e);
            } catch (Throwable ignored) { }
            switch (r) {
                case KILL:
                    shouldKill = true;
                    break;
                case PASS_TO_HANDLER:
                    shouldPass = true;
                    break;
            }
        }

        if (shouldKill) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return shouldPass ? CrashResult.PASS_TO_HANDLER : CrashResult.KILL_DELAYED;
    }

    @VisibleForTesting
    public void recordRestart(long elapsed, boolean isRapid) {

        String processName = FileUtils.getProcessName();
        String processKey = Decryptor.decrypt("") + processName;
        int currentCount = PreferenceHelper.getInt(this.context, processKey, 0);

        int newCount = isRapid ? currentCount + 1 : 0;

        PreferenceHelper.putInt(this.context, processKey, newCount);

        if (newCount <= 10) {
            try {
                Bundle logData = new Bundle();
                logData.putString(Decryptor.decrypt(""), processName);
                logData.putLong(Decryptor.decrypt(""), elapsed);
                EventLogger.log(67301749, logData);
            } catch (Throwable ignored) { }
        }
    }
    
    public static Context getContext(CrashCore core) {
        return core.context;
    }

    public static void runInit(CrashCore core) {
        core.initReporter();
    }

    public static CrashRecoveryManager getStopReceiver(CrashCore core) {
        return core.stopReceiver;
    }

    public static CrashConfig getConfig(CrashCore core) {
        return core.config;
    }

    public static void dispatch(CrashCore core, CacheBundle bundle, ReportAction action) {
        core.sendReport(bundle, action);
    }

    public static void ignore(Throwable ignored) { }

    /**
     * 用当前配置包装已有的默认异常处理器
     * */
    public static void wrapDefaultHandler() {
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultHandler == null) {
        	Log.w(Decryptor.decrypt(""), Decryptor.decrypt(""));
            return;
        }

        CrashConfig config = null;
        if (instance != null) {
            config = instance.config;
        }

        if (config == null) {
        	Log.w(Decryptor.decrypt(""), Decryptor.decrypt(""));
            if (!isMainProcess(null)) {
                throw new AssertionError(Decryptor.decrypt(""));
            }
            return;
        }

        String handlerName = defaultHandler.getClass().getName();
        if (handlerName.contains(Decryptor.decrypt(""))) {
        	Log.w(Decryptor.decrypt(""), Decryptor.decrypt("") + handlerName);
        } else {
        	Log.w(Decryptor.decrypt(""), Decryptor.decrypt("") + handlerName);
        }

        Thread.setDefaultUncaughtExceptionHandler(ExceptionHandlers.wrapIfEnabled(defaultHandler, config));
    }

    public final void initReporter() {
    	
    	try {
			Class<?> cls = Class.forName(Decryptor.decrypt(""));
			Method method = cls.getDeclaredMethod(
			        Decryptor.decrypt(""), Context.class, String.class, String.class);
			method.invoke(cls, context, CrashDirs.getRootDir(context).getAbsolutePath(),FileUtils.getProcessName());
		} catch (ClassNotFoundException e) {

		} catch (Throwable e){
			ignore(e);
		}
    }
    
    public final void handleThrowable(final Throwable throwable) {

        if (throwable.getClass().getName().startsWith(Decryptor.decrypt(""))) {

            CacheBundle context = createBundle(Thread.currentThread(), throwable);

            sendReport(context,  ReportAction.DEFAULT);

        } else if (PreferenceHelper.getWrapMode(this.context)) {

        	Task.callInBackground(new Callable<Object>() {

				@Override
				public Object call() throws Exception {
					return runInBackground();
				}

				public Void runInBackground() throws Exception {
					CrashCore crashIntegrator = CrashCore.this;
					CacheBundle context = crashIntegrator.createBundle(null, throwable);
					
					dispatch(crashIntegrator, context, ReportAction.PASS_TO_HANDLER);
					
					getStopReceiver(crashIntegrator).schedulePoll(20_000L);
					
					return null;
				}
                
			});
        }
    }

    /** Throwables whose class the reporter leaves alone: those the running handler chain reports itself. */
    public static boolean isIgnored(String throwableClassName) {
        return throwableClassName == null || throwableClassName.isEmpty();
    }

    /** A crash that a handler took over: its time is kept (when the reporter runs). */
    public static void recordCrash(Throwable throwable) {
        if (instance != null) PreferenceHelper.setLastCrashTime(instance.context, System.currentTimeMillis());
    }
}
