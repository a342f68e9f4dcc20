/*
 * Draws a spinner of up to three arcs that grow and shrink while the whole group rotates. Each
 * animator cycle has two halves. In the first half movingAngle sweeps ahead by up to 288°. In the
 * second half fixedAngle catches up, and the arcs shrink one after another. Every arc starts at
 * fixedAngle, and its length is in arcSweeps. On each repeat, the listener moves both start angles
 * to where fixedAngle stopped and advances rotationCycle, so five cycles add up to 1080° of group
 * rotation. Builder settings override the defaults only when they are positive or non-null.
 */
package qc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * google material 动画
 */

@SuppressWarnings("WeakerAccess")
public class MaterialLoadingRenderer extends BaseLoadingRenderer {
    public static final Interpolator LINEAR_INTERPOLATOR       = new LinearInterpolator();
    public static final Interpolator PROGRESS_INTERPOLATOR     = new FastOutSlowInInterpolator();
    public static final Interpolator ACCELERATE_INTERPOLATOR   = new AccelerateInterpolator();
    public static final Interpolator DECELERATE_INTERPOLATOR   = new DecelerateInterpolator();
    /**
     * Length of each arc as a share of the leading one: at full spread the three sweeps are 288,
     * 252 and 180 degrees.
     */
    public static final float[]      SHRINK_FACTORS            = new float[]{
            1F, 0.875F, 0.625F
    };
    public static final int[]        DEFAULT_COLORS            = new int[]{
            Color.parseColor("#55ffffff"), Color.parseColor("#b1ffffff"), Color.parseColor("#ffffffff")
    };
    /**
     * The group turns by 1080 / 5 = 216 degrees per cycle and gets back to its start angle after
     * five cycles.
     */
    public static final int          GROUP_COUNT               = 5;
    public static final int          FULL_CIRCLE_DEGREES       = 360;
    public static final float        MAX_ARC_DEGREES           = 288F;
    public static final float        ROTATION_DEGREES          = 1080F;
    public static final float        HALF                      = 0.5F;
    public static final float        FULL_PROGRESS             = 1F;
    /**
     * Both defaults are in dp and go through ScreenUtil.dpToPx in initDimensions.
     */
    public static final float        DEFAULT_PADDING           = 12.5F;
    public static final float        DEFAULT_STROKE_WIDTH      = 2.5F;

    public float rotation;
    /**
     * Number of finished cycles, from 0 to 4; it picks which 216° slice of the full rotation the
     * current cycle covers.
     */
    public float      rotationCycle;
    /**
     * The start angles are where fixedAngle and movingAngle begin each cycle; syncStartAngles
     * keeps the two equal.
     */
    public float fixedStartAngle, movingStartAngle;
    public float fixedAngle, movingAngle;

    public float   strokeWidth;
    public float   radius;
    /**
     * Always three entries, drawn in order with colors 0 to 2; a zero entry is not drawn.
     */
    public float[] arcSweeps;
    public int     colors[];

    public float padding;

