/*
 * Links a CoordinatorLayout's app bars to a state callback. If the root is a CoordinatorLayout, it
 * turns off nested scrolling on the host's layout and registers an offset listener on each direct
 * AppBarLayout child. Any other root is ignored, and any exception is only printed.
 */
package scroll;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import host.LayoutHost;
import listener.AppBarStateListener;

public class AppBarHelper {

    public static void addAppBarListener(final View root, LayoutHost core, final AppBarStateListener callback) {
        try {
            if (root instanceof CoordinatorLayout) {
                core.getLayout().setNestedScrollEnabled(false);
                for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                    View child = ((ViewGroup) root).getChildAt(i);
                    // The offset runs from 0 when fully expanded down to minus the total scroll
                    // range. With a range of 200, an offset of -200 reports collapsed and not
                    // expanded. Each call adds another listener.
                    if (child instanceof AppBarLayout) {
                        ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                                // Reports whether the app bar is fully expanded and whether it is fully collapsed
                                callback.onStateChanged(offset >= 0, offset + appBarLayout.getTotalScrollRange() <= 0);
                            }
                        });
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

}
