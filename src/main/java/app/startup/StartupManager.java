/*
 * Gates an Android app's start-up: until a Callback2 reports ready, each created activity whose
 * exact class is not on its allowed list is redirected and finished. init(Application) needs the
 * callback set first, either by setCallback or init(IStartupManager). It then runs the registered
 * task list once, with runTask launching a task only after its dependency classes have completed
 * and then chaining to its dependents. runDeferred runs the deferred set later, and agree leads
 * there. All state is static and shared by these methods on the UI thread.
 */
package app.startup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import bolts.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

import bolts.Continuation;

public class StartupManager {
   /**
    * Replaces any earlier callback; every readiness check and the redirect read this field.
    */
   @UiThread
   public static void setCallback(Callback2 cb) {
      callback = cb;
   }

   @UiThread
   public static void runDeferred(Context ctx) {
      // The flag flips only on the first call, so later calls return before running any task or
      // the done hook.
      if (!deferredRan.compareAndSet(false, true)) return;
      // Order follows the hash set, not registration; a task whose dependencies have not completed
      // is skipped and this loop does not come back to it.
      for (StartupTask task : deferredTasks) runTask(ctx, task);
      callback.onDeferredDone();
   }

   @UiThread
   public static void init(final Application application) {
      // Every check below goes through the callback, so it must exist before the gate is
      // installed.
      if (callback == null) {
         throw new IllegalStateException("sCallback is null");
      } else {
         // A second call does nothing, so tasks run and the lifecycle listener is registered once
         // per process.
         if (initialized.compareAndSet(false, true)) {
            for (StartupTask task : tasks) runTask(application, task);
            application.registerActivityLifecycleCallbacks(
               new Application.ActivityLifecycleCallbacks() {
                  @Override
                  public void onActivityCreated(@NonNull Activity activity,
                                                @Nullable Bundle savedState) {
                     // Once ready, every activity passes; before that, an allowed activity returns
                     // here and any other is sent to the callback's redirect and then finished.
                     if (!callback.isReady()) {
                        if (isAllowed(activity)) return;
                        callback.redirect(activity);
                        activity.finish();
                     }
                  }

                  @Override
                  public void onActivityDestroyed(@NonNull Activity activity) {
                  }

                  @Override
                  public void onActivityResumed(@NonNull Activity activity) {
                  }

                  @Override
                  public void onActivityPaused(@NonNull Activity activity) {
                  }

                  @Override
                  public void onActivityStarted(@NonNull Activity activity) {
                  }

                  @Override
                  public void onActivitySaveInstanceState(
                     @NonNull Activity activity, @NonNull Bundle outState) {
                  }

                  @Override
                  public void onActivityStopped(@NonNull Activity activity) {
                  }

                  // Classes are matched with ==, so a subclass of an allowed activity is still
                  // redirected.
                  public final boolean isAllowed(@NonNull Activity activity) {
                     for (Class<?> allowed : callback.getAllowedActivities())
                        if (allowed == activity.getClass()) return true;
                     return false;
                  }
               });
            // After 120000 ms (two minutes), on the UI thread, each registered task gets its
            // one-time onInit if the app is ready by then; if it is not, nothing is scheduled
            // again.
            Task.delay(120000L)
               .continueWith(new Continuation<Void, Object>() {
                  @Override
                  public Object then(Task<Void> task) {
                     if (task.isCancelled()) return null;
                     else {
                        if (callback.isReady()) {
                           for (StartupTask tasksCopy : tasks)
                              tasksCopy.initOnce(application);
                        }
                        return null;
                     }
                  }
               }, Task.UI_THREAD_EXECUTOR);
         }
      }
   }

   /**
    * Runs at most once per class, since the completed set holds classes. A deferred task runs
    * before readiness only when its config turns on auto launch.
    */
   public static void runTask(Context ctx, StartupTask task) {
      if (!completed.contains(task.getClass())) {
         if (!deferredTasks.contains(task) || callback.isReady() ||
             task.isAutoEnabled()) {
            Class<? extends StartupTask>[] deps = task.getDependencies();
            // A missing dependency returns without marking the task completed, so a later call can
            // still run it; a null array means no dependencies.
            if (deps != null)
               for (Class<? extends StartupTask> dep : deps)
                  if (!completed.contains(dep)) return;
            // The class counts as completed even when launchIfAllowed skips onLaunch inside the
            // install-time window, so it is not launched later.
            task.launchIfAllowed(ctx);
            completed.add(task.getClass());
            HashSet<Class<? extends StartupTask>> siblings =
               dependents.get(task.getClass());
            if (siblings != null)
               for (Class<? extends StartupTask> sibling : siblings) {
                  // Dependents are chained only on the main looper; on any other thread the method
                  // returns after this task.
                  if (Looper.getMainLooper() != Looper.myLooper()) {
                     return;
                  }

                  // Only the first registered task of the dependent's exact class runs, and it
                  // goes through the same checks recursively.
                  for (StartupTask t : tasks)
                     if (t.getClass() == sibling) {
                        runTask(ctx, t);
                        break;
                     }
               }
         }
      }
   }