    public final Paint                      paint     = new Paint();
    public final RectF                      arcBounds = new RectF();
    public final Animator.AnimatorListener animatorListener =
            new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Starts the rotation from zero on each start; the start angles are zeroed by
                    // reset(), which start() calls.
                    rotationCycle = 0F;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    // The arcs pick up where the last cycle left them: both start angles and
                    // movingAngle jump to the final fixedAngle, so the next first half grows from
                    // there.
                    syncStartAngles();
                    movingAngle = fixedAngle;
                    // Counts 0,1,2,3,4 and then 0 again. At the end of cycle 4 the rotation
                    // reached 4/5·1080 + 216 = 1080, which is three full turns, so going back to 0
                    // is seamless.
                    rotationCycle = (rotationCycle + FULL_PROGRESS) % GROUP_COUNT;
                }
            };

    /**
     * Order matters: the super constructor sets width, height and the animator. initDimensions
     * then sets stroke width and padding, which setupPaint needs to work out the radius.
     */
    public MaterialLoadingRenderer(Context context) {
        super(context);
        initDimensions(context);
        setupPaint();
        addAnimatorListener(animatorListener);
    }

    /**
     * Zero, negative or null builder values keep the current defaults. Builder sizes are used as
     * pixels as given, without the dp conversion the defaults go through.
     */
    public final void applyBuilder(Builder builder) {
        width = builder.width > 0 ? builder.width : width;
        height = builder.height > 0 ? builder.height : height;
        strokeWidth = builder.strokeWidth > 0 ? builder.strokeWidth : strokeWidth;
        padding = builder.padding > 0 ? builder.padding : padding;
        // The animator keeps its old duration until start() applies this value.
        duration = builder.duration > 0 ? builder.duration : duration;
        // The color array must have at least three entries, because draw reads indexes 0 to 2.
        colors = builder.colors != null ? builder.colors : colors;

        // Reapplies the stroke width and works out the radius again from the new width, height and
        // padding.
        setupPaint();
        updateRadius(width, height);
    }

    public final void initDimensions(Context context) {
        this.strokeWidth = ScreenUtil.dpToPx(context, DEFAULT_STROKE_WIDTH);
        this.padding = ScreenUtil.dpToPx(context, DEFAULT_PADDING);
        this.arcSweeps = new float[3];
        this.colors = DEFAULT_COLORS;
    }

    /**
     * The radius is half the smaller side minus padding, but never less than half the stroke
     * rounded up. For example, a 100×100 size with padding 40 and stroke 25 gives 50 − 40 = 10,
     * which is raised to ceil(12.5) = 13.
     */
    public final void updateRadius(float width, float height) {
        radius = Math.min(width, height) / 2F - padding;
        radius = radius < Math.ceil(strokeWidth / 2F) ? ((float) Math.ceil(strokeWidth / 2F)) : radius;
    }


    public final void resetValues() {
        fixedStartAngle = movingStartAngle = fixedAngle = movingAngle = 0F;
        arcSweeps[0] = arcSweeps[1] = arcSweeps[2] = 0F;
    }

    public final void setupPaint() {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Truncates width and height to whole numbers before working out the radius.
        updateRadius(((int) width), ((int) height));
    }

    public final void syncStartAngles() {
        movingStartAngle = fixedStartAngle = fixedAngle;
    }

    /**
     * renderProgress runs from 0 to 1 each cycle. Up to 0.5 only movingAngle advances, and after
     * 0.5 only fixedAngle advances. In both halves distance = fixedAngle − movingAngle is negative
     * or zero, so −distance is a positive sweep.
     */
    @Override
    public void computeRender(float renderProgress) {
        if (renderProgress <= HALF) {
            float movingProgress = renderProgress / HALF;
            // Uses fast-out-slow-in easing on the half progress scaled back to 0–1. At
            // renderProgress 0.5, movingAngle is movingStartAngle + 288.
            movingAngle = movingStartAngle + (MAX_ARC_DEGREES * PROGRESS_INTERPOLATOR.getInterpolation(movingProgress));
            float distance = fixedAngle - movingAngle;
            float mappedStartProgress = Math.abs(distance) / MAX_ARC_DEGREES;
            // These are the curve's deviation from linear at the same point. They are both 0 at
            // the ends, so the leading arc grows faster and the third slower, and all three meet
            // their shares of 288 at full spread.
            float deceleratingProgress = DECELERATE_INTERPOLATOR.getInterpolation(mappedStartProgress) - LINEAR_INTERPOLATOR.getInterpolation(mappedStartProgress);
            float acceleratingProgress = ACCELERATE_INTERPOLATOR.getInterpolation(mappedStartProgress) - LINEAR_INTERPOLATOR.getInterpolation(mappedStartProgress);
            // Worked at renderProgress 0.5 just after a sync: distance = −288 and the deviations
            // are 0, so the sweeps are 288, 252 and 180.
            arcSweeps[0] = -distance * SHRINK_FACTORS[0] * (1F + deceleratingProgress);
            arcSweeps[1] = -distance * SHRINK_FACTORS[1] * FULL_PROGRESS;
            arcSweeps[2] = -distance * SHRINK_FACTORS[2] * (1F + acceleratingProgress);
        }
        if (renderProgress > HALF) {
            float decelerateProgress = (renderProgress - HALF) / HALF;
            // fixedAngle chases movingAngle with the same easing, so the gap, and the sweep
            // lengths with it, shrink back toward zero by the end of the cycle.
            fixedAngle = fixedStartAngle + MAX_ARC_DEGREES * PROGRESS_INTERPOLATOR.getInterpolation(decelerateProgress);
            float distance = fixedAngle - movingAngle;
            float mappedStartProgress = Math.abs(distance) / MAX_ARC_DEGREES;
            // The arcs collapse one at a time. While the gap is above 0.875·288 = 252°, only the
            // leading arc follows it. Between 180° and 252°, the leading arc is hidden and the
            // middle one follows it. Below 180°, only the third arc is left. With a gap of 200°,
            // the sweeps are 0, 200 and 180.
            if (mappedStartProgress > SHRINK_FACTORS[1]) {
                arcSweeps[0] = -distance;
                arcSweeps[1] = SHRINK_FACTORS[1] * MAX_ARC_DEGREES;
                arcSweeps[2] = SHRINK_FACTORS[2] * MAX_ARC_DEGREES;
            } else if (mappedStartProgress > SHRINK_FACTORS[2]) {
                arcSweeps[0] = 0F;
                arcSweeps[1] = -distance;
                arcSweeps[2] = SHRINK_FACTORS[2] * MAX_ARC_DEGREES;
            } else {
                arcSweeps[0] = 0F;
                arcSweeps[1] = 0F;
                arcSweeps[2] = -distance;
            }
        }
        // Example: cycle 2 at progress 0.5 gives 2/5·1080 + 0.5·216 = 432 + 108 = 540 degrees.
        rotation = (rotationCycle / GROUP_COUNT) * ROTATION_DEGREES + renderProgress * (ROTATION_DEGREES / GROUP_COUNT);
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving first and restoring to this count undoes the rotation, so later drawing on the
        // same canvas is not turned.
        int count = canvas.save();
        arcBounds.set(bounds);
        // The arc rectangle is the bounds pulled in by radius on every side, and it always uses
        // the radius from the last updateRadius call.
        arcBounds.inset(radius, radius);
        // Turns the canvas about the arc center, so all three arcs rotate together while their own
        // angles stay the same.
        canvas.rotate(rotation, arcBounds.centerX(), arcBounds.centerY());
        for (int index = 0; index < arcSweeps.length; index++) {
            if (arcSweeps[index] != 0F) {
                paint.setColor(colors[index]);
                // Every arc starts at fixedAngle and differs only in sweep and color, so a later,
                // shorter arc is drawn on top of the start of the earlier one.
                canvas.drawArc(arcBounds, fixedAngle, arcSweeps[index], false, paint);
            }
        }
        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    /**
     * Replaces the three arc colors, with index 0 for the leading arc and index 2 for the
     * shortest.
     */
    public void setColors(int first, int second, int third) {
        colors = new int[]{
                first, second, third
        };
    }

    /**
     * Called by start(), so each start zeroes the angles and sweeps.
     */
    @Override
    public void reset() {
        resetValues();
    }

    /**
     * Collects optional settings. Fields left at 0 or null keep the renderer's defaults when
     * build() applies them.
     */
    public static class Builder {
        public int[]   colors;
        public int     width, height, duration, strokeWidth;
        public int     padding;
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public final int alphaTwoThirds(int color) {
            // Keeps the color channels and scales the alpha byte by 2/3 with integer division:
            // alpha 255 becomes 170.
            return (((color >> 24 & 255) * 2 / 3 << 24) | ((color >> 16) & 255) << 16 | ((color >> 8) & 255) << 8 | (color & 255));
        }

        public final int alphaOneThird(int color) {
            // Same as above with a factor of 1/3: alpha 255 becomes 85.
            return (((color >> 24 & 255) / 3 << 24) | ((color >> 16) & 255) << 16 | ((color >> 8) & 255) << 8 | (color & 255));
        }

        /**
         * Builds the renderer with its defaults first and then applies the builder over them.
         */
        public MaterialLoadingRenderer build() {
            MaterialLoadingRenderer instance = new MaterialLoadingRenderer(context);
            instance.applyBuilder(this);
            return instance;
        }

        /**
         * Turns one color into three arc colors: one third alpha for the leading arc, two thirds
         * for the middle one, and the color unchanged for the shortest arc, which is drawn on top.
         */
        public Builder setColor(int color) {
            int[] colors = new int[]{
                    alphaOneThird(color), alphaTwoThirds(color), color
            };
            return setColors(colors);
        }

        public Builder setColors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }
    }
}
