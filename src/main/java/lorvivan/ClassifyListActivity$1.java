package lorvivan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to ClassifyListActivity.refresh, used as the full-page error retry callback.
 * It always returns Unit.
 */
public final class ClassifyListActivity$1 extends FunctionReferenceImpl implements Function0 {
   @Override
   public final Object invoke() {
      this.refresh();
      return Unit.INSTANCE;
   }

   public final void refresh() {
      ((ClassifyListActivity)this.receiver).refresh();
   }

   public ClassifyListActivity$1(Object target) {
      super(0, target, ClassifyListActivity.class, "refresh", "refresh()V", 0);
   }
}
