/*
 * A small counter label that shows an integer on a rounded red background and hides itself when
 * its text is null or "0" while hideOnNull is set. The count lives only in the view's text:
 * setBadgeCount writes it, getBadgeCount parses it back, and the add and reduce methods go through
 * both. setTargetView places the badge over another view, either in that view's FrameLayout parent
 * or in a new FrameLayout wrapped around the view. The gravity and margin accessors cast the
 * layout params to FrameLayout.LayoutParams, which initBadge sets during construction.
 */
package com.rennotix.autochesstools.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import utils.KLogger;

/**
 * 徽章控件
 */
public class BadgeView extends AppCompatTextView {

    /**
     * This flag is read by the setText override on every text change.
     */
    public boolean hideOnNull = true; //当内容为空或0时候隐藏


    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBadge();
    }

    /**
     * 初始化默认样式
     */
    public final void initBadge() {
        // These params put the badge in the top end corner of whichever FrameLayout it is added
        // to.
        if (!(this.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.TOP);
            this.setLayoutParams(params);
        }
        this.setTextColor(Color.WHITE);
        this.setTypeface(Typeface.DEFAULT);
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        this.setPadding(dpToPx(3), dpToPx(1), dpToPx(3), dpToPx(1));
        this.setBadgeBackground(8, Color.parseColor("#FFFF2222"));
        this.setGravity(Gravity.CENTER);
        this.setHideOnNull(true);
        // A count of 0 with hideOnNull set means the badge starts hidden.
        this.setBadgeCount(0);
    }


    /**
     * 设置当前内容数值
     */
    public void setBadgeCount(int count) {
        this.setText(String.valueOf(count));
    }

    /**
     * 累计放入现值
     */
    public void addBadgeCount(int count) {
        // If the text is not an integer, the new count replaces it. Otherwise the two are summed;
        // for example, "5" plus 3 gives "8".
        Integer count2 = this.getBadgeCount();
        if (null == count2) {
            this.setBadgeCount(count);
        } else {
            this.setBadgeCount(count + count2);
        }
    }

    /**
     * 获取数值
     */
    public Integer getBadgeCount() {
        // Text that fails to parse, such as "99+", also gives null.
        if (null == this.getText()) {
            return null;
        }
        String value = this.getText().toString();
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignore) {
        }
        return null;
    }

    /**
     * 累计减去一定值
     */
    public void reduceBadgeCount(int subtrahend) {
        // The count can go below zero, and a negative count stays visible because only "0" hides
        // the badge.
        this.addBadgeCount(-subtrahend);
    }

    /**
     * 获取Badge的位置
     * <p>The value of badge gravity, possible values:</p>
     *
     * <ul>
     * <li><code>Gravity.NO_GRAVITY</code></li>
     * <li><code>Gravity.LEFT</code></li>
     * <li><code>Gravity.START</code></li>
     * <li><code>Gravity.RIGHT</code></li>
     * <li><code>Gravity.END</code></li>
     * </ul>
     *
     * @see #setBadgeGravity(int)
     */
    public int getBadgeGravity() {
        // This throws ClassCastException if the layout params have been replaced with a type other
        // than FrameLayout.LayoutParams.
        return ((FrameLayout.LayoutParams) this.getLayoutParams()).gravity;
    }

    /**
     * 得到view的外边距
     *
     * @see #setBadgeMargins(int, int, int, int)
     */
    public int[] getBadgeMargin() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this
                .getLayoutParams();
        return new int[]{params.leftMargin, params.topMargin, params.rightMargin,
                params.bottomMargin};
    }

    /**
     * 是否隐藏中为null
     */
    public boolean isHideOnNull() {
        return hideOnNull;
    }

    /**
     * 当内容为空或0时候隐藏
     */
    public void setHideOnNull(boolean hideOnNull) {
        this.hideOnNull = hideOnNull;
        // Setting the current text again makes the setText override re-check visibility under the
        // new flag.
        this.setText(this.getText());//刷新隐藏
    }

    /**
     * 根据绘制一个简单的背景
     */
    public void setBadgeBackground(int radiusDp, int backgroundColor) {
        int radiusPx = dpToPx(radiusDp);
        // The eight values are the x and y radii of the four corners; a null inset makes the shape
        // solid.
        RoundRectShape rect = new RoundRectShape(
                new float[]{radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx}, null, null);
        ShapeDrawable bgdDrawable = new ShapeDrawable(rect);
        bgdDrawable.getPaint().setColor(backgroundColor);
        this.setBackground(bgdDrawable);
    }

    /**
     * 设置外边距
     */
    public void setBadgeMargin(int dp) {
        this.setBadgeMargins(dp, dp, dp, dp);
    }

    /**
     * 设置view的外边距
     */
    public void setBadgeMargins(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this
                .getLayoutParams();
        // Arguments are in dp and are converted here; the getter returns pixels.
        params.leftMargin = dpToPx(left);
        params.topMargin = dpToPx(top);
        params.rightMargin = dpToPx(right);
        params.bottomMargin = dpToPx(bottom);
        this.setLayoutParams(params);
    }

    /**
     * Set the location of the badge.
     *
     * <p>
     * The value of badge gravity, possible values:
     *
     * <ul>
     * <li><code>Gravity.NO_GRAVITY</code></li>
     * <li><code>Gravity.LEFT</code></li>
     * <li><code>Gravity.START</code></li>
     * <li><code>Gravity.RIGHT</code></li>
     * <li><code>Gravity.END</code></li>
     * </ul>
     *
     * @param gravity the gravity
     */
    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this
                .getLayoutParams();
        params.gravity = gravity;
        this.setLayoutParams(params);
    }

    /**
     * 准备绑定到某个view上
     *
     * @param target 可以是任意View，但是必须有父view，否则可能检测不到
     */
    public void setTargetView(View target) {
        // A view can have only one parent, so the badge leaves any earlier one first.
        if (this.getParent() != null) {
            ((ViewGroup) this.getParent()).removeView(this); /**已有parent的话，必须先移除才能添加到新的parent**/
        }
        // A null target leaves the badge detached.
        if (target == null) {
            return;
        } else if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            // The new container takes the target's index and layout params, the target fills it,
            // and the badge is added last so it draws on top.
            ViewGroup parentContainer = (ViewGroup) target.getParent();
            int groupIndex = parentContainer.indexOfChild(target);
            parentContainer.removeView(target); /**已有parent的话，必须先移除才能添加到新的parent**/
            FrameLayout badgeContainer = new FrameLayout(getContext()); /** 新加一层帧布局来套住原来的target和badgeView **/
            ViewGroup.LayoutParams target_Params = target.getLayoutParams();
            badgeContainer.setLayoutParams(target_Params);/** 继承原来原来的布局参数 **/
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));/** 设置新的参数，填满父对象 **/
            parentContainer.addView(badgeContainer, groupIndex, target_Params);
            badgeContainer.addView(target);/** 新容器套住tab，这样就避免了crash：The specified child already has a parent. You must call removeView() on the child's parent first. **/
            badgeContainer.addView(this);
        } else if (target.getParent() == null) {
            // With no parent, the badge is only logged and stays detached.
            KLogger.log("ParentView is needed");
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Only the exact text "0" or null hides the badge, so "00" stays visible. Visibility is
        // set before the text is applied.
        if (isHideOnNull() && (null == text || text.toString().equalsIgnoreCase("0"))) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }
        super.setText(text, type);
    }

    /**
     * 绑定到某个tab widget上
     *
     * @param target     tab widget 上view
     * @param tabContent 哪一个标签页
     */
    public void attachToTab(TabWidget target, int tabContent) {
        // The badge is attached to the tab's child view at that index, not to the TabWidget
        // itself.
        this.setTargetView(target.getChildTabViewAt(tabContent));
    }

    /**
     * dp转换为px
     */
    public final int dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, density 2.75 and
        // 3dp give 8.75, which becomes 8.
        return (int) (dp * scale + 0.5f);
    }

}
