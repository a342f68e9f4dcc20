/*
 * ORs the underline flag into the current paint flags, which keeps the other flags, and turns on
 * anti-aliasing for the view's paint.
 */
package util;

import android.graphics.Paint;
import android.widget.TextView;

/** Small text styles the screens apply to a view. */
public class ViewStyler {

    /** Underlines the whole text (a link-like label such as "translate"). */
    public static void applyUnderline(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }
}
