package lorvivan;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import com.ai.data.ClassifyInfo;

/**
 * One-argument reference to onItemClick. The argument is cast to ClassifyInfo, so any other type
 * throws ClassCastException.
 */
public final class ClassifyListActivity$4 extends FunctionReferenceImpl implements Function1 {
   @Override
   public Object invoke(Object item) {
      this.invoke((ClassifyInfo)item);
      return Unit.INSTANCE;
   }

   public final void invoke(ClassifyInfo classifyInfo) {
      ((ClassifyListActivity)this.receiver).onItemClick(classifyInfo);
   }

   public ClassifyListActivity$4(Object target) {
      super(1, target, ClassifyListActivity.class, "onItemClick", "onItemClick(Lcom/ai/data/ClassifyInfo;)V", 0);
   }
}
