/*
 * Binds each category row by handing the record carried by its item to the inherited
 * bindSelection. The callback is passed to the superclass and also kept here with its exact type,
 * so getCallback can return it.
 */
package app.ui.items;

import app.R;
import app.ai.bean.AiHistoryRecord;
import app.ai.model.AdConfigFetchKt;
import app.view.adapter.ItemViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CategoryDelegate extends BorderedDelegate<AdConfigFetchKt> {
    public final Function2<Integer, AiHistoryRecord, Unit> callback;

    public CategoryDelegate(Function2<? super Integer, ? super AiHistoryRecord, Unit> _callback) {
        super(_callback);
        // The unchecked cast narrows the wildcard type to the exact field type; because of erasure
        // nothing is checked at run time.
        this.callback = (Function2<Integer, AiHistoryRecord, Unit>) _callback;
    }

    @Override
    public void bind(final AdConfigFetchKt item, final ItemViewHolder holder) {
        bindSelection(item.getRecord(), holder);
    }

    @Override
    public Function2<Integer, AiHistoryRecord, Unit> getCallback() {
        return callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category;
    }
}
