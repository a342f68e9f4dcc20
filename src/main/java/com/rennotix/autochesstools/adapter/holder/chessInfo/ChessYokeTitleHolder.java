/*
 * Shows the header row of a career or race bonus, an icon and a name. The constructor caches both
 * views, and bind fills them from whichever model is non-null.
 */
package com.rennotix.autochesstools.adapter.holder.chessInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.holder.BaseViewHolder;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.RaceModel;

public class ChessYokeTitleHolder extends BaseViewHolder {

    public ImageView ivYokeIcon;
    public TextView tvYokeName;

    public ChessYokeTitleHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    public void bindViews(View itemView) {
        ivYokeIcon = itemView.findViewById(R.id.iv_yokeIcon);
        tvYokeName = itemView.findViewById(R.id.tv_yokeName);
    }


    /**
     * A career model takes priority over a race model; with both null the views keep what a
     * recycled row last showed.
     */
    public void bind(CareerModel careerModel, RaceModel raceModel) {
        if (careerModel != null) {
            // Glide is given the application context rather than the view's, so the request is
            // tied to the application instead of a screen.
            Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(careerModel.getIcon_96()).into(ivYokeIcon);
            tvYokeName.setText(careerModel.getName());
        } else if (raceModel != null) {
            Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(raceModel.getIcon_96()).into(ivYokeIcon);
            tvYokeName.setText(raceModel.getName());
        }
    }
}
