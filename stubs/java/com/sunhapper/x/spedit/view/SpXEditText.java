// Stand-in for spedit's SpXEditText (com.sunhapper.x.spedit, JitPack only): the app uses it as an
// EditText for posts with mentions and emoticons; here it is a plain AppCompatEditText.
package com.sunhapper.x.spedit.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Mention spans are not deleted as one piece here, unlike spedit.
 */
public class SpXEditText extends AppCompatEditText {
    public SpXEditText(Context context) {
        super(context);
    }

    public SpXEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpXEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
