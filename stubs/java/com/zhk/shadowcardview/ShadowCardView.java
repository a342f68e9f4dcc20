// Stand-in for ShadowCardView (com.zhk.shadowcardview, JitPack only): a card that holds its children
// like a FrameLayout; the soft shadow around it is not drawn.
package com.zhk.shadowcardview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowCardView extends FrameLayout {
    public ShadowCardView(Context context) {
        super(context);
    }

    public ShadowCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
