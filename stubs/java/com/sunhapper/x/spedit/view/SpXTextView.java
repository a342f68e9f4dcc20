// Stand-in for spedit's SpXTextView (com.sunhapper.x.spedit, JitPack only): shows post text with
// mentions and emoticons; here it is a plain AppCompatTextView.
package com.sunhapper.x.spedit.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SpXTextView extends AppCompatTextView {
    public SpXTextView(Context context) {
        super(context);
    }

    public SpXTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpXTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
