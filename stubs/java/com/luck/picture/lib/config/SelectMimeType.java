// Stand-in for PictureSelector (io.github.lucksiege:pictureselector; served, but Debian's aapt refuses its
// resources): picking pictures from the device gallery. The gallery is a device: opening it asks the
// system for a picker for the screen's result, which comes back only if a picker (the user) answers it.
// Called members only.
package com.luck.picture.lib.config;

public final class SelectMimeType {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private SelectMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }
}
