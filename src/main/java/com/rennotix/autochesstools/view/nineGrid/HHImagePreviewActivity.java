/*
 * Builds a ViewPager in code with no layout file, and gives it an adapter that creates one
 * SimpleDraweeView per page on demand and removes it when the pager drops that page. The picture
 * list comes from the launching intent. When the extras or the list are missing, the pager has no
 * pages. Every page closes the activity when tapped.
 */
package com.rennotix.autochesstools.view.nineGrid;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import utils.ImageLoader;

/**
 * Full-screen picture preview: extras IMAGE_INFO (ArrayList of ImageInfo) and CURRENT_ITEM (the
 * picture shown first); swipe between the big images, a tap closes it.
 */
public class HHImagePreviewActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Unchecked cast: the IMAGE_INFO extra must be a serialized List of ImageInfo, as
        // HHNineGridViewAdapter puts it. Missing extras or a missing key give null here.
        List<ImageInfo> infos = extras == null ? null : (List<ImageInfo>) extras.getSerializable("IMAGE_INFO");
        // Falling back to an empty list keeps getCount and get from ever seeing null. With no
        // pictures the screen is just black.
        final List<ImageInfo> images = infos == null ? new ArrayList<>() : infos;
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the view itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                SimpleDraweeView view = new SimpleDraweeView(container.getContext());
                // FIT_CENTER shows the whole picture inside the page, with the black background
                // around it.
                view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                // Loads the big image, not the thumbnail, via utils.ImageLoader.getImageUrl.
                // String.valueOf turns that result into text for Uri.parse.
                view.setImageURI(Uri.parse(String.valueOf(ImageLoader.getImageUrl(images.get(position).getBigImageUrl()))));
                view.setOnClickListener(v -> finish());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Set before setContentView. ViewPager clamps an index outside 0..count-1 to the first or
        // last page, and ignores it when there are no pages.
        pager.setCurrentItem(extras == null ? 0 : extras.getInt("CURRENT_ITEM", 0));
        setContentView(pager);
    }
}
