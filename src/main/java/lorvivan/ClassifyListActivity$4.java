package lorvivan;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.ai.bean.SubscriptionItem;

/**
 * One-argument reference to onItemClick. The argument is cast to ClassifyInfo, so any other type
 * throws ClassCastException.
 */
public final class ClassifyListActivity$4 extends FunctionReferenceImpl implements Function1 {
   @Override
   public Object invoke(Object item) {
      this.invoke((SubscriptionItem)item);
      return Unit.INSTANCE;
   }

   public final void invoke(SubscriptionItem classifyInfo) {
      ((ClassifyListActivity)this.receiver).onItemClick(classifyInfo);
   }

   public ClassifyListActivity$4(Object target) {
      super(1, target, ClassifyListActivity.class, "onItemClick", "onItemClick(Lapp/ai/bean/SubscriptionItem;)V", 0);
   }
}
