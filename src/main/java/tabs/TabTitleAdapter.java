/*
 * Supplies a pager indicator with one colour-changing text title per list entry and a rounded line
 * under the selected one; tapping a title moves the ViewPager to that title's index. The list,
 * pager and spacing are read as each title is created, so a later change to titleSpacing only
 * reaches titles created afterwards.
 */
package tabs;

import android.content.Context;
import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.List;

import le.PageAdapter;
import le.PageChangeListener;
import le.PageScroller;
import utils.DisplayUtils;

/**
 * Text tabs for a pager: one title per entry of the list, a tap selects that page, and a line
 * under the selected title. The title spacing is the horizontal padding of each title, in dp.
 */
public class TabTitleAdapter extends PageAdapter {

    public final ViewPager viewPager;
    public final List<String> titles;
    /**
     * Padding in dp on each side of a title: 10 gives 10dp left and 10dp right, converted to
     * pixels with the context's density.
     */
    public int titleSpacing = 10;

    public TabTitleAdapter(ViewPager viewPager, List<String> titles) {
        this.viewPager = viewPager;
        this.titles = titles;
    }

    public void setTitleSpacing(int titleSpacing) {
        this.titleSpacing = titleSpacing;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of failing.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public PageScroller createPage(Context context, final int index) {
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        // index must lie within titles, or List.get throws.
        titleView.setText(titles.get(index));
        titleView.setTextSize(15);
        titleView.setNormalColor(Color.parseColor("#FF8A8F9C"));
        titleView.setSelectedColor(Color.parseColor("#FF222222"));
        int padding = DisplayUtils.dp2px(context, titleSpacing);
        titleView.setPadding(padding, 0, padding, 0);
        // The lambda keeps this title's own index, so each title selects its own page.
        titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return titleView;
    }

    @Override
    public PageChangeListener createListener(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setLineHeight(DisplayUtils.dp2px(context, 3));
        indicator.setRoundRadius(DisplayUtils.dp2px(context, 2));
        indicator.setColors(Color.parseColor("#FFFDC528"));
        return indicator;
    }
}
