/*
 * Fades an end drawable in over a start drawable. startTransition arms the fade. The next draw
 * records the start time, and each later draw computes the end drawable's alpha from elapsed time,
 * draws both children and invalidates itself until the fade completes. Alpha set on this drawable
 * becomes the target that children are set back to after a faded draw. Bounds, color filters and
 * child invalidation callbacks are forwarded, and DrawableConstantState carries the configuration
 * masks.
 */
package h4;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.annotation.Nullable;

public final class CrossFadeDrawable extends Drawable implements Drawable.Callback {

    /**
     * A null child is replaced by the shared EmptyDrawable. Each child gets this drawable as its
     * callback, and its changing configurations are ORed into the shared state.
     */
    public CrossFadeDrawable(@Nullable Drawable start, @Nullable Drawable end) {
        // Starts from a fresh state with both masks at zero.
        this(null);
        if (start == null) {
            start = EmptyDrawable.getInstance();
        }
        startDrawable = start;
        start.setCallback(this);
        DrawableConstantState drawableConstantState = constantState;
        drawableConstantState.childChangingConfigurations = drawableConstantState.childChangingConfigurations | start.getChangingConfigurations();
        if (end == null) {
            end = EmptyDrawable.getInstance();
        }
        endDrawable = end;
        end.setCallback(this);
        constantState.childChangingConfigurations = constantState.childChangingConfigurations | end.getChangingConfigurations();
    }

    @Override
    public final void draw(Canvas canvas) {
        int state = animationState;
        boolean done = true;
        // State 1 means startTransition was just called: this frame records the start time,
        // switches to state 2 and draws as not done.
        if (state != 1) {
            if (state == 2 && startTimeMillis >= 0) {
                // Example: durationMs 250, 125 ms elapsed and startAlpha 255 give progress 0.5 and
                // alpha (int)127.5 = 127. Once progress reaches 1, the state returns to 0 and the
                // alpha is clamped to startAlpha.
                float progress = ((float) (SystemClock.uptimeMillis() - startTimeMillis)) / durationMs;
                if (!(progress >= 1.0f)) {
                    done = false;
                }
                if (done) {
                    animationState = 0;
                }
                currentAlpha = (int) ((startAlpha * Math.min(progress, 1.0f)) + 0.0f);
            }
        } else {
            startTimeMillis = SystemClock.uptimeMillis();
            animationState = 2;
            done = false;
        }
        int alpha = currentAlpha;
        boolean crossFade = crossFadeEnabled;
        Drawable start = startDrawable;
        Drawable end = endDrawable;
        // Idle or finished. Before any transition, currentAlpha is 0, so with cross-fade on, only
        // the start drawable is drawn. After a fade, alpha equals the target and only the end
        // drawable is drawn.
        if (done) {
            if (crossFade) {
                if (alpha == 0) {
                    start.draw(canvas);
                }
            } else {
                start.draw(canvas);
            }
            if (alpha == targetAlpha) {
                end.setAlpha(targetAlpha);
                end.draw(canvas);
            }
            return;
        }
        // During the fade, the start drawable takes the complement: target 255 and frame alpha 100
        // give 155. Its alpha is then set back to the target.
        if (crossFade) {
            start.setAlpha(targetAlpha - alpha);
        }
        start.draw(canvas);
        if (crossFade) {
            start.setAlpha(targetAlpha);
        }
        // The end drawable is skipped at alpha 0, such as on the first frame after
        // startTransition.
        if (alpha > 0) {
            end.setAlpha(alpha);
            end.draw(canvas);
            end.setAlpha(targetAlpha);
        }
        // Requests the next frame so the fade keeps advancing.
        invalidateSelf();
    }

    public final Drawable getEndDrawable() {
        return this.endDrawable;
    }

    @Nullable
    @Override
    public final ConstantState getConstantState() {
        // Returns null unless both children have constant state; the own mask is refreshed before
        // the state is shared.
        if (!canConstantState()) {
            return null;
        }
        constantState.ownChangingConfigurations = getChangingConfigurations();
        return constantState;
    }

