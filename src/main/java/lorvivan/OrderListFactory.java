/*
 * Supplies the starting order list for a lazy holder: each invoke call builds a new, empty,
 * mutable ArrayList, and the shared INSTANCE is what gets passed to LazyKt.lazy.
 */
package lorvivan;

import com.data.VipOrder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// 懒加载用的 lambda，用于构建默认订单列表
public final class OrderListFactory extends Lambda<List<VipOrder>> implements Function0<List<VipOrder>> {
    public static final OrderListFactory INSTANCE = new OrderListFactory();

    public OrderListFactory() {
        super(0);
    }

    @Override
    public final List<VipOrder> invoke() {
        // 默认返回一个可变列表，供订单数据后续填充
        return new ArrayList();
    }
}
