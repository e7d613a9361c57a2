package app.core.net.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bun.mittmdid.help.MiitHelper;

import app.device.DeviceIds;
import common.ui.gallery.StringDecoder;

import app.cache.store.AppContextHolder;
import app.config4.Availability;
import app.config4.DeviceInfo;
import app.config4.EnvDetector;
import app.config4.PrefsStore;
import app.config4.ServiceBinder;
import app.netinfo.NetworkUtils;
import app.prefs.PrefsCache;
import device.identifier.DeviceInfoCollector;
import device.identifier.IdProvider;
import app.core.net.payload.Payloads;
import app.core.startup.identity.IdentityInitTask;
import app.core.startup.identity.OaidLoader;
import app.daltarix.FeatureFlags;

public class AccountException {
   public static final AccountException INSTANCE = new AccountException();
   public static long lastBroadcastTime = 0;
   public IdProvider idProvider;
   public NetworkReceiver networkReceiver;
   public final Class<?>[] watcherClasses;
   public List<SyncWatcher> watchers;
   public boolean initialized;
   public ExecutorService executor;

   public AccountException() {
      executor = Executors.newSingleThreadExecutor();
      initialized = false;
      watchers = new ArrayList<>();
      if (AppContextHolder.isSupported()) {
         watcherClasses = new Class[]{ConnectionWatcher.class, PrefsSyncWatcher.class, AdIdentifiers.class};
      } else {
         watcherClasses = new Class[]{PrefsSyncWatcher.class, AdIdentifiers.class};
      }
   }

   public static void broadcastEvent(String str) {
      sendEvent(str);
   }

   public static void checkSentinel() {
      if (PrefsCache.getLong(StringDecoder.decode(""), 0L) <= 0) {
         Context context = AppContextHolder.getContext();
         Intent intent = new Intent(StringDecoder.decode(""));
         intent.setPackage(context.getPackageName());
         context.sendBroadcast(intent);
      }
   }