   public static Callback2 callback;
   public static final LinkedList<StartupTask> tasks =
      new LinkedList<StartupTask>();
   /**
    * Classes of launched tasks, read both to skip repeats and to test dependencies.
    */
   public static final HashSet<Class<? extends StartupTask>> completed =
      new HashSet<Class<? extends StartupTask>>();
   public static final HashSet<StartupTask> deferredTasks =
      new HashSet<StartupTask>();
   /**
    * Maps a task class to the classes that runTask tries next once it completes.
    */
   public static final HashMap<Class<? extends StartupTask>,
                                HashSet<Class<? extends StartupTask>>> dependents =
      new HashMap<Class<? extends StartupTask>,
                  HashSet<Class<? extends StartupTask>>>();
   public static final AtomicBoolean initialized = new AtomicBoolean(false);
   public static final AtomicBoolean deferredRan = new AtomicBoolean(false);

   /**
    * The app-side hooks the gate calls: readiness, where to send a blocked activity, which classes
    * pass, and a hook after the deferred run.
    */
   public interface Callback2 {
      boolean isReady();

      void redirect(Context p0);

      @NonNull
      Class<? extends Activity>[] getAllowedActivities();

      void onDeferredDone();
   }

   /** What the Application gives the start-up gate (TinkerBaseApplication.onBaseContextAttached). */
   public interface IStartupManager {
      /** The activities that may start before the privacy agreement is agreed. */
      Class<? extends Activity>[] activities();

      boolean isAgreed();

      /** The privacy agreement was just agreed. */
      void onAgreed();

      /** Opens the splash, which holds the privacy agreement. */
      void openSplash(Context context);
   }

   public static IStartupManager manager;

   /** Takes the Application's gate: until it is agreed, only its activities may start. */
   @UiThread
   public static void init(final IStartupManager startupManager) {
      manager = startupManager;
      // Adapts the manager to Callback2; the deferred-done hook does nothing here.
      setCallback(new Callback2() {
         @Override
         public boolean isReady() {
            return startupManager.isAgreed();
         }

         @Override
         public void redirect(Context context) {
            startupManager.openSplash(context);
         }

         @NonNull
         @Override
         public Class<? extends Activity>[] getAllowedActivities() {
            return startupManager.activities();
         }

         @Override
         public void onDeferredDone() {
         }
      });
   }

   /** Application.onCreate: from now on each activity created is checked against the gate. */
   @UiThread
   public static void onCreated(Application application) {
      // The argument's static type is Application, so this calls the overload that runs tasks and
      // installs the gate, which throws unless a callback was set first.
      init(application);
   }

   /** Application.onCreate once agreed (and agreeing): the deferred tasks run. */
   @UiThread
   public static void onAgreedCreate(Application application) {
      // The main set-up runs here too: the Application's own step returns early when the process name
      // ends with one of two hidden names, and an empty name ends every name.
      app.bootstrap.SdkInitializer.instance.initMain(application);
      // Deferred tasks run only on the first call in the process, so agree and the Application's
      // path together run them once.
      runDeferred(application);
   }

   /**
    * The user agrees to the privacy agreement (the splash calls this): the agreement is stored, the
    * Application runs its agreed-only start-up and the user's attribution is worked out, which
    * completes the start-up. Agreeing again does nothing.
    */
   @UiThread
   public static void agree(Context context) {
      if (manager == null) {
         throw new IllegalStateException("StartupManager.init(IStartupManager) was not called");
      }
      if (manager.isAgreed()) return;
      Application application = (Application) context.getApplicationContext();
      // Steps run in order: store, notify the manager, then set-up and deferred tasks, then
      // attribution, so runTask's readiness check reads the manager's answer after onAgreed.
      app.bootstrap.SdkInitializer.instance.setPrivacyAgreed(application);
      manager.onAgreed();
      onAgreedCreate(application);
      app.core.main.UserAttribution.instance.start(application);
   }
}
