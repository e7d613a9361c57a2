/*
 * Base for rows that show an AiHistoryRecord. Subclasses supply the model type, the layout and the
 * callback (through getCallback), and call bindSelection with the record taken from their model.
 * bindSelection wires the row click to that callback with the holder's position and the record. It
 * then shows one of three indicator views and sets a background drawable according to the record's
 * play mode, loading the result thumbnail with Glide only for the selected mode.
 */
package app.ui.items;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.R;
import app.ai.bean.AiHistoryRecord;
import app.view.adapter.ItemViewHolder;
import app.view.adapter.ItemBinder;
import app.ui.ticker.TextViewUtils;
import app.telrovo.DatabaseSchema;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public abstract class BorderedDelegate<Model> extends ItemBinder<Model> {

    /**
     * The argument is not stored here; each subclass keeps its own callback and returns it from
     * getCallback.
     */
    public BorderedDelegate(Function2<? super Integer, ? super AiHistoryRecord, Unit> callback) {
    }

    public abstract Function2<Integer, AiHistoryRecord, Unit> getCallback();

    public final void bindSelection(AiHistoryRecord record, ItemViewHolder holder) {
        TextViewUtils textViewUtils = TextViewUtils.instance;
        View itemView = holder.itemView;
        final class SelectionClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                onClick((View) o);
                return Unit.INSTANCE;
            }

            public final void onClick(View view) {
                // The position is read when the click happens, not when the row is bound, so it
                // reflects where the row sits at tap time.
                BorderedDelegate.this.getCallback().invoke(holder.getLayoutPosition(), record);
            }

            public SelectionClick() {
                super(1);
            }
        }
        textViewUtils.setClickListener(itemView, new SelectionClick());

        ImageView coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
        View playModeView = itemView.findViewById(R.id.playModeView);
        View pendingView = itemView.findViewById(R.id.playModePendingView);

        // All indicators are hidden first (INVISIBLE keeps the space), so a recycled row does not
        // keep the previous record's indicator.
        coverView.setVisibility(View.INVISIBLE);
        playModeView.setVisibility(View.INVISIBLE);
        pendingView.setVisibility(View.INVISIBLE);

        // Show only the indicator that matches the record's play mode
        int playMode = record.getPlayMode();
        // Play modes are compared against values held by DatabaseSchema. If the record matches
        // none of them, all three indicators stay invisible and the background is not changed.
        if (playMode == DatabaseSchema.INSTANCE.getPlayingMode()) {
            playModeView.setVisibility(View.VISIBLE);
            itemView.setBackgroundResource(R.drawable.history_image_unselected_drawable);
        } else if (playMode == DatabaseSchema.INSTANCE.getPendingMode()) {
            pendingView.setVisibility(View.VISIBLE);
            itemView.setBackgroundResource(R.drawable.history_video_unselected_drawable);
        } else if (playMode == DatabaseSchema.INSTANCE.getSelectedMode()) {
            coverView.setVisibility(View.VISIBLE);
            itemView.setBackgroundResource(R.drawable.history_image_drawable);
            // Only the selected mode loads an image, taking resultThumbUrl from the record into
            // the cover view.
            Glide.with(itemView.getContext()).load(record.resultThumbUrl).into(coverView);
        }
    }
}