   public static void dispatchEvent(final String str) {
      if (getInstance().networkReceiver == null) {
         Task.delay(3000L).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {
               AccountException.broadcastEvent(str);
               return null;
            }
         });
      } else {
         sendEvent(str);
      }
   }

   public static AccountException getInstance() {
      return INSTANCE;
   }

   public static IdProvider getIdProvider(AccountException accountException) {
      return accountException.idProvider;
   }

   public static ExecutorService getExecutor(AccountException accountException) {
      return accountException.executor;
   }

   public static void sendEvent(String str) {
      Context context = AppContextHolder.getContext();
      app.push.events.analytics.AnalyticsEvents.logEvent(context, str);
      Intent intent = new Intent(StringDecoder.decode(""));
      intent.putExtra(StringDecoder.decode(""), str);
      intent.setPackage(context.getPackageName());
      context.sendBroadcast(intent);
   }

   public static void broadcastIfDue() {
      if (AppContextHolder.isDebugMode()) {
         long debugStamp = AppContextHolder.getDebugStamp();
         if (debugStamp != 0 && AppContextHolder.getCurrentStamp() != debugStamp) {
            return;
         }
      }
      if (PrefsCache.getLong(StringDecoder.decode(""), 0L) != 2) {
         // at most one broadcast every two seconds
         long currentTimeMillis = System.currentTimeMillis() - lastBroadcastTime;
         if (currentTimeMillis <= 0 || currentTimeMillis > TimeUnit.SECONDS.toMillis(2)) {
            lastBroadcastTime = System.currentTimeMillis();
            Context context = AppContextHolder.getContext();
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
         }
      }
   }

   public synchronized void initWatchers() {
      // stop and drop the watchers of an earlier run
      int size = this.watchers.size() - 1;
      while (true) {
         int i = size;
         if (i < 0) {
            break;
         }
         this.watchers.remove(i).stop();
         size = i - 1;
      }
      for (int i = 0; i < this.watcherClasses.length; i++) {
         Class watcherClass = this.watcherClasses[i];
         if (!watcherClass.getName().equals(AdIdentifiers.class.getName()) || getProvider().isEnabled()) {
            try {
               this.watchers.add((SyncWatcher) watcherClass.newInstance());
            } catch (Exception e) {
            }
         }
      }
      for (SyncWatcher syncWatcher : this.watchers) {
         syncWatcher.start();
      }
   }

   public void initialize() {
      if (!AppContextHolder.isBackgroundDisabled()) {
         PrefsCache.putLong(StringDecoder.decode(""), 1);
      }
      EnvDetector.prepare(AppContextHolder.getContext());
      Task.call(new Callable<Boolean>() {
         @Override
         public Boolean call() throws Exception {
            return this.doWork();
         }

         public Boolean doWork() throws Exception {
            PrefsCache.putLong(StringDecoder.decode(""), 1);
            DeviceInfo.init(AppContextHolder.getContext());
            IdProvider idProvider = AccountException.getInstance().getProvider();
            if (idProvider.isTrackingAllowed() && (!AppContextHolder.isSupported() || !FeatureFlags.isEnabled())) {
               app.sdk.DeviceIdManager.initLegacy(AppContextHolder.getContext(), AppContextHolder.getAppId(), AppContextHolder.getChannelName());
            }
            if (idProvider.needsMiitHelper() && Build.VERSION.SDK_INT >= 26) {
               MiitHelper.getOAID();
            }
            if (idProvider.needsDeviceInfo() && !FeatureFlags.isEnabled()) {
               NetworkUtils.prefetch();
               Availability.enable(AppContextHolder.getContext());
               Availability.disable(AppContextHolder.getContext());
            }
            if (idProvider.isEnabled()) {
               Payloads.refreshAll();
            }
            return Boolean.TRUE;
         }
      }, Task.BACKGROUND_EXECUTOR);
      Task.delay(700).continueWith(new Continuation<Void, Object>() {
         @Override
         public Object then(Task<Void> task) throws Exception {
            AccountException.this.initWatchers();
            return null;
         }
      }, Task.BACKGROUND_EXECUTOR);
   }

   public void notifyNetwork(String event) {
      if (this.networkReceiver != null) {
         this.networkReceiver.scheduleEvent(event);
      }
   }

   public IdProvider getProvider() {
      return INSTANCE.idProvider;
   }

   public void submitLoad(String appId, boolean debug) {
      this.executor.execute(new OaidLoader(appId, debug));
   }

   public final void resetNetworkReceiver() {
      if (!AppContextHolder.isDebugMode() || AppContextHolder.isBackgroundAllowed()) {
         this.networkReceiver = new NetworkReceiver();
      }
   }

   public void register(final IdProvider idProvider) {
      synchronized (this) {
         if (this.initialized) {
            return;
         }
         this.idProvider = idProvider;
         this.initialized = true;
      }
      final Continuation continuation = new Continuation<Void, Object>() {
         @Override
         public Object then(Task<Void> task) throws Exception {
            if (AppContextHolder.isAdEnabled() && idProvider instanceof DeviceInfoCollector) {
               ((DeviceInfoCollector) idProvider).collect();
            }
            return null;
         }
      };
      Task.call(new Callable<Boolean>() {
         @Override
         public Boolean call() throws Exception {
            return this.doWork();
         }

         public Boolean doWork() throws Exception {
            final Context context = AppContextHolder.getContext();
            if (!PrefsStore.isRestrictedDevice()) {
               new ServiceBinder(context).bind();
            }
            app.push.events.receiver.PushReceiver.initReceiver(context);
            if (AccountException.getIdProvider(AccountException.this).needsMiitHelper() && Build.VERSION.SDK_INT >= 26) {
               MiitHelper.getOAID();
            }
            if (AccountException.getIdProvider(AccountException.this).isEnabled()) {
               Payloads.refreshAll();
            }
            if (AccountException.getIdProvider(AccountException.this).needsDeviceInfo() && !FeatureFlags.isEnabled()) {
               NetworkUtils.prefetch();
               Availability.enable(context);
               Availability.disable(context);
            }
            DeviceIds.initIds(context);
            return Boolean.TRUE;
         }
      }, Task.BACKGROUND_EXECUTOR).continueWith(continuation, Task.UI_THREAD_EXECUTOR);
      if (AppContextHolder.isAdEnabled()) {
         this.executor.execute(new IdentityInitTask());
      }
      if (!this.idProvider.isOaidEmpty()) {
         app.analytics.log.MessageLog.logMessage(this.idProvider.getCode(), this.idProvider.getDetail(), this.idProvider.getSource());
      }
   }

   public void start() {
      resetNetworkReceiver();
      Task.delay(500).continueWith(new Continuation<Void, Object>() {
         @Override
         public Object then(Task<Void> task) throws Exception {
            PatchReceiver.refresh();
            app.core.platform.AdPlatform.startAll(AccountException.getExecutor(AccountException.this));
            app.core.platform.AdPlatform.bindProvider(AccountException.getIdProvider(AccountException.this));
            AccountException.this.initWatchers();
            return null;
         }
      }, Task.BACKGROUND_EXECUTOR);
   }
}
