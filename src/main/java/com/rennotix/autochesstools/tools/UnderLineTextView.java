/*
 * Draws a colored line under each laid-out line of text. init reads the color, stroke width and
 * gap from styled attributes, scaled by screen density, and puts them on underlinePaint.
 * setPadding adds the gap plus the stroke to the bottom so the last underline is not clipped, and
 * onDraw draws every underline before the text.
 */
package com.rennotix.autochesstools.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.rennotix.autochesstools.R;

public class UnderLineTextView extends AppCompatTextView {
    public Paint underlinePaint;
    public int underlineColor;
    public float underlineWidth;
    public Rect textBounds;
    public float extraLineSpacing = 0f;
    public float density;


    public UnderLineTextView(Context context) {
        this(context, null);
    }

    public UnderLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        density = context.getResources().getDisplayMetrics().density;
        // Attributes are read by index into the UnderlinedTextView styleable: 0 is the color, 1
        // the gap and 2 the stroke width. The gap and stroke default to 2dp each, for example 4px
        // at density 2.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UnderlinedTextView, defStyleAttr, 0);
        underlineColor = ta.getColor(0, 0xFFF89D3B);
        underlineWidth = ta.getDimension(2, 2f * density);
        extraLineSpacing = ta.getDimension(1, 2f * density);
        // Adds the gap to every line and multiplies the line height by 1.5, which leaves room for
        // the underline between lines.
        setLineSpacing(extraLineSpacing, 1.5F);
        // Re-apply the current padding so the underline offset is added to the bottom
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        ta.recycle();

        textBounds = new Rect();
        underlinePaint = new Paint();
        underlinePaint.setStyle(Paint.Style.STROKE);
        underlinePaint.setColor(underlineColor);
        underlinePaint.setStrokeWidth(underlineWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int lines = getLineCount();
        final Layout layout = getLayout();
        for (int i = 0; i < lines; i++) {
            // getLineBounds returns the baseline in view coordinates with padding included. With a
            // 4px gap and a 4px stroke, the line sits 8px below it.
            int baseline = getLineBounds(i, textBounds);
            int textStart = layout.getLineStart(i);
            int textEnd = layout.getLineEnd(i);
            float left = layout.getPrimaryHorizontal(textStart);
            // The width of the first character is used to extend the line past the last character
            float right = layout.getPrimaryHorizontal(textEnd - 1) + (layout.getPrimaryHorizontal(textStart + 1) - left);
            // The color is re-applied on every draw, so setUnderLineColor takes effect on the next
            // invalidate without touching the paint.
            underlinePaint.setColor(underlineColor);
            canvas.drawLine(left, baseline + extraLineSpacing + underlineWidth, right, baseline + extraLineSpacing + underlineWidth, underlinePaint);
        }
        // Drawing the text after the underlines keeps the glyphs on top where they overlap.
        super.onDraw(canvas);
    }

    public void setUnderLineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public int getUnderLineColor() {
        return underlineColor;
    }

    public float getUnderlineWidth() {
        return underlineWidth;
    }

    public void setUnderlineWidth(float underlineWidth) {
        this.underlineWidth = underlineWidth;
        invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The integer casts truncate each value: a 2.5px gap and a 3.5px stroke add 5px, not 6.
        super.setPadding(left, top, right, bottom + (int) extraLineSpacing + (int) underlineWidth);
    }
}
