// Stand-in for MagicIndicator's SimplePagerTitleView (JitPack only): a centred title text that
// takes the selected colour when selected and the normal colour otherwise. The in-tree
// le.PageScroller calls arrive here: setPosition = selected (core4), resetPosition = deselected
// (core2), setOffsetAnimated = entering, setOffset = leaving. Field a is the normal colour and
// field core2 the selected colour, the names the app's titles use.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.TextView;

import le.PageRegion;

public class SimplePagerTitleView extends TextView implements PageRegion {
    protected int a;
    protected int core2;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(android.text.TextUtils.TruncateAt.END);
    }

    public int getNormalColor() {
        return a;
    }

    public void setNormalColor(int normalColor) {
        a = normalColor;
    }

    public int getSelectedColor() {
        return core2;
    }

    public void setSelectedColor(int selectedColor) {
        core2 = selectedColor;
    }

    /** onDeselected */
    public void core2(int index, int totalCount) {
        setTextColor(a);
    }

    /** onSelected */
    public void core4(int index, int totalCount) {
        setTextColor(core2);
    }

    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void setPosition(int index, int totalCount) {
        core4(index, totalCount);
    }

    @Override
    public void resetPosition(int index, int totalCount) {
        core2(index, totalCount);
    }

    @Override
    public void setOffset(int index, int totalCount, float leavePercent, boolean leftToRight) {
        onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void setOffsetAnimated(int index, int totalCount, float enterPercent, boolean leftToRight) {
        onEnter(index, totalCount, enterPercent, leftToRight);
    }

    private Rect textBounds() {
        Rect bound = new Rect();
        Paint paint = getPaint();
        String text = getText() == null ? "" : getText().toString();
        paint.getTextBounds(text, 0, text.length(), bound);
        return bound;
    }

    @Override
    public int getContentLeft() {
        return getLeft() + getWidth() / 2 - textBounds().width() / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    @Override
    public int getContentRight() {
        return getLeft() + getWidth() / 2 + textBounds().width() / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }
}
