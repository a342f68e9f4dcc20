/*
 * Defines ready-made easing curves as EasingFunction constants, each a stateless anonymous class
 * that maps the elapsed fraction t of an animation to a progress value. Because EasingFunction
 * extends Android's TimeInterpolator, ChartAnimator passes these straight to
 * ObjectAnimator.setInterpolator, which calls getInterpolation as the animation runs. The curves
 * come in quadratic, cubic, quartic, sine, exponential, circular, elastic, back and bounce
 * families with in, out and in-out forms. Most in-out forms double t, run an "in" shape on the
 * first half and an "out" shape on the second, and scale both by 0.5 so the halves join near 0.5.
 */
package animation;

import android.animation.TimeInterpolator;

import androidx.annotation.RequiresApi;

/**
 * Easing functions for use with animations.
 */
@RequiresApi(11)
public class Easing {

    /**
     * Interface for custom EasingFunctions.
     */
    public static interface EasingFunction extends TimeInterpolator {

        /**
         * A simple interpolation
         *
         * @param input the current time of the animation (0.0 - 1.0)
         * @return the mapped value
         */
        @Override
        public float getInterpolation(float input);
    }

    /**
     * Float approximation of 2π, used to turn the elastic curves' period into a sine argument.
     */
    public static final float TWO_PI = (float) Math.PI * 2.0f;

