/*
 * RecyclerView decoration that spaces grid items by column and puts rowSpacing above rows.
 */
package app.ui.base.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;
    public final int rowSpacing;

    public final int spacing;

    public final boolean includeEdge;


    public GridSpacingDecoration(int spanCount, int rowSpacing, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.rowSpacing = rowSpacing;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The layout position is the fallback while the adapter position is unknown. A negative
        // result gets no offsets at all.
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(view);
        }
        if (position < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        // spanCount must be positive, and each item is assumed to take one column.
        int column = position % spanCount;
        // Example with spanCount 3 and spacing 30: columns get left/right offsets of 0/20, 10/10
        // and 20/0. Each inner gap totals 30, and the outer edges get none.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        // includeEdge only changes the first row (position below spanCount), which gets rowSpacing
        // only when it is true. No bottom offset is ever set.
        if (includeEdge) {
            outRect.top = rowSpacing;
        } else {
            if (position >= spanCount) {
                outRect.top = rowSpacing;
            }
        }
    }

}
