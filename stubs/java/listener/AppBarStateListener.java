// Stand-in for SmartRefreshLayout's coordinator-layout listener, as the tree's scroll.AppBarHelper
// names it: told, on each app bar offset change, whether the bar is fully expanded and whether it
// is fully collapsed.
package listener;

public interface AppBarStateListener {
    void onStateChanged(boolean expanded, boolean collapsed);
}