    /**
     * This and the other two callback methods forward child requests with this drawable in place
     * of the child, so the host sees only this drawable.
     */
    @Override
    public final void invalidateDrawable(Drawable drawable) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public final Drawable mutate() {
        // Children are mutated on the first call only. If either child lacks constant state,
        // mutation fails.
        if (!mutated && super.mutate() == this) {
            if (canConstantState()) {
                startDrawable.mutate();
                endDrawable.mutate();
                mutated = true;
            } else {
                throw new IllegalStateException("One or more children of this LayerDrawable does not have constant state; this drawable cannot be mutated.");
            }
        }
        return this;
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        startDrawable.setBounds(rect);
        endDrawable.setBounds(rect);
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.scheduleDrawable(this, runnable, when);
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        // When the frame alpha has reached the target, it follows the new value; otherwise only
        // the target changes.
        if (currentAlpha == targetAlpha) {
            currentAlpha = alpha;
        }
        targetAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(@Nullable ColorFilter colorFilter) {
        startDrawable.setColorFilter(colorFilter);
        endDrawable.setColorFilter(colorFilter);
    }

    /**
     * Starts fading in the end drawable; the duration is always 250 ms.
     */
    public final void startTransition(int duration) {
        // The fade ends at the target alpha in effect now; a later setAlpha does not move this end
        // value.
        startAlpha = targetAlpha;
        currentAlpha = 0;
        durationMs = 250;
        animationState = 1;
        invalidateSelf();
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, runnable);
        }
    }

    public DrawableConstantState constantState;
    public Drawable endDrawable;
    public Drawable startDrawable;
    /**
     * 0 is idle, 1 is armed by startTransition, and 2 is fading.
     */
    public int animationState = 0;
    /**
     * Alpha the end drawable is drawn with on the current frame.
     */
    public int currentAlpha = 0;

    /**
     * Constant-state availability and opacity are each computed once from the children and then
     * cached.
     */
    public boolean constantStateChecked;
    public boolean constantStateValid;
    public int cachedOpacity;
    public long startTimeMillis;


    /**
     * When false, the start drawable is always drawn at its own alpha beneath the fading end
     * drawable.
     */
    public boolean crossFadeEnabled = true;
    public int durationMs;
    /**
     * End value of the fade, copied from targetAlpha by startTransition.
     */
    public int startAlpha;
    public int targetAlpha = 255;
    public boolean mutated;
    public boolean opacityChecked;

    /**
     * Copies the masks of the given state, or starts at zero for null; no children are set here.
     */
    public CrossFadeDrawable(@Nullable DrawableConstantState drawableConstantState) {
        this.constantState = new DrawableConstantState(drawableConstantState);
    }

    public final boolean canConstantState() {
        if (!this.constantStateChecked) {
            this.constantStateValid = (this.startDrawable.getConstantState() != null) && (this.endDrawable.getConstantState() != null);
            this.constantStateChecked = true;
        }
        return this.constantStateValid;
    }

    @Override
    public final int getChangingConfigurations() {
        // Combines the base mask with the own and children masks held in the shared state.
        return super.getChangingConfigurations() | this.constantState.ownChangingConfigurations | this.constantState.childChangingConfigurations;
    }

    @Override
    public final int getIntrinsicHeight() {
        // Each dimension is the larger of the two children's values.
        return Math.max(this.startDrawable.getIntrinsicHeight(), this.endDrawable.getIntrinsicHeight());
    }

    @Override
    public final int getIntrinsicWidth() {
        return Math.max(this.startDrawable.getIntrinsicWidth(), this.endDrawable.getIntrinsicWidth());
    }

    @Override
    public final int getOpacity() {
        if (!this.opacityChecked) {
            // resolveOpacity picks the less opaque of the two children; later changes to a child
            // are not reflected.
            this.cachedOpacity = Drawable.resolveOpacity(this.startDrawable.getOpacity(), this.endDrawable.getOpacity());
            this.opacityChecked = true;
        }
        return this.cachedOpacity;
    }
}
