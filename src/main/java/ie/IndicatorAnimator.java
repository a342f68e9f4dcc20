/*
 * Drives one or more MagicIndicator instances without a ViewPager by replaying page-change
 * callbacks to each of them. setCurrentIndex either sends the scroll-state, page-selected and
 * scrolled events at once, or starts a ValueAnimator whose float value runs from the visible
 * position to the target. Each frame, updateListener splits that value into a page position and an
 * offset. animatorListener sends IDLE when the animation ends and clears the shared animator
 * field, which setCurrentIndex also reads to detect an animation in flight.
 */
package ie;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import me.PositionData;
import net.lucode.hackware.magicindicator.MagicIndicator;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class IndicatorAnimator {

    /**
     * Null when no animation is active; replaced on each animated change and cleared by
     * animatorListener when it ends.
     */
    public ValueAnimator animator;
    public List<MagicIndicator> indicators = new ArrayList<MagicIndicator>();
    public int duration = 150;
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * Starts at 0, so on a fresh instance setCurrentIndex(0) sends nothing.
     */
    public int currentIndex;

    public ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            // The cast truncates toward zero, so a value of -0.3 gives position 0 and offset -0.3;
            // the branch below corrects this to position -1 and offset 0.7, keeping the offset in
            // [0, 1). A value of 2.4 simply gives 2 and 0.4.
            int position = (int) value;
            float positionOffset = value - position;
            if (value < 0) {
                position--;
                positionOffset = 1 + positionOffset;
            }
            dispatchScroll(position, positionOffset, 0);
        }
    };

    public Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            dispatchScrollState(ScrollState.SCROLL_STATE_IDLE);
            animator = null;
        }
    };

    public IndicatorAnimator(MagicIndicator indicator) {
        indicators.add(indicator);
    }

    public IndicatorAnimator() {
    }

    /**
     * For an index inside the list, returns the stored object itself. Outside it, shifts the first
     * or last entry sideways by whole multiples of its width(), keeping top and bottom. With 3
     * entries, index 4 becomes 4 - 3 + 1 = 2 and moves the last entry right by two widths; index
     * -1 moves the first entry left by one width. An empty list fails at get.
     */
    public static PositionData getExtrapolatedPositionData(List<PositionData> positionDataList, int index) {
        if (index >= 0 && index <= positionDataList.size() - 1) {
            return positionDataList.get(index);
        }

        PositionData extrapolatedPositionData = new PositionData();
        PositionData direction;
        index = index < 0 ? index : index - positionDataList.size() + 1;
        direction = index < 0 ? positionDataList.get(0) : positionDataList.get(positionDataList.size() - 1);
        extrapolatedPositionData.left = direction.left + index * direction.width();
        extrapolatedPositionData.top = direction.top;
        extrapolatedPositionData.right = direction.right + index * direction.width();
        extrapolatedPositionData.bottom = direction.bottom;
        extrapolatedPositionData.contentLeft = direction.contentLeft + index * direction.width();
        extrapolatedPositionData.contentTop = direction.contentTop;
        extrapolatedPositionData.contentRight = direction.contentRight + index * direction.width();
        extrapolatedPositionData.contentBottom = direction.contentBottom;
        return extrapolatedPositionData;
    }

    public void setCurrentIndex(final int currentIndex, boolean animate) {
        // Repeating the current target is a no-op, even while an animation toward it is still
        // running.
        if (this.currentIndex == currentIndex) {
            return;
        }

        if (animate) {
            // SETTLING is sent only when no animation is in flight, so retargeting mid-animation
            // does not repeat it.
            if (animator == null || !animator.isRunning()) {
                dispatchScrollState(ScrollState.SCROLL_STATE_SETTLING);
            }
            dispatchPageSelected(currentIndex);
            // Retargeting starts from the animator's last value, not the old index. While
            // animating 0 to 3 at 1.6, a new target of 1 animates 1.6 to 1 instead of jumping
            // back.
            float currentPosition = this.currentIndex;
            if (animator != null) {
                currentPosition = ((float) animator.getAnimatedValue());
                // ValueAnimator.cancel() also runs animatorListener's onAnimationEnd, which
                // dispatches IDLE and clears the field.
                animator.cancel();
                animator = null;
            }

            animator = new ValueAnimator();
            animator.setFloatValues(currentPosition, currentIndex);
            animator.addUpdateListener(updateListener);
            animator.addListener(animatorListener);
            animator.setInterpolator(interpolator);
            animator.setDuration(duration);
            animator.start();
        } else {
            dispatchPageSelected(currentIndex);
            // An instant change during an animation first reports a scroll at the previous target,
            // then IDLE, then the new index.
            if (animator != null && animator.isRunning()) {
                dispatchScroll(this.currentIndex, 0, 0);
            }
            dispatchScrollState(ScrollState.SCROLL_STATE_IDLE);
            dispatchScroll(currentIndex, 0, 0);
        }
        // Updated only after dispatching, so listeners called above still see the previous value
        // here.
        this.currentIndex = currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        setCurrentIndex(currentIndex, true);
    }

    /**
     * In milliseconds; it applies only to animations started afterwards.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void addIndicator(MagicIndicator indicator) {
        indicators.add(indicator);
    }

    /**
     * A null interpolator restores the default; like the duration, it is read only when an
     * animation starts.
     */
    public void setInterpolator(Interpolator interpolator) {
        if (interpolator == null) {
            this.interpolator = new AccelerateDecelerateInterpolator();
        } else {
            this.interpolator = interpolator;
        }
    }

    /**
     * All three dispatch helpers notify indicators in the order they were added; an indicator
     * added twice gets every event twice.
     */
    public final void dispatchScrollState(int state) {
        for (MagicIndicator indicator : indicators) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    /**
     * positionOffsetPixels is always 0 when called from this class.
     */
    public final void dispatchScroll(int position, float positionOffset, int positionOffsetPixels) {
        for (MagicIndicator indicator : indicators) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public final void dispatchPageSelected(int position) {
        for (MagicIndicator indicator : indicators) {
            indicator.onPageSelected(position);
        }
    }
}
