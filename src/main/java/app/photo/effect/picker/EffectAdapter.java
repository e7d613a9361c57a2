/*
 * RecyclerView adapter that shows one row per CheckedEffect, with the effect's sample image, its
 * name and label colours that swap with the checked state. The list is shared, not copied: each
 * bind creates an EffectClickListener holding the same list and this adapter. The listener flips
 * checked flags in place and calls notifyItemChanged, so the next bind repaints both affected
 * rows. The fragment binding is passed through so that a click can apply the filter to the sticker
 * view.
 */
package app.photo.effect.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.photo.EffectListColors;
import app.camerax.binding.EffectFragmentBinding;
import app.camerax.binding.EffectItemBinding;
import app.photo.effect.Effect;
import app.photo.effect.picker.EffectFragment.CheckedEffect;
import app.photo.effect.picker.EffectFragment.EffectViewHolder;

import kotlin.jvm.internal.Intrinsics;

import app.view.ui.click.ThrottleClickKt;

public final class EffectAdapter extends RecyclerView.Adapter<EffectViewHolder> {
    public final RecyclerView recyclerView;
    /**
     * The list belongs jointly to the fragment, this adapter and every click listener. Its size
     * and order must not change while rows are bound, because listeners index into it by position.
     */
    public final List<CheckedEffect> checkedEffects;
    public final EffectFragmentBinding binding;

    public EffectAdapter(
            RecyclerView recyclerView,
            List<CheckedEffect> checkedEffects,
            EffectFragmentBinding binding
    ) {
        this.recyclerView = recyclerView;
        this.checkedEffects = checkedEffects;
        this.binding = binding;
    }

    @Override
    public int getItemCount() {
        return checkedEffects.size();
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates with the RecyclerView's context and attachToParent false, because RecyclerView
        // attaches row views itself.
        return new EffectViewHolder(EffectItemBinding.inflate(
                LayoutInflater.from(
                        recyclerView.getContext()
                ), parent, false)
        );
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        CheckedEffect checkedEffect = checkedEffects.get(position);
        Effect effect = checkedEffect.getEffect();
        View view = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        // The listener captures the position at bind time. That holds only while the list keeps
        // its size and order, and notifyItemChanged rebinds rows with fresh listeners.
        ThrottleClickKt.throttleClick(
                view,
                new EffectClickListener(
                        checkedEffects,
                        position,
                        binding,
                        effect,
                        recyclerView,
                        this
                )
        );
        // Every bind resets the image, text and both colours, because a recycled holder still
        // carries the values of whatever row it showed before.
        holder.getBinding().image.setImageResource(effect.getSampleResourceId());
        holder.getBinding().text.setText(effect.getName());
        // The two colours swap roles: a checked row gets a 15114A background with white text, and
        // an unchecked row gets a white background with 15114A text.
        holder.getBinding().text.setBackgroundColor(
                checkedEffect.isChecked() ?
                        ContextCompat.getColor(recyclerView.getContext(), EffectListColors.nc_camerax_color_15114A) :
                        ContextCompat.getColor(recyclerView.getContext(), EffectListColors.nc_camerax_color_white)
        );
        holder.getBinding().text.setTextColor(
                checkedEffect.isChecked() ?
                        ContextCompat.getColor(recyclerView.getContext(), EffectListColors.nc_camerax_color_white) :
                        ContextCompat.getColor(recyclerView.getContext(), EffectListColors.nc_camerax_color_15114A)
        );
    }
}
