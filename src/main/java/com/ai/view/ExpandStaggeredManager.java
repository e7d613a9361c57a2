package com.ai.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * The staggered grid of the feeds. Their lists are replaced while a layout may be under way (pages
 * load in the background), so a layout pass that finds the adapter changed under it is dropped
 * instead of crashing; the next pass lays out the new items.
 */
public class ExpandStaggeredManager extends StaggeredGridLayoutManager {
    public ExpandStaggeredManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // inconsistent adapter state: skip this pass
        }
    }
}
