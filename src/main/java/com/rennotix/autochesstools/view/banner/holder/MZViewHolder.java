/*
 * Generic in the data type T, so each banner decides what the data of one page is.
 */
package com.rennotix.autochesstools.view.banner.holder;

import android.content.Context;
import android.view.View;

/** Makes and fills the view of one banner page. */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
