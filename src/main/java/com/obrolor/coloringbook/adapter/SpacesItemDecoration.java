/*
 * Gives every RecyclerView item the same offset on all four sides, whatever its position.
 */
package com.obrolor.coloringbook.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same space, in pixels, on every side of each item, so neighbours sit twice that apart.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // There is no position check, so edge items get the space toward the list border too. For
        // example, space 8 leaves 8 px at the edge and 16 px between items.
        outRect.set(space, space, space, space);
    }
}
