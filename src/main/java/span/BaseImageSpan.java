/*
 * An image span whose drawable is sized to the text line. getSize records the line height from the
 * font metrics, and resolveDrawable sets bounds once from that height and the drawable's aspect
 * ratio. draw paints the drawable with its top at the text ascent.
 */
package span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import style.CustomSpan;

public class BaseImageSpan extends ImageSpan implements CustomSpan {

    public static final char[] ELLIPSIS = new char[]{'…'};
    public static final char[] TWO_DOT_LEADER = new char[]{'‥'};
    /**
     * Once true, bounds are not recomputed here, even if a later getSize reports another height.
     */
    public boolean boundsSet = false;
    /**
     * Stays zero until getSize receives font metrics; while zero, the drawable keeps its existing
     * bounds.
     */
    public int height = 0;
    public Paint.FontMetricsInt fontMetrics;

    /**
     * Constructors only forward to ImageSpan; sizing happens later, in getSize.
     */
    public BaseImageSpan(Drawable b) {
        super(b);
    }

    public Drawable resolveDrawable() {
        Drawable drawable = getDrawable();
        if (this.height == 0) {
            return drawable;
        }
        if (!this.boundsSet) {
            this.boundsSet = true;
            // The width keeps the intrinsic aspect ratio: a height of 40 with a 100 by 50 drawable
            // gives bounds 80 wide.
            drawable.setBounds(new Rect(0, 0, (int) ((1.0f * ((float) this.height)) * ((float) drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight()), this.height));
        }
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        String s = text.toString().substring(start, end);
        // Ellipsis characters are drawn as text instead of the image
        if (ELLIPSIS[0] == s.charAt(0) || TWO_DOT_LEADER[0] == s.charAt(0)) {
            canvas.save();
            canvas.drawText(s, x, (float) y, paint);
            canvas.restore();
            return;
        }
        Drawable drawable = resolveDrawable();
        canvas.save();
        this.fontMetrics = paint.getFontMetricsInt();
        // The font metrics are refreshed from the paint. The canvas is moved so the drawable's top
        // sits at the baseline plus the ascent.
        canvas.translate(x, ((float) y) + ((float) this.fontMetrics.ascent));
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // A null fm leaves the stored height and metrics unchanged.
        if (fm != null) {
            this.fontMetrics = fm;
            this.height = fm.descent - fm.ascent;
        }
        // The width is the bounds' right edge. With ascent -30 and descent 10, the height is 40,
        // and the 100 by 50 drawable reports 80.
        return resolveDrawable().getBounds().right;
    }

    public BaseImageSpan(@NonNull Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public BaseImageSpan(@NonNull Bitmap b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public BaseImageSpan(@NonNull Drawable d, String source) {
        super(d, source);
    }

    public BaseImageSpan(@NonNull Drawable d, @NonNull String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    public BaseImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public BaseImageSpan(@NonNull Context context, @NonNull Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public BaseImageSpan(@NonNull Context context, int resourceId) {
        super(context, resourceId);
    }

    public BaseImageSpan(@NonNull Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public BaseImageSpan(@NonNull Bitmap b) {
        super(b);
    }

    public BaseImageSpan(@NonNull Context context, @NonNull Bitmap b) {
        super(context, b);
    }

    public BaseImageSpan(@NonNull Context context, @NonNull Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }
}
