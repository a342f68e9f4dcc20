// Stand-in for PictureSelector (io.github.lucksiege:pictureselector; served, but Debian's aapt refuses its
// resources): picking pictures from the device gallery. The gallery is a device: opening it asks the
// system for a picker for the screen's result, which comes back only if a picker (the user) answers it.
// Called members only.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * This class is Serializable here, so results travel as a serializable extra, while the library's
 * LocalMedia is Parcelable and carries many more fields.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String realPath;
    private String compressPath;
    private boolean compressed;
    private int width;
    private int height;
    private long size;
    private String mimeType;
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
