/*
 * Holds one GlideEngine created when the class loads. create, createImageEngine and getInstance
 * all return that same object, so no screen builds its own engine.
 */
package utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * The image engine the picture selector draws its thumbnails and previews with: Glide, sized down
 * to the view when the selector gives a size. One engine serves every screen.
 */
public final class ImageEngineFactory {
    private static final ImageEngine ENGINE = new GlideEngine();

    private ImageEngineFactory() {
    }

    public static ImageEngine create() {
        return ENGINE;
    }

    public static ImageEngine createImageEngine() {
        return ENGINE;
    }

    public static ImageEngine getInstance() {
        return ENGINE;
    }

    static final class GlideEngine implements ImageEngine {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            // Glide.with(context) ties the load to that context's lifecycle, and Glide sizes the
            // image from the view.
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            // override decodes the image at maxWidth by maxHeight pixels instead of the view's
            // size.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }
    }
}
