/*
 * Adds gaps between the cells of a grid with spanCount columns. The spacing is split between each
 * cell's left and right offsets so every column gets the same total width; includeEdge also adds
 * spacing on the outer edges and above the first row.
 */
package com.obrolor.coloringbook.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final boolean includeEdge;

    private final int spanCount;

    private final int spacing;

    /**
     * The column is taken from position % spanCount, assuming each item spans one column. Example
     * with spanCount 3 and spacing 30: with edges, column 0 gets left 30 and right 10, and column
     * 1 gets left 20 and right 20, so each gap totals 30. Without edges, column 0 gets left 0 and
     * right 20.
     */
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);
        int column = position % this.spanCount;

        if (this.includeEdge) {
            int space = this.spacing;
            rect.left = space - ((column * space) / this.spanCount);
            rect.right = ((column + 1) * space) / this.spanCount;
            if (position < spanCount) {
                rect.top = spacing;
            }
            rect.bottom = spacing;
        } else {
            rect.left = (column * spacing) / spanCount;
            rect.right = spacing - (((column + 1) * spacing) / spanCount);
            if (position >= spanCount) {
                rect.top = spacing;
            }
        }
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }
}
