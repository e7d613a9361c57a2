/*
 * Binds a CacheEntry2 section by passing its AiHistoryRecord to the inherited bindSelection. It
 * supplies its own layout and a callback that takes a position and a record.
 */
package app.ui.items;

import app.ai.bean.AiHistoryRecord;
import app.ai.model.CacheEntry2;
import app.view.adapter.ItemViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListSectionDelegate extends BorderedDelegate<CacheEntry2> {
    public final Function2<Integer, AiHistoryRecord, Unit> callback;

    public ListSectionDelegate(Function2<? super Integer, ? super AiHistoryRecord, Unit> callback) {
        super(callback);
        // The same callback is stored here as well as handed to the base constructor, and
        // getCallback is overridden to return this copy.
        this.callback = (Function2<Integer, AiHistoryRecord, Unit>) callback;
    }

    @Override
    public Function2<Integer, AiHistoryRecord, Unit> getCallback() {
        return callback;
    }

    @Override
    public int getLayoutId() {
        return 2131558486;
    }

    @Override
    public void bind(CacheEntry2 t, ItemViewHolder holder) {
        // Only the section's record is bound. Nothing else on CacheEntry2 is read here.
        bindSelection(t.getRecord(), holder);
    }
}
