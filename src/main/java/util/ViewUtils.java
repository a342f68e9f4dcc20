/*
 * adjustLayout makes the given view visible and ignores a null view.
 */
package util;

import android.view.View;

/**
 * Rows a screen offers depending on the build: the profile editor's country row is always offered.
 */
public class ViewUtils {

    public static void adjustLayout(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
