// Stand-in for PictureSelector (io.github.lucksiege:pictureselector; served, but Debian's aapt refuses its
// resources): picking pictures from the device gallery. The gallery is a device: opening it asks the
// system for a picker for the screen's result, which comes back only if a picker (the user) answers it.
// Called members only.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionModel {
    public final Context context;
    public final int mimeType;
    public ImageEngine imageEngine;
    public CompressFileEngine compressEngine;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int imageSpanCount = 4;
    public int selectionMode;
    public boolean displayCamera;
    public boolean previewImage;
    public boolean selectZoomAnim;
    public boolean gif;
    public final List<LocalMedia> selectedData = new ArrayList<>();
    public String language;
    public boolean fastSlidingSelect;
    public boolean previewVideo;
    public int maxVideoSelectNum;
    public int minVideoSelectNum;
    public int filterVideoMaxSecond;
    public int filterVideoMinSecond;
    public int recordVideoMaxSecond;
    public long filterMaxFileSize;

    PictureSelectionModel(Context context, int mimeType) {
        this.context = context;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PictureSelectionModel setCompressEngine(CompressFileEngine engine) {
        compressEngine = engine;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int num) {
        maxSelectNum = num;
        return this;
    }

    public PictureSelectionModel setMinSelectNum(int num) {
        minSelectNum = num;
        return this;
    }

    public PictureSelectionModel setImageSpanCount(int count) {
        imageSpanCount = count;
        return this;
    }

    public PictureSelectionModel setSelectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel isDisplayCamera(boolean display) {
        displayCamera = display;
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean preview) {
        previewImage = preview;
        return this;
    }

    public PictureSelectionModel isSelectZoomAnim(boolean zoom) {
        selectZoomAnim = zoom;
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        gif = isGif;
        return this;
    }

    public PictureSelectionModel setSelectedData(List<LocalMedia> list) {
        selectedData.clear();
        if (list != null) {
            selectedData.addAll(list);
        }
        return this;
    }

    public PictureSelectionModel setLanguage(String language) {
        this.language = language;
        return this;
    }

    public PictureSelectionModel setLanguage(int language) {
        this.language = String.valueOf(language);
        return this;
    }

    public PictureSelectionModel isFastSlidingSelect(boolean fast) {
        fastSlidingSelect = fast;
        return this;
    }

    public PictureSelectionModel isPreviewVideo(boolean preview) {
        previewVideo = preview;
        return this;
    }

    public PictureSelectionModel setMaxVideoSelectNum(int num) {
        maxVideoSelectNum = num;
        return this;
    }

    public PictureSelectionModel setMinVideoSelectNum(int num) {
        minVideoSelectNum = num;
        return this;
    }

    public PictureSelectionModel setFilterVideoMaxSecond(int second) {
        filterVideoMaxSecond = second;
        return this;
    }

    public PictureSelectionModel setFilterVideoMinSecond(int second) {
        filterVideoMinSecond = second;
        return this;
    }

    public PictureSelectionModel setRecordVideoMaxSecond(int second) {
        recordVideoMaxSecond = second;
        return this;
    }

    public PictureSelectionModel setFilterMaxFileSize(long size) {
        filterMaxFileSize = size;
        return this;
    }

    /**
     * Opens the gallery for a result: asks the system for a picker of the type (ACTION_PICK) for the
     * calling screen's result. A pick answers RESULT_OK with the picked LocalMedia list under
     * PictureConfig.EXTRA_RESULT_SELECTION (what obtainSelectorList reads); backing out answers nothing.
     */
    public void forResult(int requestCode) {
        if (context instanceof Activity) {
            // Only the mime type reaches the system picker. The counts, engines, selected data,
            // language and filters set above are kept but never applied, while the library's own
            // selector screen applies them. TYPE_ALL picks images only here, while the library
            // lists both images and videos.
            Intent pick = new Intent(Intent.ACTION_PICK).setType(mimeType == SelectMimeType.ofVideo() ? "video/*" : "image/*");
            ((Activity) context).startActivityForResult(pick, requestCode);
        }
    }
}
