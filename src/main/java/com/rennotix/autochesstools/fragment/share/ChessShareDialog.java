/*
 * Builds the share card for one chess piece. onCreateView reads a ChessModel from the arguments,
 * inflates the layout and calls initViews, then bindChess. initViews fills the widget fields from
 * rootView, and bindChess writes into those fields, so it must run after initViews. bindChess sets
 * the name, loads the card art twice (foreground and background) and a rounded icon through Glide,
 * and colours the quality label. It also fills a horizontal list of race and career entries
 * produced by buildYokeList.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.DisplayUtils;
import utils.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.tools.gameinfo.ChessYokeAdapter;
import com.rennotix.autochesstools.fragment.dialog.BaseImageShareDialog;
import com.rennotix.autochesstools.model.tools.CareerModel;
import com.rennotix.autochesstools.model.tools.ChessDetailYokeModel;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.RaceModel;

import androidx.annotation.NonNull;

import j8.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.List;

import p7.api;

public class ChessShareDialog extends BaseImageShareDialog {

    /**
     * Bundle key under which callers store the Serializable ChessModel; onCreateView reads it back
     * with getSerializable.
     */
    public static final String MODEL_ARG = "model";

    public ImageView bigBgImage;
    public ImageView bigImage;
    public ImageView cardImage;
    public TextView qualityText;
    public TextView nameText;
    public RecyclerView yokeList;

    /**
     * Stays null when the dialog has no arguments or the key is missing; bindChess then returns at
     * once and the widgets keep their layout defaults.
     */
    public ChessModel chessModel;

    @Override
    public void initViews() {
        // Base setup runs before this class's lookups; every lookup here needs rootView to be
        // inflated already.
        super.initViews();
        bigBgImage = rootView.findViewById(R.id.iv_big_bg);
        bigImage = rootView.findViewById(R.id.iv_big);
        cardImage = rootView.findViewById(R.id.iv_image);
        nameText = rootView.findViewById(R.id.tv_name);
        qualityText = rootView.findViewById(R.id.tv_quality);
        yokeList = rootView.findViewById(R.id.rv_yoke);
    }

    /**
     * All race entries come first, then all career entries, each group in the order of the piece's
     * id arrays. For example, one race id and two career ids give three entries: race, career,
     * career. A null or empty id array adds nothing for that group.
     */
    public final List<ChessDetailYokeModel> buildYokeList() {
        List<ChessDetailYokeModel> yokeModelList = new ArrayList<>();
        if (chessModel.getListRaceId() != null && chessModel.getListRaceId().length > 0) {
            for (int i = 0; i < chessModel.getListRaceId().length; i++) {
                // Each race id is resolved against the full race list held by api's single
                // instance. The result is used directly, so the id must be present in that list.
                RaceModel race = CommonUtils.getRaceById(api.getInstance().getRaces(), chessModel.getListRaceId()[i]);
                ChessDetailYokeModel chessDetailYokeModel = new ChessDetailYokeModel();
                chessDetailYokeModel.setImageurl(race.getIcon_96());
                chessDetailYokeModel.setName(race.getName());
                chessDetailYokeModel.setExplain(race.getRacialSkills());
                chessDetailYokeModel.setSkills(race.getSkills());
                // Race entries carry skills and a race model; effects and the career model stay
                // null so the adapter can tell the two kinds apart.
                chessDetailYokeModel.setEffects(null);
                chessDetailYokeModel.setRaceModel(race);
                chessDetailYokeModel.setCareerModel(null);
                yokeModelList.add(chessDetailYokeModel);
            }
        }
        if (chessModel.getListCareerId() != null && chessModel.getListCareerId().length > 0) {
            for (int i = 0; i < chessModel.getListCareerId().length; i++) {
                CareerModel career = CommonUtils.getCareerById(api.getInstance().getCareers(), chessModel.getListCareerId()[i]);
                ChessDetailYokeModel chessDetailYokeModel = new ChessDetailYokeModel();
                chessDetailYokeModel.setImageurl(career.getIcon_96());
                chessDetailYokeModel.setName(career.getName());
                chessDetailYokeModel.setExplain(career.getCareerEffect());
                chessDetailYokeModel.setSkills(null);
                // Career entries are the mirror case: effects and the career model are set, while
                // skills and the race model are null.
                chessDetailYokeModel.setEffects(career.getEffects());
                chessDetailYokeModel.setRaceModel(null);
                chessDetailYokeModel.setCareerModel(career);
                yokeModelList.add(chessDetailYokeModel);
            }
        }
        return yokeModelList;
    }

    public final void bindChess() {
        if (chessModel == null) {
            return;
        }
        // The name is set even when no context is available; everything below needs one.
        nameText.setText(chessModel.getName());
        if (getContext() != null) {
            Glide.with(getContext()).load(ImageLoader.getImageUrl(chessModel.getCardImg())).into(bigImage);

            Glide.with(getContext()).load(ImageLoader.getImageUrl(chessModel.getCardImg())).into(bigBgImage);

            // The 7 dp corner radius is converted to pixels for the current screen density, with
            // every corner flag set to true.
            RoundedCornerTransform transformation = new RoundedCornerTransform(getContext(), DisplayUtils.dpToPx(getContext(), 7.0F));
            transformation.setCorners(true, true, true, true);

            RequestOptions options = new RequestOptions().transform(transformation);
            Glide.with(getContext()).asBitmap().load(ImageLoader.getImageUrl(chessModel.getIcon())).apply(options).into(cardImage);
            // Only called inside the context check, because setQualityText reads strings and
            // colours through the fragment's resources.
            setQualityText(chessModel.getCardQuality());

            ChessYokeAdapter chessYokeAdapter = new ChessYokeAdapter(getContext(), buildYokeList());
            // A horizontal layout, so the race and career badges run in one scrollable row.
            yokeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            yokeList.setAdapter(chessYokeAdapter);
            yokeList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares the quality text with the localized rare, superior, epic and legend strings and
     * shows the match in its colour. For example, a value equal to the epic string shows that
     * string in purple. Any other value, an empty string or null falls back to the normal label
     * with the default colour.
     */
    public final void setQualityText(String quality) {
        if (!TextUtils.isEmpty(quality)) {
            if (quality.equals(getString(R.string.hh_chess_quality_rare))) {
                qualityText.setText(getString(R.string.hh_chess_quality_rare));
                qualityText.setTextColor(getResources().getColor(R.color.chess_image_bg_green));
            } else if (quality.equals(getString(R.string.hh_chess_quality_superior))) {
                qualityText.setText(getString(R.string.hh_chess_quality_superior));
                qualityText.setTextColor(getResources().getColor(R.color.chess_image_bg_blue));
            } else if (quality.equals(getString(R.string.hh_chess_quality_epic))) {
                qualityText.setText(getString(R.string.hh_chess_quality_epic));
                qualityText.setTextColor(getResources().getColor(R.color.chess_image_bg_purple));
            } else if (quality.equals(getString(R.string.hh_chess_quality_legend))) {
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
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read before inflation so chessModel is set by the time bindChess runs.
            chessModel = (ChessModel) getArguments().getSerializable(MODEL_ARG);
        }
        rootView = inflater.inflate(R.layout.heihe_share_chess_view, container);
        initViews();
        bindChess();
        return rootView;
    }

}
