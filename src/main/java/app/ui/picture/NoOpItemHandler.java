/*
 * A shared one-argument Kotlin function that casts its argument to AdPlatform, ignores it and
 * returns Unit.
 */
package app.ui.picture;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.common.ui.AdPlatform;

public final class NoOpItemHandler extends Lambda implements Function1 {
   public static final NoOpItemHandler INSTANCE = new NoOpItemHandler();

   public NoOpItemHandler() {
      // Arity 1 matches invoke's single argument.
      super(1);
   }

   @Override
   public Object invoke(Object item) {
      this.onItem((AdPlatform) item);
      return Unit.INSTANCE;
   }

   // Items need no action here
   public final void onItem(AdPlatform item) {
   }
}
