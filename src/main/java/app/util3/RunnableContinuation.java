/*
 * Wraps a Runnable so it can run either directly or as a bolts continuation.
 */
package app.util3;

import bolts.Continuation;
import bolts.Task;

public class RunnableContinuation implements Continuation<Void, Object>, Runnable {
   public final Runnable runnable;

   public RunnableContinuation(Runnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public void run() {
      this.runnable.run();
   }

   /**
    * Ignores the preceding task's result and error and returns null, so a chained task always
    * yields null.
    */
   @Override
   public Object then(Task<Void> voidTask) throws Exception {
      this.runnable.run();
      return null;
   }
}
