/*
 * Draws and drives a toggle switch: a pill-shaped track with a round thumb. onMeasure derives the
 * geometry from the width (height half of it, thumb radius, center line) and puts the thumb at the
 * right end when checked or the left end when not. onDraw colors the track by thumb position. On
 * touch, ACTION_DOWN records whether the thumb was hit, ACTION_MOVE drags it, and ACTION_UP either
 * flips on a tap or snaps a drag to the nearer end. updateChecked syncs checked with the thumb
 * side and notifies the listener.
 */
package com.rennotix.autochesstools.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import androidx.annotation.Nullable;

import com.rennotix.autochesstools.R;

public class CheckBoxView extends View implements Checkable {
    public final Paint activePaint;
    public final Paint trackPaint;
    public final Paint thumbPaint;

    public int width = 0;
    public int trackHeight = 0;
    public int centerY = 0;
    public int thumbX = 0;
    public int thumbRadius = 0;
    public boolean pressed = false;
    /**
     * Built on the first draw from the width at that time and not rebuilt if the view is later
     * measured to a different size.
     */
    public RectF leftArc = null;
    public RectF rightArc = null;
    /**
     * Defaults to checked; the styled attribute at index 0 can override it.
     */
    public boolean checked = true;

    public CheckBoxView(Context context) {
        this(context, null);
    }

    public CheckBoxView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckBoxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activePaint = new Paint();
        activePaint.setAntiAlias(true);
        activePaint.setColor(Color.parseColor("#FF42DB94"));
        activePaint.setStyle(Paint.Style.FILL);
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(Color.parseColor("#FFEBEBEB"));
        trackPaint.setStyle(Paint.Style.FILL);
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(Color.parseColor("#FFFFFFFF"));
        thumbPaint.setStyle(Paint.Style.FILL);

