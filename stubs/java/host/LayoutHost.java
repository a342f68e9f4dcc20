// Stand-in for SmartRefreshLayout's refresh kernel, as the tree's scroll.AppBarHelper names it:
// the helper only asks it for its layout and turns that layout's nested scrolling off.
package host;

public interface LayoutHost {
    Layout getLayout();

    /** The refresh layout as AppBarHelper uses it. */
    interface Layout {
        void setNestedScrollEnabled(boolean enabled);
    }
}
