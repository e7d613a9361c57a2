/*
 * Kotlin function object that the adapter installs as a row's throttled click handler. It finds
 * the first checked entry in the shared list. If that entry is not this row, it builds a filter
 * for this row's effect type, applies it to the sticker view and moves the checked flag here. It
 * then tells the adapter to rebind both the old row and the new one.
 */
package app.photo.effect.picker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import app.camerax.binding.EffectFragmentBinding;
import app.photo.effect.Effect;
import app.photo.effect.EffectFilterFactory;
import app.photo.effect.picker.EffectFragment.CheckedEffect;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EffectClickListener extends Lambda implements Function1 {
    public final List<CheckedEffect> checkedEffects;
    public final int position;
    public final EffectFragmentBinding binding;
    public final Effect effect;
    public final RecyclerView recyclerView;
    public final EffectAdapter adapter;

    @Override
    public Object invoke(Object p1) {
        // Function1 entry point: the argument is the clicked view, and Unit is returned because
        // Kotlin expects a value from a unit-returning function.
        onClick((View) p1);
        return Unit.INSTANCE;
    }

    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "it");

        // -1 means nothing is checked. The scan stops at the first checked entry, so if several
        // entries are checked only that first one is cleared.
        int indexOfChecked = -1;
        Iterator checkedEffectIterator = checkedEffects.iterator();
        int index = 0;
        while (true) {
            if (!checkedEffectIterator.hasNext()) {
                break;
            }
            if (((CheckedEffect) checkedEffectIterator.next()).isChecked()) {
                indexOfChecked = index;
                break;
            }
            index += 1;
        }
        // Clicking the row that is already checked does nothing. Example: entry 0 checked and row
        // 3 clicked gives a filter for effect 3, row 0 unchecked and rebound, then row 3 checked
        // and rebound.
        if (indexOfChecked != position) {
            binding.stickerView.setFilter(EffectFilterFactory.createFilter(effect.getType(), recyclerView.getContext()));
            binding.stickerView.refresh();
            if (indexOfChecked != -1) {
                checkedEffects.get(indexOfChecked).setChecked(false);
                adapter.notifyItemChanged(indexOfChecked);
            }
            checkedEffects.get(position).setChecked(true);
            adapter.notifyItemChanged(position);
        }
    }

    public EffectClickListener(
            List<CheckedEffect> checkedEffects,
            int position,
            EffectFragmentBinding binding,
            Effect effect,
            RecyclerView recyclerView,
            EffectAdapter adapter
    ) {
        // Arity 1, matching the single view argument that invoke receives.
        super(1);

        this.checkedEffects = checkedEffects;
        this.position = position;
        this.binding = binding;
        this.effect = effect;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }
}
