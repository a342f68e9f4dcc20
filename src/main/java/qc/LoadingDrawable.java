/*
 * Wraps a BaseLoadingRenderer as an animatable Drawable. In the constructor the renderer gets this
 * drawable's callback, so each animation frame becomes a redraw of this drawable. Drawing, bounds,
 * start and stop, alpha and color filter are all passed on to the renderer. The intrinsic size
 * comes from the renderer's width and height.
 */
package qc;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * drawable, to render
 */
@SuppressWarnings("unused")
public class LoadingDrawable extends Drawable implements Animatable {

    public final BaseLoadingRenderer      renderer;
    /**
     * Turns the renderer's invalidate, schedule and unschedule requests into the same calls on
     * this drawable, whatever drawable the renderer passes.
     */
    public final Callback                 callback = new Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            unscheduleSelf(what);
        }
    };

    /**
     * Hooks the renderer up at once, so the renderer must not be shared with another drawable,
     * because it keeps only one callback.
     */
    public LoadingDrawable(BaseLoadingRenderer renderer) {
        this.renderer = renderer;
        this.renderer.setCallback(callback);
    }

    @Override
    public void draw(Canvas canvas) {
        // Skips drawing while the drawable has no size, so the renderer never draws into empty
        // bounds.
        if (!getBounds().isEmpty()) {
            renderer.draw(canvas);
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Gives the renderer its own copy of the new bounds, which it then uses for every later
        // draw.
        renderer.onBoundsChange(bounds);
    }

    @Override
    public int getIntrinsicHeight() {
        // Truncates the renderer's float height; a height of 56.8 px reports 56.
        return ((int) renderer.height);
    }

    @Override
    public int getIntrinsicWidth() {
        return ((int) renderer.width);
    }

    @Override
    public boolean isRunning() {
        return renderer.isRunning();
    }

    @Override
    public void start() {
        renderer.start();
    }

    @Override
    public void stop() {
        renderer.stop();
    }

    @Override
    public void setAlpha(int alpha) {
        renderer.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        renderer.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always translucent, because the arcs are drawn on a transparent background.
        return PixelFormat.TRANSLUCENT;
    }

}
