/*
 * Gives every grid item the same left, top and bottom offsets, converted from dp once in the
 * constructor, and never a right one.
 */
package com.rennotix.autochesstools.tools.recyclerView;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;

/**
 * Gap around the synergy icons of a grid, in dp: left, top and bottom of each item.
 */
public class SpaceItemYokeDecoration extends RecyclerView.ItemDecoration {

    private final int left, top, bottom;

    public SpaceItemYokeDecoration(int left, int top, int bottom, Context context) {
        this.left = DisplayUtils.dp2px(context, left);
        this.top = DisplayUtils.dp2px(context, top);
        this.bottom = DisplayUtils.dp2px(context, bottom);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Right stays 0, so side-by-side items are only left apart: with left 5, icons sit 5 dp
        // from each other and from the grid's left edge, but touch its right edge.
        outRect.set(left, top, 0, bottom);
    }
}
