// Stand-in for PictureSelector (io.github.lucksiege:pictureselector; served, but Debian's aapt refuses its
// resources): picking pictures from the device gallery. The gallery is a device: opening it asks the
// system for a picker for the screen's result, which comes back only if a picker (the user) answers it.
// Called members only.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight);
}
