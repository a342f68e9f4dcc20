/*
 * Gives every item of a RecyclerView the same four offsets, converted from dp to pixels once when
 * the decoration is made; the two shorter constructors only fill in equal sides.
 */
package com.rennotix.autochesstools.tools.recyclerView;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;

/**
 * Gap around each item of a list or grid, given in dp: (left, top, right, bottom), or
 * (horizontal, vertical), or one gap on every side.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int left, top, right, bottom;

    public SpaceItemDecoration(Context context, int left, int top, int right, int bottom) {
        this.left = DisplayUtils.dp2px(context, left);
        this.top = DisplayUtils.dp2px(context, top);
        this.right = DisplayUtils.dp2px(context, right);
        this.bottom = DisplayUtils.dp2px(context, bottom);
    }

    public SpaceItemDecoration(Context context, int horizontal, int vertical) {
        this(context, horizontal, vertical, horizontal, vertical);
    }

    public SpaceItemDecoration(Context context, int space) {
        this(context, space, space, space, space);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Every item gets the same rectangle, so two neighbours end up left plus right (or top
        // plus bottom) apart: new SpaceItemDecoration(context, 4, 6) leaves 8 dp between columns
        // and 12 dp between rows.
        outRect.set(left, top, right, bottom);
    }
}
