/*
 * setAdapter rebuilds every child image view from the adapter's list and fixes the column and row
 * counts. onMeasure then derives one square cell size from the width, and onLayout places the
 * children row by row at that size. The image loader is static and shared by every grid, so it
 * must be set before setAdapter for thumbnails to be requested. Taps go back to the adapter, which
 * decides what happens next.
 */
package com.rennotix.autochesstools.view.nineGrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.ninegrid.ImageInfo;

import java.util.List;

/**
 * The app's nine-grid of post pictures: up to nine square pictures in rows of three (one picture
 * alone takes two thirds of the width); a tap opens the adapter's preview. Pictures are drawn by
 * the loader set with setImageLoader (j8.FrescoImageLoader).
 */
public class HHNineGridView extends ViewGroup {

    /** Draws one picture of the grid. */
    public interface ImageLoader {
        void displayImage(Context context, SimpleDraweeView imageView, String url);

        Bitmap loadBitmap(String url);
    }

    public static final int MAX_COUNT = 9;
    /**
     * Static, so one loader serves every grid in the process. When it is null, the views are still
     * added but nothing is drawn into them.
     */
    private static ImageLoader imageLoader;

    private HHNineGridViewAdapter adapter;
    private int gridSpacing;
    /**
     * columnCount and rowCount are set only by setAdapter, and only when there is at least one
     * picture. onLayout divides by columnCount, but with no children its loop never runs, so the
     * initial zero is never used.
     */
    private int columnCount;
    private int rowCount;
    /**
     * Side of each square cell in pixels. onMeasure computes it and onLayout reuses it, so layout
     * relies on a measure having run first.
     */
    private int gridSize;

    public HHNineGridView(Context context) {
        this(context, null);
    }

    public HHNineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3dp between cells, truncated to whole pixels: at density 2.75 that is 8.25, stored as 8.
        gridSpacing = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public HHNineGridViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(HHNineGridViewAdapter adapter) {
        this.adapter = adapter;
        // Old children are removed first, so calling setAdapter again never stacks pictures. A
        // null adapter or a null or empty list hides the whole view.
        removeAllViews();
        List<ImageInfo> infos = adapter == null ? null : adapter.getImageInfo();
        if (infos == null || infos.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Pictures past the ninth are left out of the grid, but the click handler still hands the
        // full list to the preview.
        int count = Math.min(infos.size(), MAX_COUNT);
        // Example: 4 pictures give 2 columns and 2 rows; 7 give 3 columns and (7+2)/3 = 3 rows; 2
        // give 2 columns and 1 row.
        columnCount = count == 4 ? 2 : Math.min(count, 3);
        rowCount = (count + columnCount - 1) / columnCount;
        for (int i = 0; i < count; i++) {
            final int index = i;
            SimpleDraweeView imageView = adapter.generateImageView(getContext());
            // index is the grid position. The list is read from the adapter at tap time, so a
            // later setImageInfoList is what the preview receives.
            imageView.setOnClickListener(v -> adapter.onImageItemClick(getContext(), this, index, adapter.getImageInfo()));
            addView(imageView);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), imageView, infos.get(i).getThumbnailUrl());
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int count = getChildCount();
        // With no children, or a width of 0, the view measures 0 high.
        if (count > 0 && width > 0) {
            int inner = width - getPaddingLeft() - getPaddingRight();
            // One picture gets two thirds of the inner width. Otherwise three cells and two gaps
            // fill it: width 300, no padding and spacing 9 give (300-18)/3 = 94 per cell, while a
            // single picture gets 200.
            gridSize = count == 1 ? inner * 2 / 3 : (inner - gridSpacing * 2) / 3;
            int cell = MeasureSpec.makeMeasureSpec(gridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(cell, cell);
            }
            // Height ignores heightMeasureSpec: rows of cells plus the gaps between them. Three
            // rows of cell 94 with spacing 9 give 282 + 18 = 300, plus vertical padding.
            height = gridSize * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Four pictures use two columns of normal-size cells, so the 2x2 block leaves the
            // third column empty.
            int left = getPaddingLeft() + (i % columnCount) * (gridSize + gridSpacing);
            int top = getPaddingTop() + (i / columnCount) * (gridSize + gridSpacing);
            child.layout(left, top, left + gridSize, top + gridSize);
        }
    }
}
