// Stand-in for RangeSeekBar (com.jaygoo.widget, JitPack only): a single-thumb seek bar over
// [min, max], optionally snapping when a drag ends to the nearest multiple of steps (a step size in values, as the
// callers set it: setSteps(1) ends on whole values), with tick-mark texts. Dragging moves the value and tells the
// listener; setProgress clamps (no snapping) and tells it too (not from the user); setRange clamps the value without
// telling it. Drawn as a track, the covered part and a thumb.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private float minProgress = 0;
    private float maxProgress = 100;
    private float value;
    private int steps;
    private float stepsWidth;
    private boolean stepsAutoBonding;
    private CharSequence[] tickMarkTextArray;
    private int tickMarkGravity;
    private int tickMarkLayoutGravity;
    private int tickMarkTextMargin;
    private int tickMarkTextColor = Color.GRAY;
    private int tickMarkTextSize = 24;
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        value = minProgress;
    }

    public void setRange(float min, float max) {
        minProgress = min;
        maxProgress = Math.max(min, max);
        value = Math.max(minProgress, Math.min(maxProgress, value));
        invalidate();
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setProgress(float value) {
        this.value = Math.max(minProgress, Math.min(maxProgress, value));
        if (listener != null) {
            listener.onRangeChanged(this, this.value, this.value, false);
        }
        invalidate();
    }

    public void setProgress(float leftValue, float rightValue) {
        // The right value is dropped because this stub has one thumb, while the library in range
        // mode sets its right thumb to it.
        setProgress(leftValue);
    }

    public float getProgress() {
        return value;
    }

    private float snap(float v) {
        if (!stepsAutoBonding || steps <= 0 || maxProgress <= minProgress) {
            return v;
        }
        // Steps act as a value interval here: with min 0, max 100 and steps 4, a release at 47
        // snaps to 48. The library treats steps as a count of equal parts, so it would snap to 50.
        return Math.min(maxProgress, minProgress + Math.round((v - minProgress) / steps) * steps);
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setStepsWidth(float stepsWidth) {
        // Stored only: nothing here draws step marks, while the library draws them at this width.
        this.stepsWidth = stepsWidth;
    }

    public void setStepsAutoBonding(boolean stepsAutoBonding) {
        this.stepsAutoBonding = stepsAutoBonding;
    }

    public void setTickMarkTextArray(CharSequence[] tickMarkTextArray) {
        this.tickMarkTextArray = tickMarkTextArray;
        invalidate();
    }

    public CharSequence[] getTickMarkTextArray() {
        return tickMarkTextArray;
    }

    public void setTickMarkGravity(int tickMarkGravity) {
        // Stored only: onDraw always centres each tick text under its mark, while the library
        // aligns tick texts by this gravity.
        this.tickMarkGravity = tickMarkGravity;
    }

    public void setTickMarkLayoutGravity(int tickMarkLayoutGravity) {
        this.tickMarkLayoutGravity = tickMarkLayoutGravity;
    }

    public void setTickMarkTextMargin(int tickMarkTextMargin) {
        this.tickMarkTextMargin = tickMarkTextMargin;
    }

    public void setTickMarkTextColor(int tickMarkTextColor) {
        this.tickMarkTextColor = tickMarkTextColor;
        invalidate();
    }

    /** Tick mark text size in px. */
    public void setTickMarkTextSize(int tickMarkTextSize) {
        this.tickMarkTextSize = tickMarkTextSize;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float valueAt(float x) {
        int inset = Math.max(12, tickMarkTextSize);
        int width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * inset;
        if (width <= 0) {
            return value;
        }
        float fraction = Math.max(0, Math.min(1, (x - getPaddingLeft() - inset) / width));
        return minProgress + fraction * (maxProgress - minProgress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                moveTo(valueAt(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(valueAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(snap(valueAt(event.getX())));
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float newValue) {
        value = newValue;
        if (listener != null) {
            listener.onRangeChanged(this, value, value, true);
        }
        invalidate();
    }

    /** wrap_content: the thumb and one line of tick texts below it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = getPaddingTop() + getPaddingBottom() + 2 * (12 + tickMarkTextMargin + tickMarkTextSize);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(resolveSize(wanted, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // the track is inset so that the thumb and the end tick texts stay inside the view
        int inset = Math.max(12, tickMarkTextSize);
        int left = getPaddingLeft() + inset;
        int right = getWidth() - getPaddingRight() - inset;
        float y = getHeight() / 2f;
        paint.setStrokeWidth(4);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, y, right, y, paint);
        float fraction = maxProgress > minProgress ? (value - minProgress) / (maxProgress - minProgress) : 0;
        float thumbX = left + fraction * (right - left);
        paint.setColor(0xFFF89D3B);
        canvas.drawLine(left, y, thumbX, y, paint);
        canvas.drawCircle(thumbX, y, 12, paint);
        if (tickMarkTextArray != null && tickMarkTextArray.length > 0) {
            paint.setColor(tickMarkTextColor);
            paint.setTextSize(tickMarkTextSize);
            for (int i = 0; i < tickMarkTextArray.length; i++) {
                float tx = tickMarkTextArray.length == 1 ? left
                        : left + (right - left) * i / (float) (tickMarkTextArray.length - 1);
                String text = String.valueOf(tickMarkTextArray[i]);
                canvas.drawText(text, tx - paint.measureText(text) / 2, y + 12 + tickMarkTextMargin, paint);
            }
        }
    }
}
