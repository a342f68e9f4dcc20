/*
 * Builds the share card for one equipment item, following the same steps as the chess card.
 * onCreateView inflates the layout, reads an EquipModel from the arguments, and calls initViews
 * and then bindEquip. bindEquip sets the name and loads the icon with rounded corners. It also
 * maps the equipment quality to a coloured label, and shows the attribute and effect texts only
 * when they are non-empty.
 */
package com.rennotix.autochesstools.fragment.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import utils.DisplayUtils;
import utils.ImageLoader;
import utils.KLogger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.fragment.dialog.BaseImageShareDialog;
import com.rennotix.autochesstools.model.tools.EquipModel;

import j8.RoundedCornerTransform;

public class EquipShareDialog extends BaseImageShareDialog {

    /**
     * Bundle key for the Serializable EquipModel passed in by callers.
     */
    public static final String MODEL_ARG = "model";

    public ImageView equipImage;
    public TextView qualityText;
    public TextView nameText;
    public TextView describeText;
    public TextView effectText;

    /**
     * Null when no arguments were given; bindEquip then leaves every widget untouched.
     */
    public EquipModel equipModel;

    @Override
    public void initViews() {
        super.initViews();
        equipImage = rootView.findViewById(R.id.iv_equip);
        nameText = rootView.findViewById(R.id.tv_name);
        qualityText = rootView.findViewById(R.id.tv_quality);
        describeText = rootView.findViewById(R.id.tv_describe);
        effectText = rootView.findViewById(R.id.tv_effect);
    }

    public final void bindEquip() {
        if (equipModel == null) {
            return;
        }
        nameText.setText(equipModel.getName());
        // The icon, quality and texts are bound only while a context is available, because Glide
        // and the resource lookups need one.
        if (getContext() != null) {
            KLogger.logDebug("equipModel.getEquipmentIcon()==" + equipModel.getEquipmentIcon());
            // Uses a 4 dp radius converted to pixels, smaller than the 7 dp used on the chess
            // icon.
            RoundedCornerTransform transform = new RoundedCornerTransform(getContext(), DisplayUtils.dpToPx(getContext(), 4.0F));
            transform.setCorners(true, true, true, true);
            RequestOptions options = new RequestOptions().transform(transform);

            Glide.with(getContext()).load(ImageLoader.getImageUrl(equipModel.getEquipmentIcon())).apply(options).into(equipImage);
            setQualityText(equipModel.getEquipmentQuality());
            if (!TextUtils.isEmpty(equipModel.getEquipmentAttribute())) {
                describeText.setText(equipModel.getEquipmentAttribute());
            } else {
                // GONE rather than an empty text, so the view takes no space on the shared card.
                describeText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(equipModel.getEquipmentEffect())) {
                effectText.setText(equipModel.getEquipmentEffect());
            } else {
                effectText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Equipment qualities are stored as colour names and are shown with the chess quality words:
     * green maps to rare, blue to superior, purple to epic, and orange to legend. For example, a
     * value equal to the blue string shows the superior label in blue. Anything else, or empty
     * input, shows the normal label in the default colour.
     */
    public final void setQualityText(String quality) {
        if (!TextUtils.isEmpty(quality)) {
            if (quality.equals(getString(R.string.hh_equip_quality_green))) {
                qualityText.setText(getString(R.string.hh_chess_quality_rare));
                qualityText.setTextColor(getResources().getColor(R.color.chess_image_bg_green));
            } else if (quality.equals(getString(R.string.hh_equip_quality_blue))) {
                qualityText.setText(getString(R.string.hh_chess_quality_superior));
                qualityText.setTextColor(getResources().getColor(R.color.chess_image_bg_blue));
            } else if (quality.equals(getString(R.string.hh_equip_quality_purple))) {
                qualityText.setText(getString(R.string.hh_chess_quality_epic));
                qualityText.setTextColor(getResources().getColor(R.color.chess_image_bg_purple));
            } else if (quality.equals(getString(R.string.hh_equip_quality_orange))) {
                qualityText.setText(getString(R.string.hh_chess_quality_legend));
                qualityText.setTextColor(getResources().getColor(R.color.chess_image_bg_orange));
            } else {
                qualityText.setText(getString(R.string.hh_chess_quality_normal));
                qualityText.setTextColor(getResources().getColor(R.color.chess_image_bg_default));
            }
        } else {
            qualityText.setText(getString(R.string.hh_chess_quality_normal));
            qualityText.setTextColor(getResources().getColor(R.color.chess_image_bg_default));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.heihe_share_equip_view, container);
        // Reading the arguments after inflation is harmless here, since neither step depends on
        // the other; both happen before initViews and bindEquip.
        if (getArguments() != null) {
            equipModel = (EquipModel) getArguments().getSerializable(MODEL_ARG);
        }
        initViews();
        bindEquip();
        return rootView;
    }

}
