/*
 * Concrete BorderedDelegate for MinePictureSquareEntity rows. It keeps the callback itself,
 * because the base constructor does not store it, and returns it from getCallback, which
 * bindSelection calls on each click.
 */
package app.ui.items;

import app.R;
import app.ai.bean.AiHistoryRecord;
import app.ai.model.MinePictureSquareEntity;
import app.view.adapter.ItemViewHolder;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Square work rows: binds the record held by a MinePictureSquareEntity through bindSelection.
 */
public final class LinkHandler extends BorderedDelegate<MinePictureSquareEntity> {

    public final Function2<Integer, AiHistoryRecord, Unit> callback;

    public LinkHandler(Function2<? super Integer, ? super AiHistoryRecord, Unit> callback) {
        super(callback);
        this.callback = (Function2<Integer, AiHistoryRecord, Unit>) callback;
    }

    @Override
    public void bind(MinePictureSquareEntity data, ItemViewHolder holder) {
        // Only the wrapped record is bound; the rest of the entity is not read.
        bindSelection(data.getRecord(), holder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_image_shader;
    }

    @Override
    public Function2<Integer, AiHistoryRecord, Unit> getCallback() {
        return this.callback;
    }
}
