/*
 * Fills a downward-pointing arrow sized to the drawable's bounds. It has a tip at bottom centre,
 * two diagonal arms reaching the left and right edges at mid-height, and a vertical shaft up to
 * the top edge. The outline is rebuilt only when the bounds change, then filled with the inherited
 * paint.
 */
package drawables;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class ArrowDrawable extends BaseDrawable {
    public int lastWidth = 0;
    public int lastHeight = 0;
    public Path path = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // The cached path is reused until width or height differ from the last build. Both start
        // at 0, so the first draw with non-empty bounds builds it.
        if (lastWidth != width || lastHeight != height) {
            // Stroke thickness scales with width: for width 225, arrowLine is 30, strokeWidth45 is
            // about 21.2 and strokeWidthROOT2 about 42.4.
            int arrowLine = width * 30 / 225;
            path.reset();
            float strokeWidth45 = arrowLine * 0.70710678118655f;
            float strokeWidthROOT2 = arrowLine / 0.70710678118655f;
            // first diagonal line
            path.moveTo(width / 2.0f, height);
            path.lineTo(0, height / 2.0f);
            path.lineTo(strokeWidth45, height / 2.0f - strokeWidth45);
            path.lineTo(width / 2.0f - arrowLine / 2.0f, height - strokeWidthROOT2 - arrowLine / 2.0f);
            // line
            path.lineTo(width / 2.0f - arrowLine / 2.0f, 0);
            path.lineTo(width / 2.0f + arrowLine / 2.0f, 0);
            path.lineTo(width / 2.0f + arrowLine / 2.0f, height - strokeWidthROOT2 - arrowLine / 2.0f);
            // second diagonal line
            path.lineTo(width - strokeWidth45, height / 2.0f - strokeWidth45);
            path.lineTo(width, height / 2.0f);
            path.close();
            lastWidth = width;
            lastHeight = height;
        }
        canvas.drawPath(path, paint);
    }
}
