/*
 * Connects a ViewPager to a MagicIndicator by registering a page-change listener that forwards all
 * three callbacks to the indicator unchanged. Each bind call adds another listener and removes
 * none, so binding the same pair twice delivers every event twice.
 */
package ie;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ViewPagerBinder {
    /**
     * 支持ViewPager绑定{@link MagicIndicator}
     */
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
