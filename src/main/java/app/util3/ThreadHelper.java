package app.util3;

import android.os.Looper;

import bolts.Task;

import java.util.concurrent.Callable;

public class ThreadHelper {
   public static boolean isMainThread() {
      return Looper.getMainLooper() == Looper.myLooper();
   }

   /**
    * On the main thread it runs inline and drops any exception. Otherwise it posts the work and
    * returns without waiting for it.
    */
   /** Runs the work on the main thread, later (never inline). */
   public static void runAsync(Callable callable) {
      Task.call(callable, Task.UI_THREAD_EXECUTOR);
   }

   public static void runOnMainThread(Callable callable) {
      if (isMainThread()) {
         try {
            callable.call();
         } catch (Exception e) {
         }
      } else {
         Task.call(callable, Task.UI_THREAD_EXECUTOR);
      }
   }
}
