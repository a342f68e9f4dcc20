/*
 * Shows one effect row of a career or race bonus: the constructor looks up the position and effect
 * text views once, and bind fills them from whichever bean is given.
 */
package com.rennotix.autochesstools.adapter.holder.chessInfo;

import android.view.View;
import android.widget.TextView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.holder.BaseViewHolder;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.RaceModel;

public class ChessYokeContentHolder extends BaseViewHolder {

    public TextView tvPos;
    public TextView tvEffect;

    public ChessYokeContentHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    public void bindViews(View itemView) {
        tvPos = itemView.findViewById(R.id.tv_pos);
        tvEffect = itemView.findViewById(R.id.tv_effect);
    }

    /**
     * The career bean wins when both are non-null; when both are null nothing is set, so a
     * recycled row keeps the text of the item it showed before.
     */
    public void bind(CareerModel.EffectsBean careerBean, RaceModel.SkillsBean raceBean) {
        if (careerBean != null) {
            tvEffect.setText(careerBean.getEffect());
            tvPos.setText(careerBean.getNum());
        } else if (raceBean != null) {
            tvEffect.setText(raceBean.getSkill());
            tvPos.setText(raceBean.getNum());
        }
    }
}
