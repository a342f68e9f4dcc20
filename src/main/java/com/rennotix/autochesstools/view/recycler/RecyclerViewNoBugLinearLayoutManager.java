/*
 * Only onLayoutChildren differs from the stock LinearLayoutManager.
 */
package com.rennotix.autochesstools.view.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that survives a list changed under it between a notify and
 * the next layout (RecyclerView's "Inconsistency detected" IndexOutOfBoundsException): that
 * layout pass is dropped and the next one draws the list as it is.
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        // LinearLayoutManager's one-argument constructor gives a vertical list that is not
        // reversed.
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught, and its stack trace is printed. Any other
        // exception still propagates, and the interrupted pass can leave children partly laid out
        // until the next pass.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
