/*
 * Wraps a swappable inner Drawable, forwarding drawing, alpha, color filter and bounds to it and
 * reporting its intrinsic size, with no-ops or zero when none is set. The inner drawable's
 * invalidations go to RefreshCallback, which notifies registered listeners, while the wrapper's
 * own Callback methods relay to its host callback. The boundsDirty flag is raised by setDrawable
 * and lowered on the next real bounds change, and isReady reads it.
 */
package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PreDrawable extends Drawable implements Drawable.Callback, DrawableHolder, Listenable, SizedDrawable {

    public static final String TAG = "PreDrawable";

    public Drawable drawable;

    public boolean boundsDirty;

    public List<refresh.RefreshListener> listeners = new ArrayList<>();

    public Drawable.Callback refreshCallback = new RefreshCallback();

    public void setDrawable(Drawable drawable) {
        // Detach the old drawable so its later invalidations stop reaching the listeners.
        if (this.drawable != null)
            this.drawable.setCallback(null);
        // The new drawable must be non-null; it is dereferenced here before being stored.
        drawable.setCallback(refreshCallback);
        this.drawable = drawable;
        boundsDirty = true;
        // Listeners hear of the swap at once; RefreshCallback ignores the who argument.
        refreshCallback.invalidateDrawable(this);
        if (getCallback() != null)
            getCallback().invalidateDrawable(this);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null)
            drawable.draw(canvas);
    }

    @Override
    public int getOpacity() {
        return drawable != null ? drawable.getOpacity() : 0;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        boundsDirty = false;
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null)
            drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (drawable != null)
            drawable.setColorFilter(cf);
    }

    @Override
    public int getWidth() {
        return drawable != null ? drawable.getIntrinsicWidth() : 0;
    }

    @Override
    public int getHeight() {
        return drawable != null ? drawable.getIntrinsicHeight() : 0;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Substitutes this for who so the host redraws the whole wrapper.
        if (this.getCallback() != null)
            this.getCallback().invalidateDrawable(this);
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Unlike invalidation, scheduling passes the original who through to the host.
        if (this.getCallback() != null)
            this.getCallback().scheduleDrawable(who, what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (this.getCallback() != null)
            this.getCallback().unscheduleDrawable(who, what);
    }

    /**
     * Receives the inner drawable's invalidations; iterator removal drops each listener whose
     * onRefresh returns false without a ConcurrentModificationException, and scheduling requests
     * are ignored.
     */
    public class RefreshCallback implements Drawable.Callback {

        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            Iterator<refresh.RefreshListener> itt = listeners.iterator();
            while (itt.hasNext()) {
                refresh.RefreshListener listener = itt.next();
                if (!listener.onRefresh()) {
                    itt.remove();
                }
            }
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Super updates this wrapper's bounds and, when they differ, calls onBoundsChange before
        // the inner copy is set.
        super.setBounds(left, top, right, bottom);
        if (drawable != null)
            drawable.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        super.setBounds(bounds);
        if (drawable != null)
            drawable.setBounds(bounds);
    }

    @Override
    public void addListener(refresh.RefreshListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(refresh.RefreshListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isReady() {
        // True only between setDrawable and the next bounds change, and only while a drawable is
        // held.
        return this.drawable != null && boundsDirty;
    }

    @Override
    public boolean isSizeChanged() {
        return isReady();
    }
}
