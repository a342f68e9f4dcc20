/*
 * An image span that exposes its drawable as a PreDrawable when it is one and returns null
 * otherwise. getHolder is the only member it adds; the constructors just forward to BaseImageSpan.
 */
package span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;

import drawable.PreDrawable;

public class HolderImageSpan extends BaseImageSpan implements DrawableHolder {

    public HolderImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public PreDrawable getHolder() {
        // Going through resolveDrawable sets the bounds as a side effect once getSize has supplied
        // a height. In BoundedImageSpan, it also picks up a size change.
        Drawable drawable = resolveDrawable();
        return drawable instanceof PreDrawable ? (PreDrawable) drawable : null;
    }

    public HolderImageSpan(@NonNull Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public HolderImageSpan(@NonNull Bitmap b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public HolderImageSpan(@NonNull Drawable d, String source) {
        super(d, source);
    }

    public HolderImageSpan(@NonNull Drawable d, @NonNull String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    public HolderImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public HolderImageSpan(@NonNull Context context, @NonNull Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public HolderImageSpan(@NonNull Context context, int resourceId) {
        super(context, resourceId);
    }

    public HolderImageSpan(@NonNull Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public HolderImageSpan(@NonNull Bitmap b) {
        super(b);
    }

    public HolderImageSpan(@NonNull Context context, @NonNull Bitmap b) {
        super(context, b);
    }

    public HolderImageSpan(@NonNull Context context, @NonNull Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }
}
