/*
 * Plain view holder that only wraps an item view for MultiTypeAdapter and ItemBinder.
 */
package app.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(final View itemView) {
        super(itemView);
    }
}
