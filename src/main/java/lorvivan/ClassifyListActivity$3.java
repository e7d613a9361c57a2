package lorvivan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to ClassifyListActivity.loadMore, run by loading rows. It always returns
 * Unit.
 */
public final class ClassifyListActivity$3 extends FunctionReferenceImpl implements Function0 {
   @Override
   public final Object invoke() {
      this.loadMore();
      return Unit.INSTANCE;
   }

   public final void loadMore() {
      ((ClassifyListActivity)this.receiver).loadMore();
   }

   public ClassifyListActivity$3(Object target) {
      super(0, target, ClassifyListActivity.class, "loadMore", "loadMore()V", 0);
   }
}
