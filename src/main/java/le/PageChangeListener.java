/*
 * Declares callbacks for scroll progress, scroll-state changes and page selection, plus a setter
 * for PositionData items.
 */
package le;

import java.util.List;

import me.PositionData;

public interface PageChangeListener {

    void onPageScrolled(int i, float v, int i1);

    void onPageScrollStateChanged(int i);

    void onPageSelected(int i);

    void setPageItems(List<PositionData> items);

}
