/*
 * Re-wraps the text character by character once the view has a real width. After each measure the
 * view registers itself as a global layout listener; onGlobalLayout unregisters it, runs splitText
 * on the view and sets the result. splitText keeps any original line that fits the content width,
 * and otherwise inserts a newline before each character that would overflow.
 */
package com.rennotix.autochesstools.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自动根据宽度拆分文字
 */
public class AutoSplitTextView extends AppCompatTextView implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * For example, with a width of 100 and characters 40 wide, "abcde" becomes "ab\ncd\ne": c
     * overflows at 120, so a newline is added and c is tried again from zero width.
     */
    public final String splitText(TextView tv) {
        String newstring = "";
        String cutstring;
        String oristring = tv.getText().toString();
        Paint tvPaint = tv.getPaint();
        float paintWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        // Carriage returns are removed so that only \n separates the original lines.
        String[] oristrings = oristring.replaceAll("\r", "").split("\n");

        for (String s : oristrings) {
            if (tvPaint.measureText(s) <= paintWidth) {
                newstring += s;
            }
            else {
                String tempstring = "";
                float tempWidth = 0;
                for (int j = 0; j != s.length(); j++) {
                    cutstring = s.substring(j, j + 1);
                    float cutWidth = tvPaint.measureText(cutstring);
                    tempWidth += cutWidth;
                    // 行首的字符即使超宽也放入，避免死循环
                    if (tempWidth <= paintWidth || tempWidth == cutWidth) {
                        tempstring += cutstring;
                    } else {
                        tempstring += "\n";
                        // Stepping j back means the overflowing character is measured again as the
                        // first character of the new line.
                        j--;
                        tempWidth = 0;
                    }
                }
                newstring += tempstring;
            }
            newstring += "\n";
        }

        // Every line gets a trailing \n in the loop; the last one is dropped unless the original
        // text ended with a newline.
        if (!oristring.endsWith("\n")) {
            newstring = newstring.substring(0, newstring.length() - 1);
        }

        return newstring;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        // The listener is removed before setText, so each layout pass splits once. Lines that were
        // already split fit, so a later pass returns the same text.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);

        String splitText = splitText(this);

        // An empty result leaves the text unchanged.
        if (!TextUtils.isEmpty(splitText)) {
            setText(splitText);
        }

    }

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This registers again after every measure, so splitting runs after layout, once getWidth
        // is valid.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

}
