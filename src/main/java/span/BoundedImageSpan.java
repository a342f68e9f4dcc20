/*
 * A span that resizes with its drawable when that drawable is a SizedDrawable. Its bounds are
 * recomputed from the reported width and height on first use and whenever isSizeChanged returns
 * true. Other drawables are sized once from their intrinsic dimensions, as in BaseImageSpan.
 */
package span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;

import drawable.SizedDrawable;

public class BoundedImageSpan extends HolderImageSpan implements DrawableHolder {

    /**
     * Constructors only forward to the parent; getHolder is inherited from HolderImageSpan.
     */
    public BoundedImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public Drawable resolveDrawable() {
        Drawable drawable = getDrawable();
        // Until getSize has supplied a line height, the drawable is returned with its current
        // bounds.
        if (this.height == 0) {
            return drawable;
        }
        if (drawable instanceof SizedDrawable) {
            SizedDrawable sizedDrawable = (SizedDrawable) drawable;
            // Recompute the bounds whenever the drawable reports a new size
            if (sizedDrawable.isSizeChanged() || !this.boundsSet) {
                this.boundsSet = true;
                // With a line height of 40 and a reported size of 300 by 150, the bounds become 80
                // wide and 40 tall.
                drawable.setBounds(new Rect(0, 0, (int) ((1.0f * ((float) this.height)) * ((float) sizedDrawable.getWidth()) / sizedDrawable.getHeight()), this.height));
            }
        } else if (!this.boundsSet) {
            this.boundsSet = true;
            // Any other drawable gets the same once-only sizing as in the base class.
            drawable.setBounds(new Rect(0, 0, (int) ((1.0f * ((float) this.height)) * ((float) drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight()), this.height));
        }
        return drawable;
    }

    public BoundedImageSpan(@NonNull Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public BoundedImageSpan(@NonNull Bitmap b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public BoundedImageSpan(@NonNull Drawable d, String source) {
        super(d, source);
    }

    public BoundedImageSpan(@NonNull Drawable d, @NonNull String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    public BoundedImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public BoundedImageSpan(@NonNull Context context, @NonNull Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public BoundedImageSpan(@NonNull Context context, int resourceId) {
        super(context, resourceId);
    }

    public BoundedImageSpan(@NonNull Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public BoundedImageSpan(@NonNull Bitmap b) {
        super(b);
    }

    public BoundedImageSpan(@NonNull Context context, @NonNull Bitmap b) {
        super(context, b);
    }

    public BoundedImageSpan(@NonNull Context context, @NonNull Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }
}
