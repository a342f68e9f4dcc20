/*
 * Supplies HHNineGridView with the picture list and two hooks: a factory for each cell's view and
 * the tap action. It is Serializable with a transient context, so the list is what gets serialized
 * and the stored context does not.
 */
package com.rennotix.autochesstools.view.nineGrid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.ninegrid.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Feeds an HHNineGridView its pictures; a tap on a picture opens HHImagePreviewActivity on it
 * (extras IMAGE_INFO and CURRENT_ITEM, as the app's other preview callers pass them).
 */
public class HHNineGridViewAdapter implements Serializable {

    protected transient Context context;
    private List<ImageInfo> imageInfo;

    public HHNineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void setImageInfoList(List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }

    public SimpleDraweeView generateImageView(Context context) {
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        // Corners are rounded to 4dp, which is a 12px radius at density 3. This uses the context
        // passed in, not the stored field.
        imageView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(4 * context.getResources().getDisplayMetrics().density));
        return imageView;
    }

    public void onImageItemClick(Context context, HHNineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        Intent intent = new Intent(context, HHImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        // The cast requires the list to be Serializable, as an ArrayList is. The preview reads it
        // back under the same key, and CURRENT_ITEM picks the page it opens on.
        bundle.putSerializable("IMAGE_INFO", (Serializable) imageInfo);
        bundle.putInt("CURRENT_ITEM", index);
        intent.putExtras(bundle);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK or the platform throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
