/*
 * Shared drawable that stays fully transparent and ignores alpha and color filters;
 * CrossFadeDrawable uses it in place of a missing child.
 */
package h4;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * A drawable that draws nothing.
 */
public final class EmptyDrawable extends Drawable {
    /**
     * A single instance serves every caller, including each CrossFadeDrawable that lacks a child.
     */
    public static final EmptyDrawable INSTANCE = new EmptyDrawable();
    /**
     * Returned by getConstantState, so recreating this drawable yields INSTANCE again.
     */
    public static final EmptyConstantState EMPTY_CONSTANT_STATE = new EmptyConstantState((ConstantStateArgs) null);

    public static EmptyDrawable getInstance() {
        return INSTANCE;
    }

    @Override
    public final void draw(Canvas canvas) {
    }

    @Override
    public final ConstantState getConstantState() {
        return EMPTY_CONSTANT_STATE;
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(@Nullable ColorFilter colorFilter) {
    }
}
