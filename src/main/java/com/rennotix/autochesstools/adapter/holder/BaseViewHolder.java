/*
 * Common base for the list view holders, adding shared rootView and context fields that subclasses
 * fill in themselves, since the constructor only hands the item view up.
 */
package com.rennotix.autochesstools.adapter.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 所有Holder的父类
 */

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public static final String TAG = "BaseViewHolder";
    public View rootView;
    public Context context;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
