/*
 * Shows one image from a URL as a shareable preview. onCreateView reads the URL string from the
 * arguments, inflates the layout and calls initViews, which finds the image view and loads the URL
 * into it through Glide using the application context.
 */
package com.rennotix.autochesstools.fragment.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.fragment.dialog.BaseImageShareDialog;

import androidx.annotation.NonNull;

public class PreviewShareDialog extends BaseImageShareDialog {

    /**
     * Bundle key for the image URL string.
     */
    public static final String IMG_URL_ARG = "imgurl";

    public ImageView previewImage;

    public String imageUrl;

    @Override
    public void initViews() {
        super.initViews();
        previewImage = rootView.findViewById(R.id.pre_image);
        // With no arguments or no URL the view is left empty and no load is started.
        if (imageUrl != null) {
            Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(imageUrl).into(previewImage);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            imageUrl = getArguments().getString(IMG_URL_ARG);
        }
        rootView = inflater.inflate(R.layout.heihe_share_pre_view, container);
        initViews();
        return rootView;
    }
}
