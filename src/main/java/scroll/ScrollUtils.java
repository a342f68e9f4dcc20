/*
 * Helpers for nested scrolling: unit conversion, measurement, scroll checks, edge hit tests,
 * flinging and an Interpolator. Both edge tests walk down from a root through the topmost visible
 * child under a point, using isPointInView to map the point into child coordinates. They stop at
 * children tagged as fixed.
 */
package scroll;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class ScrollUtils implements Interpolator {

    public static final float VISCOUS_SCALE = 8.0f;
    public static int count = 0;
    public static float density = Resources.getSystem().getDisplayMetrics().density;
    public static int MODE_OUT = 1;
    /**
     * viscousFluid(1) is about 0.99942, so normalizer is about 1.00058 and maps the curve's end to
     * 1. offset, whatever remains to reach 1, comes out at or near 0.
     */
    public static final float normalizer = (1.0f / viscousFluid(1.0f));
    public static final float offset = (1.0f - (normalizer * viscousFluid(1.0f)));
    public int mode;

    public ScrollUtils(int mode) {
        this.mode = mode;
    }

    /**
     * Rounds positive values to the nearest pixel: at density 2.0, 10.3dp gives 20.6 + 0.5 = 21.1,
     * truncated to 21.
     */
    public static int dpToPx(float dp) {
        return (int) ((density * dp) + 0.5f);
    }

    public static float pxToDp(int px) {
        return ((float) px) / density;
    }

    /**
     * Views without layout params get default ones so measuring can proceed. A positive height is
     * used as a fixed height spec. Otherwise the height is left unspecified and the view reports
     * its own preferred height.
     */
    public static int measureHeight(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(-1, -2);
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (lp.height > 0) {
            spec = View.MeasureSpec.makeMeasureSpec(lp.height, 1073741824);
        }
        v.measure(ViewGroup.getChildMeasureSpec(0, 0, lp.width), spec);
        return v.getMeasuredHeight();
    }

    /**
     * A negative direction asks whether the view can scroll up, a positive one whether it can
     * scroll down.
     */
    public static boolean canScroll(@NonNull View view, int zhi_xiang) {
        return view.canScrollVertically(zhi_xiang);
    }

    public static boolean isScrollableView(View view) {
        return (view instanceof AbsListView) || (view instanceof ScrollView) || (view instanceof ScrollingView) || (view instanceof WebView) || (view instanceof NestedScrollingChild);
    }

    public static boolean isNestedScrollable(View view) {
        return isScrollableView(view) || (view instanceof ViewPager) || (view instanceof NestedScrollingParent);
    }

    public static void scrollListBy(@NonNull AbsListView listView, int y) {
        listView.scrollListBy(y);
    }

    /**
     * The input is multiplied by 8, so inputs under 0.125 take the first branch. viscousFluid(0)
     * is 0.
     */
    public static float viscousFluid(float x) {
        x *= VISCOUS_SCALE;
        if (x < 1.0f) {
            return x - (1.0f - ((float) Math.exp((double) (-x))));
        }
        return ((1.0f - ((float) Math.exp((double) (1.0f - x)))) * 0.63212055f) + 0.36787945f;
    }

    /**
     * A visible root that can still scroll down gives false. Otherwise, unless the root is itself
     * a scrollable view, the search descends into the child under the point, and a child tagged
     * fixed or fixed-top gives false. With no child under the point, the result is fast or whether
     * the root can scroll up.
     */
    public static boolean hitTopEdge(@NonNull View root, PointF point, boolean fast) {
        if (canScroll(root, 1) && root.getVisibility() == View.VISIBLE) {
            return false;
        }
        if ((root instanceof ViewGroup) && point != null && !isScrollableView(root)) {
            int count = ((ViewGroup) root).getChildCount();
            PointF tPoint = new PointF();
            // Descend into the topmost visible child under the point
            while (count > 0) {
                View child = ((ViewGroup) root).getChildAt(count - 1);
                if (!isPointInView((ViewGroup) root, child, point.x, point.y, tPoint)) {
                    count--;
                } else if ("fixed".equals(child.getTag()) || "fixed-top".equals(child.getTag())) {
                    return false;
                } else {
                    // The point is shifted into child coordinates for the recursive call and
                    // shifted back, so the caller's point is unchanged afterwards.
                    point.offset(tPoint.x, tPoint.y);
                    boolean result = hitTopEdge(child, point, fast);
                    point.offset(-tPoint.x, -tPoint.y);
                    return result;
                }
            }
        }
        return fast || canScroll(root, -1);
    }

    /**
     * Mirrors hitTopEdge with the directions swapped and fixed-bottom tags. A visible root that
     * can scroll up gives false. Unlike hitTopEdge, the descent also enters scrollable views, and
     * the fallback result is true.
     */
    public static boolean hitBottomEdge(@NonNull View root, PointF point) {
        if (!canScroll(root, -1) || root.getVisibility() != View.VISIBLE) {
            if ((root instanceof ViewGroup) && point != null) {
                int count = ((ViewGroup) root).getChildCount();
                PointF tPoint = new PointF();
                while (count > 0) {
                    View child = ((ViewGroup) root).getChildAt(count - 1);
                    if (!isPointInView((ViewGroup) root, child, point.x, point.y, tPoint)) {
                        count--;
                    } else if ("fixed".equals(child.getTag()) || "fixed-bottom".equals(child.getTag())) {
                        return false;
                    } else {
                        point.offset(tPoint.x, tPoint.y);
                        boolean result = hitBottomEdge(child, point);
                        point.offset(-tPoint.x, -tPoint.y);
                        return result;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Only these five view types are flung; any other view is left alone.
     */
    public static void flingView(View view, int velocityY) {
        if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocityY);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).fling(velocityY);
        } else if (view instanceof WebView) {
            ((WebView) view).flingScroll(0, velocityY);
        } else if (view instanceof NestedScrollView) {
            ((NestedScrollView) view).fling(velocityY);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        }
    }

    @Override
    public float getInterpolation(float input) {
        // Eases out quadratically: an input of 0.5 gives 1 - 0.25 = 0.75.
        if (this.mode == MODE_OUT) {
            return 1.0f - ((1.0f - input) * (1.0f - input));
        }
        float interpolated = normalizer * viscousFluid(input);
        return interpolated > 0.0f ? interpolated + offset : interpolated;
    }

    /**
     * Maps a parent-space point to child space by adding the parent's scroll and subtracting the
     * child's position. With parent scrollY 100, child top 300 and y 350, the local y is 150 and
     * result gets the shift -200. A child that is not visible never matches.
     */
    public static boolean isPointInView(@NonNull View parent, @NonNull View child, float x, float y, PointF result) {
        if (child.getVisibility() != 0) {
            return false;
        }
        float[] xy = new float[]{x, y};
        xy[0] = xy[0] + ((float) (parent.getScrollX() - child.getLeft()));
        xy[1] = xy[1] + ((float) (parent.getScrollY() - child.getTop()));
        boolean handled = xy[0] >= 0.0f && xy[1] >= 0.0f && xy[0] < ((float) child.getWidth()) && xy[1] < ((float) child.getHeight());
        if (!(!handled || result == null || result == null)) {
            result.set(xy[0] - x, xy[1] - y);
        }
        return handled;
    }
}