    public static final EasingFunction LINEAR = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            return t;
        }
    };

    public static final EasingFunction EASE_IN_QUAD = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            return t * t;
        }
    };

    public static final EasingFunction EASE_OUT_QUAD = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            // Expands to 2t − t², so progress rises fast and then flattens; t = 0.5 gives 0.75.
            return -t * (t - 2);
        }
    };

    public static final EasingFunction EASE_IN_OUT_QUAD = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            // Doubling maps the first half of the animation to 0..1 and the second half to 1..2,
            // and each branch handles one of them.
            t = t * 2;
            if (t < 1) {
                return 0.5f * t * t;
            } else {
                // For example t = 0.75 becomes 1.5, so 0.5 × −1.5 − 1 = −1.75 and −0.5 × −1.75 =
                // 0.875.
                return -0.5f * ((t - 1) * (t - 3) - 1);
            }
        }
    };

    public static final EasingFunction EASE_IN_CUBIC = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            return (float) (Math.pow(t, 3));
        }
    };

    public static final EasingFunction EASE_OUT_CUBIC = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            // Shifts the cube so it ends at 1: t = 0.5 gives (−0.5)³ + 1 = 0.875.
            return (float) Math.pow(t - 1, 3) + 1;
        }
    };

    public static final EasingFunction EASE_IN_OUT_CUBIC = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            t = t * 2;
            if (t < 1) {
                return 0.5f * (float) Math.pow(t, 3);
            } else {
                return 0.5f * ((float) Math.pow(t - 2, 3) + 2);
            }
        }
    };

    public static final EasingFunction EASE_IN_QUART = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            return (float) (Math.pow(t, 4));
        }
    };

    public static final EasingFunction EASE_OUT_QUART = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            return -((float) Math.pow(t - 1, 4) - 1);
        }
    };

    public static final EasingFunction EASE_IN_OUT_QUART = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            t = t * 2;
            if (t < 1) {
                return 0.5f * (float) Math.pow(t, 4);
            } else {
                return -0.5f * ((float) Math.pow(t - 2, 4) - 2);
            }
        }
    };

    public static final EasingFunction EASE_IN_SINE = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            return -(float) Math.cos(t * (Math.PI / 2)) + 1;
        }
    };

    public static final EasingFunction EASE_OUT_SINE = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            return (float) Math.sin(t * (Math.PI / 2));
        }
    };

    public static final EasingFunction EASE_IN_OUT_SINE = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            // Half a cosine over the whole range, without doubling t; t = 0.5 gives −0.5 × (0 − 1)
            // = 0.5.
            return -0.5f * ((float) Math.cos(Math.PI * t) - 1);
        }
    };

    public static final EasingFunction EASE_IN_EXPO = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            // Without the t == 0 check the formula would return 2⁻¹⁰ ≈ 0.000977 at the start
            // instead of exactly 0.
            return t == 0 ? 0 : (float) Math.pow(2, 10 * (t - 1));
        }
    };

    public static final EasingFunction EASE_OUT_EXPO = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            // The t == 1 check pins the end at exactly 1; the formula alone gives 1 − 2⁻¹⁰ ≈
            // 0.999023.
            return t == 1 ? 1 : (-(float) Math.pow(2, -10 * t) + 1);
        }
    };

    public static final EasingFunction EASE_IN_OUT_EXPO = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            if (t == 0)
                return 0;

            if (t == 1)
                return 1;

            t = t * 2;

            if (t < 1) {
                return 0.5f * (float) Math.pow(2, 10 * (t - 1));
            } else {
                return 0.5f * (-(float) Math.pow(2, -10 * (t - 1)) + 2);
            }
        }
    };

    public static final EasingFunction EASE_IN_CIRC = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            // Equals 1 − √(1 − t²), real only for t in −1..1; t = 0.6 gives 1 − 0.8 = 0.2.
            return -((float) Math.sqrt(1 - t * t) - 1);
        }
    };

    public static final EasingFunction EASE_OUT_CIRC = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            // Moves t into −1..0 so the quarter circle rises from 0 to 1; t = 0.4 becomes −0.6 and
            // gives √0.64 = 0.8.
            t = t - 1.0f;
            return (float) Math.sqrt(1 - t * t);
        }
    };

    public static final EasingFunction EASE_IN_OUT_CIRC = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            t = t * 2;

            if (t < 1) {
                return -0.5f * ((float) Math.sqrt(1 - t * t) - 1);
            } else {
                t = t - 2;

                return 0.5f * ((float) Math.sqrt(1 - t * t) + 1);
            }
        }
    };

    public static final EasingFunction EASE_IN_ELASTIC = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {

            if (t == 0)
                return 0;
            if (t == 1)
                return 1;

            // p is the oscillation period in units of t; with it s works out to about 0.075, the
            // sine's phase offset.
            float p = .3f;
            // p / TWO_PI * asin(1)
            float s = 0.047746483f * (float) Math.asin(1);

            // The t -= 1 inside pow runs before the sine operand is read, so the sine also sees
            // the shifted t in −1..0; the endpoint checks above return exact 0 and 1 that the
            // formula only approximates.
            return -((float) Math.pow(2, 10 * (t -= 1)) * (float) Math
                    .sin((t - s) * TWO_PI / p));
        }
    };

    public static final EasingFunction EASE_OUT_ELASTIC = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {

            if (t == 0)
                return 0;

            if (t == 1)
                return 1;

            float p = .3f;
            // p / TWO_PI * asin(1)
            float s = 0.047746483f * (float) Math.asin(1);

            // Decaying oscillation around 1: the 2^(−10t) envelope shrinks the swing from full
            // size at t = 0 to about 0.001 at t = 1.
            return ((float) Math.pow(2, -10 * t) * (float) Math
                    .sin((t - s) * TWO_PI / p) + 1);
        }
    };

    public static final EasingFunction EASE_IN_OUT_ELASTIC = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {

            if (t == 0)
                return 0;

            t = t * 2;

            if (t == 2)
                return 1;

            // period 0.45: s = asin(1) * 0.45 / TWO_PI, 2.2222223f = 1 / 0.45
            float s = (float) Math.asin(1) * 0.07161972f;

            // Here s ≈ 0.1125; in both this branch and the final return, the t -= 1 inside pow
            // shifts t before the sine reads it.
            if (t < 1) {
                return -.5f
                        * ((float) Math.pow(2, 10 * (t -= 1)) * (float) Math
                        .sin((t * 1 - s) * TWO_PI * 2.2222223f));
            }

            return (float) Math.pow(2, -10 * (t -= 1))
                    * .5f
                    * (float) Math.sin((t * 1 - s) * TWO_PI * 2.2222223f)
                    + 1;
        }
    };

    public static final EasingFunction EASE_IN_BACK = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {

            final float s = 1.70158f;

            // s sets the overshoot: the curve first dips below 0, e.g. t = 0.5 gives 0.25 ×
            // (1.35079 − 1.70158) ≈ −0.0877, then reaches 1 at t = 1.
            return t * t * ((s + 1) * t - s);
        }
    };

    public static final EasingFunction EASE_OUT_BACK = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {

            final float s = 1.70158f;

            t = t - 1;
            // Mirror of the in-back curve: t = 0.5 shifts to −0.5 and gives 0.25 × 0.35079 + 1 ≈
            // 1.0877, overshooting 1 before settling.
            return t * t * ((s + 1) * t + s) + 1;
        }
    };

    public static final EasingFunction EASE_IN_OUT_BACK = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {

            float s = 1.70158f;

            t = t * 2;

            if (t < 1) {
                // The s *= 1.525f runs before the trailing − s, so both uses see s ≈ 2.5949; the
                // else branch scales s explicitly so both halves use the same value.
                return 0.5f * (t * t * (((s *= (1.525f)) + 1) * t - s));
            } else {
                s = s * 1.525f;
                return 0.5f * ((t -= 2) * t * (((s) + 1) * t + s) + 2);
            }
        }

    };

    public static final EasingFunction EASE_IN_BOUNCE = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            // Reflects the out-bounce curve in both axes: t = 0.5 gives 1 − 0.765625 = 0.234375.
            // EASE_OUT_BOUNCE is read only when this runs, so its later declaration is already
            // assigned by then.
            return 1.0f - EASE_OUT_BOUNCE.getInterpolation(1.0f - t);
        }
    };

    public static final EasingFunction EASE_OUT_BOUNCE = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {

            // Four parabolic arcs break at 1/2.75, 2/2.75 and 2.5/2.75; 7.5625 is 2.75², so the
            // first arc reaches 1 exactly at t = 1/2.75.
            if (t < (1 / 2.75f)) {
                return 7.5625f * t * t;
            } else if (t < (2 / 2.75f)) {
                return 7.5625f * (t -= (1.5f / 2.75f)) * t + .75f;
            } else if (t < (2.5f / 2.75f)) {
                return 7.5625f * (t -= (2.25f / 2.75f)) * t + .9375f;
            } else {
                return 7.5625f * (t -= (2.625f / 2.75f)) * t + .984375f;
            }
        }
    };

    public static final EasingFunction EASE_IN_OUT_BOUNCE = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {

            // First half runs the in-bounce on doubled t and halves it, second half the out-bounce
            // lifted by 0.5; t = 0.25 gives 0.234375 × 0.5 ≈ 0.1172.
            if (t < 0.5f)
                return EASE_IN_BOUNCE.getInterpolation(t * 2) * .5f;
            else
                return EASE_OUT_BOUNCE.getInterpolation(t * 2 - 1) * .5f + .5f;
        }
    };
}
