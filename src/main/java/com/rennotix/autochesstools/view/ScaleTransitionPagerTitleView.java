/*
 * A pager title that scales between minScale and full size as the indicator moves. While entering,
 * it shows left and right indicator icons beside the text, and it clears them on leave. Its
 * content edges are measured from the text itself, so the indicator can size itself to the text.
 * For multi-line titles the edges use the longest line, and the top uses the font's full height.
 */
package com.rennotix.autochesstools.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.rennotix.autochesstools.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    public float minScale = 0.9f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);

    }

    // 选中
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Scale grows linearly with enterPercent. With minScale 0.9, a value of 0.5 gives 0.95 and
        // 1 gives full size.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
        // Both icons are loaded again on every onEnter call and need explicit bounds, because
        // setCompoundDrawables draws each drawable using the bounds already set on it.
        Drawable drawableLeft=getResources().getDrawable(R.mipmap.ly_icon_indicator_left);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        Drawable drawableRight=getResources().getDrawable(R.mipmap.ly_icon_indicator_right);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        setCompoundDrawables(drawableLeft, null, drawableRight, null);

    }

    //未选中
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // This mirrors onEnter: leavePercent 0 keeps full size and 1 reaches minScale. The icons
        // are removed as soon as leaving starts.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
        setCompoundDrawables(null, null, null, null);
    }

    @Override
    public int getContentLeft() {//确定内容左边

        String text = "";
        Rect bounds = new Rect();
        // The longest line is chosen by character count, not by measured width. An empty title
        // gives zero-width bounds, so left and right both equal the view's centre x.
        if (getText().toString().contains("\n")) {//判断是否有多行，取最长的那一行
            String[] texts = getText().toString().split("\\n");
            for (String s : texts) {
                if (s.length() > text.length()) {
                    text = s;
                }
            }
        } else {
            text = getText().toString();
        }
        getPaint().getTextBounds(text,0,text.length(),bounds);//获取文字长度,rect高度真实内容高度,宽度:0-width
        int contentWidth =bounds.width();
        // The left edge is the view's horizontal centre in its parent, getLeft()+getWidth()/2,
        // minus half the text width. For example, left 100, width 200 and text width 80 give 160.
        return getLeft()+getWidth()/2-contentWidth/2;
    }

    @Override
    public int getContentRight() {//内容右边

        String text = "";
        Rect bounds = new Rect();
        if (getText().toString().contains("\n")) {//判断是否有多行，取最长的那一行
            String[] texts = getText().toString().split("\\n");
            for (String s : texts) {
                if (s.length() > text.length()) {
                    text = s;
                }
            }
        } else {
            text = getText().toString();
        }
        getPaint().getTextBounds(text,0,text.length(),bounds);//获取文字长度,rect高度真实内容高度,宽度:0-width
        int contentWidth =bounds.width();//文字宽度
        // The right edge is the same centre plus half the text width, so with the numbers above it
        // is 240.
        return getLeft()+getWidth()/2+contentWidth/2;
    }

    @Override
    public int getContentTop() {//内容上边

        // FontMetrics:文字矩阵
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;//文本内容高度
        // The top uses the font's top-to-bottom height centred in the view height, whatever the
        // number of lines. The result is relative to this view, not to its parent.
        return (int) (getHeight()/2-contentHeight/2);//内容高度顶点（TextView整体高度/2-真实文字高度/2）
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