        if (attrs != null) {
            // Attributes are read by position: 0 checked, 1 track color, 2 thumb color, 3 active
            // color, each falling back to the constructor's default.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxView);
            int activeColor = a.getColor(3, Color.parseColor("#FF42DB94"));
            int trackColor = a.getColor(1, Color.parseColor("#FFEBEBEB"));
            int thumbColor = a.getColor(2, Color.parseColor("#FFFFFFFF"));
            checked = a.getBoolean(0, true);
            a.recycle();

            activePaint.setColor(activeColor);
            trackPaint.setColor(trackColor);
            thumbPaint.setColor(thumbColor);
        }
    }

    public final int dpToPx(float dp) {
        // Adds 0.5 to round to the nearest pixel: 4 dp at density 2.75 gives 11.5, truncated to
        // 11.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void updateChecked() {
        boolean oldChecked = checked;
        // oldChecked is set to the opposite of what the thumb side implies: left half means
        // unchecked. When checked still equals that opposite, it flips and the listener fires.
        // Example: checked true and the thumb dragged left of width/2 gives oldChecked true, so
        // checked becomes false. Staying on the matching side changes nothing, so a drag notifies
        // once per side crossing.
        if (thumbX < width / 2) {
            oldChecked = true;
        } else {
            oldChecked = false;
        }
        if (checked == oldChecked) {
            checked = !oldChecked;
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        }
    }

    public final void updatePressed(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        int deltaX = Math.abs(thumbX - x);
        int deltaY = Math.abs(centerY - y);
        double distance = Math.sqrt(
                Math.pow(deltaX, 2) + Math.pow(deltaY, 2)
        );

        // A touch counts as grabbing the thumb only when it lands strictly within thumbRadius of
        // the thumb center; the distance is truncated to int first.
        pressed = (int) distance < thumbRadius;
    }

    public final void moveThumb(MotionEvent event) {
        thumbX = (int) event.getX();
        // Clamps the thumb so the circle stays inside the track: with width 132 and radius 27, x
        // 120 becomes 105 and x 10 becomes 27.
        if (thumbX + thumbRadius >= width) {
            thumbX = width - thumbRadius;
        } else if (thumbX - thumbRadius <= 0) {
            thumbX = thumbRadius;
        }
        invalidate();
        updateChecked();
    }

    public final int measureDimension(int size, int spec) {
        int specMode = MeasureSpec.getMode(spec);
        int specSize = MeasureSpec.getSize(spec);

        // AT_MOST and UNSPECIFIED both return the desired size without checking it against the
        // limit; only EXACTLY uses the spec size.
        switch (specMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                return size;
            case MeasureSpec.EXACTLY:
                return specSize;
            default:
                return 0;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (leftArc == null) {
            leftArc = new RectF(0, 0, trackHeight, trackHeight);
        }
        if (rightArc == null) {
            rightArc = new RectF(width - trackHeight, 0, width, trackHeight);
        }

        // Thumb at the left end: the whole track uses trackPaint and the thumb shifts 2 dp right.
        // At the right end: activePaint and a 2 dp left shift. In between, the track splits at
        // thumbX into a track-colored left part and an active right part.
        if (thumbX == thumbRadius) {
            canvas.drawArc(leftArc, 90, 180, true, trackPaint);
            canvas.drawArc(rightArc, 270, 180, true, trackPaint);
            canvas.drawRect(thumbRadius, 0, width - thumbRadius, trackHeight, trackPaint);
            canvas.drawCircle(thumbX + dpToPx(2), centerY, thumbRadius, thumbPaint);
        } else if (thumbX == width - thumbRadius) {
            canvas.drawArc(leftArc, 90, 180, true, activePaint);
            canvas.drawArc(rightArc, 270, 180, true, activePaint);
            canvas.drawRect(thumbRadius, 0, width - thumbRadius, trackHeight, activePaint);
            canvas.drawCircle(thumbX - dpToPx(2), centerY, thumbRadius, thumbPaint);
        } else {
            canvas.drawArc(leftArc, 90, 180, true, trackPaint);
            canvas.drawArc(rightArc, 270, 180, true, activePaint);
            canvas.drawRect(thumbRadius, 0, thumbX, trackHeight, trackPaint);
            canvas.drawRect(thumbX, 0, width - thumbRadius, trackHeight, activePaint);
            canvas.drawCircle(thumbX, centerY, thumbRadius, thumbPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without an exact width the switch is 48 dp wide. Example: width 132 gives trackHeight
        // 66, thumbRadius (66-11)/2 = 27 and centerY 33.
        width = measureDimension(dpToPx(48), widthMeasureSpec);
        trackHeight = width / 2;
        thumbRadius = (trackHeight - dpToPx(4)) / 2;
        centerY = trackHeight / 2;
        if (checked) {
            thumbX = width - thumbRadius;
        } else {
            thumbX = thumbRadius;
        }
        // The height spec is ignored; the height is always half the width.
        setMeasuredDimension(width, trackHeight);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Release without grabbing the thumb is a tap: the thumb jumps to the opposite
                // end. After a drag that ends mid-track it snaps to the nearer end; a drag ending
                // at an end already updated checked in moveThumb.
                if (!pressed) {
                    if (thumbX < width / 2) {
                        thumbX = width - thumbRadius;
                    } else {
                        thumbX = thumbRadius;
                    }
                    invalidate();
                    updateChecked();
                } else if (thumbX != thumbRadius && thumbX != width - thumbRadius) {
                    if (thumbX < width / 2) {
                        thumbX = thumbRadius;
                    } else {
                        thumbX = width - thumbRadius;
                    }
                    invalidate();
                    updateChecked();
                }
                pressed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressed) {
                    moveThumb(event);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                updatePressed(event);
                break;
            default:
                break;
        }
        // Consuming every event keeps the gesture's later events coming here; this method never
        // calls performClick, so a click listener does not fire from touch.
        return true;
    }

    /**
     * Unlike updateChecked, this notifies even when the value is unchanged. Before the first
     * measure, width and thumbRadius are 0, so thumbX is 0 until onMeasure repositions it.
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            thumbX = width - thumbRadius;
        } else {
            thumbX = thumbRadius;
        }
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, this.checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * May be null; both notifying paths check before calling it.
     */
    public OnCheckedChangeListener listener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckBoxView checkBox, boolean isChecked);
    }
}
