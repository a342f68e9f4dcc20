/*
 * Fills a share card with one player's record: profile and rank statistics, recent matches,
 * most-used heroes, yoke records and a checked mode button. onCreateView inflates the layout,
 * copies the Serializable arguments into the public fields, then calls initViews, which binds
 * every section from those fields. The match, hero and yoke sections each have a yes/no layout
 * pair. A null or empty list shows the no layout and skips its bind method, so initViews only
 * passes non-empty lists to bindLatelyRecords, bindCommonHeroes and bindYokeRecords.
 */
package com.rennotix.autochesstools.fragment.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.KLogger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.record.CommonHeroGridViewAdapter;
import com.rennotix.autochesstools.adapter.record.RecordFragmentYokeAdapter;
import com.rennotix.autochesstools.adapter.record.RecordShareLatelyRecordAdapter;
import com.rennotix.autochesstools.fragment.dialog.BaseImageShareDialog;
import com.rennotix.autochesstools.model.record.HeroPickData;
import com.rennotix.autochesstools.model.record.MatchDataModel;
import com.rennotix.autochesstools.model.record.MineGameInfoModel;
import com.rennotix.autochesstools.model.record.RecordData;
import com.rennotix.autochesstools.model.record.RecordYokeData;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;
import com.rennotix.autochesstools.view.ArcProgressView;

import i8.CommunityHelper;

import java.util.ArrayList;
import java.util.List;

public class RecordShareDialog extends BaseImageShareDialog {
    /**
     * Starts as an empty list, but onCreateView replaces it with whatever is stored under
     * RECORD_KEY. A missing key makes it null, which initViews treats the same as empty.
     */
    public List<RecordData> records = new ArrayList<>();
    /**
     * Stays null until onCreateView reads YOKE_KEY, and initViews treats null the same as an empty
     * list.
     */
    public List<RecordYokeData> yokeRecords;
    /**
     * Bundle keys read in onCreateView. Each value is read with getSerializable and cast, so a
     * value of the wrong outer type throws ClassCastException there, while the element types of
     * the lists are not checked by the cast.
     */
    public static final String GAME_INFO_KEY = "gameInfo";
    public static final String RECORD_KEY = "record";
    public static final String CHESS_KEY = "chess";
    public static final String YOKE_KEY = "yoke";
    public static final String TYPE_KEY = "type";

    /**
     * May stay null when the argument is absent, and bindGameInfo then binds a freshly constructed
     * model instead.
     */
    public MineGameInfoModel gameInfo;
    public List<HeroPickData> heroPicks;

    /**
     * Chooses the checked radio button in bindRadioType. It is 0 when there are no arguments at
     * all, and 1 when there are arguments but TYPE_KEY is missing.
     */
    public int shareType;

    @Override
    public void initViews() {
        super.initViews();

        /**
         * 绑定游戏信息
         */
        bindGameInfo(getActivity(), gameInfo);

        bindRadioType();

        RelativeLayout layout_yes = rootView.findViewById(R.id.record_layout_yes);
        LinearLayout layout_no = rootView.findViewById(R.id.record_layout_no);

        // Each section follows the same rule. For example, a list of three records shows
        // record_layout_yes and binds it, while null or an empty list shows record_layout_no and
        // never builds the adapter.
        if (records != null && records.size() > 0) {
            layout_yes.setVisibility(View.VISIBLE);
            layout_no.setVisibility(View.GONE);
            bindLatelyRecords(getActivity(), records);
        } else {
            layout_yes.setVisibility(View.GONE);
            layout_no.setVisibility(View.VISIBLE);
        }

        RelativeLayout chess_layout_yes = rootView.findViewById(R.id.chess_layout_yes);
        LinearLayout chess_layout_no = rootView.findViewById(R.id.chess_layout_no);

        if (heroPicks != null && heroPicks.size() > 0) {
            chess_layout_yes.setVisibility(View.VISIBLE);
            chess_layout_no.setVisibility(View.GONE);
            bindCommonHeroes(getActivity(), heroPicks);
        } else {
            chess_layout_yes.setVisibility(View.GONE);
            chess_layout_no.setVisibility(View.VISIBLE);
        }

        RelativeLayout yoke_layout_yes = rootView.findViewById(R.id.yoke_layout_yes);
        LinearLayout yoke_layout_no = rootView.findViewById(R.id.yoke_layout_no);

        if (yokeRecords != null && yokeRecords.size() > 0) {
            yoke_layout_yes.setVisibility(View.VISIBLE);
            yoke_layout_no.setVisibility(View.GONE);
            bindYokeRecords(getActivity(), yokeRecords);
        } else {
            yoke_layout_no.setVisibility(View.VISIBLE);
            yoke_layout_yes.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a vertical list of hero picks with CommonHeroGridViewAdapter, despite the adapter's
     * grid name, because the layout manager is a LinearLayoutManager.
     */
    public final void bindCommonHeroes(final Activity activity, List<HeroPickData> heroPicks) {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_frag_main_record_common_hero);
        CommonHeroGridViewAdapter adapter = new CommonHeroGridViewAdapter(activity, heroPicks);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off so that this list does not take part in nested scrolling
        // with its scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Binds the profile header and the newest season's statistics. Every empty text falls back to
     * a fixed default, so no field is left showing stale layout text except the avatar, which is
     * only loaded when a URL exists.
     */
    @SuppressLint("SetTextI18n")
    public final void bindGameInfo(final Activity activity, MineGameInfoModel info) {
        // A null model is replaced, so every getter below runs on an object rather than on null.
        if (info == null) {
            info = new MineGameInfoModel();
        }

        ImageView avatar = (ImageView) rootView.findViewById(R.id.civ_item_avatar);
        TextView nikeName = (TextView) rootView.findViewById(R.id.tv_nikename);
        TextView gameId = (TextView) rootView.findViewById(R.id.tv_gameid);
        TextView season_normal = (TextView) rootView.findViewById(R.id.tv_season_name);

        LinearLayout serverlayout_normal = (LinearLayout) rootView.findViewById(R.id.ll_server);
        TextView serverName_normal = (TextView) rootView.findViewById(R.id.tv_server_name);
        ArcProgressView arcProgressView = (ArcProgressView) rootView.findViewById(R.id.arcProgressView);

        ImageView mPawnIcon = (ImageView) rootView.findViewById(R.id.hh_record_level_icon);
        TextView scaleText = (TextView) rootView.findViewById(R.id.hh_record_level_value);
        TextView mRankText = (TextView) rootView.findViewById(R.id.hh_record_gamelevel);
        TextView season = (TextView) rootView.findViewById(R.id.hh_record_seasonname);
        LinearLayout serverlayout = (LinearLayout) rootView.findViewById(R.id.server_layout);

        TextView serverName = (TextView) rootView.findViewById(R.id.hh_record_servername);
        TextView grade = (TextView) rootView.findViewById(R.id.hh_record_grade);
        TextView combatCount = (TextView) rootView.findViewById(R.id.hh_record_game_totalcount);
        TextView averageRank = (TextView) rootView.findViewById(R.id.hh_record_game_averagerank);
        TextView maxRankView = (TextView) rootView.findViewById(R.id.hh_record_game_highlevel);
        TextView mvmCnt = (TextView) rootView.findViewById(R.id.hh_record_game_mvpcount);


        TextView mvpproView = (TextView) rootView.findViewById(R.id.hh_record_game_mvpchance);

        KLogger.print("getAvatar===" + info.getAvatar());
        if (!TextUtils.isEmpty(info.getAvatar())) {
            // Glide is tied to the application context, not to this fragment, so the load is not
            // bound to the dialog's lifecycle. CircleCrop crops the bitmap to a circle, and the
            // default header is shown while loading and on error.
            Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                    .asBitmap()
                    .load(info.getAvatar())
                    .error(R.mipmap.ly_default_header)
                    .placeholder(R.mipmap.ly_default_header)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(avatar);
        }

        // INVISIBLE rather than GONE keeps the name's space, so the views beside it do not shift
        // when the name is empty.
        if (TextUtils.isEmpty(info.getUsername())) {
            nikeName.setVisibility(View.INVISIBLE);
        } else {
            nikeName.setVisibility(View.VISIBLE);
            nikeName.setText(info.getUsername());
        }

        // For example, level "12" shows "Lv12", and an empty level shows "Lv1".
        if (!TextUtils.isEmpty(info.getLevel())) {
            grade.setText("Lv" + info.getLevel());
        } else {
            grade.setText("Lv1");
        }

        gameId.setText(activity.getString(R.string.hh_share_gameid,info.getGameId()));


        // With no mmr the arc is drawn empty on a 50 scale and the label reads "0/50".
        if (TextUtils.isEmpty(info.getMmr())) {
            arcProgressView.startProgress(0, 0);
            arcProgressView.setMaxNum(50);
            scaleText.setText("0/50");
        } else {
            // The mmr must be a decimal integer string, or parseInt throws NumberFormatException.
            // Above 4000 the arc is full on a 100 scale and the label shows only the excess. For
            // example, "4350" shows "350".
            if (Integer.parseInt(info.getMmr()) > 4000) {
                arcProgressView.setMaxNum(100);
                arcProgressView.startProgress(100, 0);
                scaleText.setText("" + (Integer.parseInt(info.getMmr()) - 4000));
            } else {
                // getLevelProcess returns the progress at index 0 and the scale maximum at index
                // 1, which feed both the arc and the "progress/max" label.
                int[] arr = CommonUtils.getLevelProcess(info.getMmr());
                arcProgressView.setMaxNum(arr[1]);
                arcProgressView.startProgress(arr[0], 0);
                scaleText.setText(arr[0] + "/" + arr[1]);
            }
        }

        // With no cup, a default rank text and the first pawn icon are shown. Otherwise
        // CommunityHelper.bindCupLevelBig receives both views and the cup value.
        if (TextUtils.isEmpty(info.getCup())) {
            mRankText.setText(activity.getString(R.string.hh_record_rank_default));
            mPawnIcon.setImageResource(R.mipmap.ly_level_pawn_big1);
        } else {
            CommunityHelper.bindCupLevelBig(getContext(), mRankText, mPawnIcon, info.getCup());
        }

        // The highest rank has only a text view, so only the text variant of the helper is used
        // here.
        if (TextUtils.isEmpty(info.getMaxCup())) {
            maxRankView.setText(activity.getString(R.string.hh_record_rank_default));
        } else {
            CommunityHelper.bindCupLevelText(getContext(), maxRankView, info.getMaxCup());
        }


        // The two server rows are shown or hidden together and always get the same server name.
        if (!TextUtils.isEmpty(info.getServerName())) {
            serverlayout.setVisibility(View.VISIBLE);
            serverlayout_normal.setVisibility(View.VISIBLE);
            serverName.setText(info.getServerName());
            serverName_normal.setText(info.getServerName());
        } else {
            serverlayout.setVisibility(View.GONE);
            serverlayout_normal.setVisibility(View.GONE);
        }

        // Both season labels use the latest season found in the list. The statistics come from the
        // newest season's mode "1" entry (getLastSeasonModel), as on the record tab, and they fall
        // back to zeros when that entry is absent.
        if (info.getrSea() != null && info.getrSea().size() > 0) {
            // getNewSeason is evaluated once for each label on the same list, so both labels
            // always show the same season.
            season.setText(getString(R.string.hh_record_season_name, CommonUtils.getNewSeason(info.getrSea())));
            season_normal.setText(getString(R.string.hh_record_season_name, CommonUtils.getNewSeason(info.getrSea())));

            MatchDataModel model = CommonUtils.getLastSeasonModel(info.getrSea());
            if (model != null) {
                if (TextUtils.isEmpty(model.getCptCnt())) {
                    combatCount.setText("0");
                } else {
                    combatCount.setText(model.getCptCnt());
                }

                // The percent sign is appended here, so getMvppro is expected without one. For
                // example, "12.5" shows "12.5%".
                if (TextUtils.isEmpty(model.getMvppro())) {
                    mvpproView.setText("0%");
                } else {
                    mvpproView.setText(model.getMvppro() + "%");
                }

                if (TextUtils.isEmpty(model.getMvpcnt())) {
                    mvmCnt.setText("0");
                } else {
                    mvmCnt.setText(model.getMvpcnt());
                }

                if (TextUtils.isEmpty(model.getAvgrank())) {
                    averageRank.setText("0");
                } else {
                    // The stored average rank is divided by ten. For example, "45" becomes 4.5 and
                    // shows "4.5", and a non-numeric value throws NumberFormatException.
                    averageRank.setText(Double.parseDouble(model.getAvgrank()) / 10 + "");
                }
            } else {
                // The list holds seasons but none yields a model, so the same zero defaults as an
                // empty list are shown.
                combatCount.setText("0");
                mvpproView.setText("0%");
                mvmCnt.setText("0");
                averageRank.setText("0");
            }
        } else {
            combatCount.setText("0");
            mvpproView.setText("0%");
            mvmCnt.setText("0");
            averageRank.setText("0");
        }
    }


    /**
     * Only types 1, 6, 16 and 7 check a button. Any other value leaves the group as inflated.
     */
    public final void bindRadioType() {
        RadioGroup rg_type = rootView.findViewById(R.id.rg_type);

        if (shareType == 1) {
            rg_type.check(R.id.rb_type_single);
        } else if (shareType == 6) {
            rg_type.check(R.id.rb_type_double);
        } else if (shareType == 16) {
            rg_type.check(R.id.rb_type_group);
        } else if (shareType == 7) {
            rg_type.check(R.id.rb_type_three);
        }
    }

    /**
     * Binds recent matches as a ten-column grid, one cell per RecordData.
     */
    public final void bindLatelyRecords(Activity activity, List<RecordData> records) {
        RecyclerView recyclerView = (RecyclerView)rootView. findViewById(R.id.rv_frag_main_record);
        RecordShareLatelyRecordAdapter adapter = new RecordShareLatelyRecordAdapter(activity, records);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 10);
        SpaceItemDecoration decoration = new SpaceItemDecoration(getActivity(), 0, 5, 0, 6);
        // addItemDecoration adds to any decorations already on the view, so each extra call on the
        // same view adds more spacing. initViews calls this once for each view creation.
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Binds yoke records as a plain vertical list with RecordFragmentYokeAdapter.
     */
    public final void bindYokeRecords(Activity activity, List<RecordYokeData> records) {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_frag_main_record_yoke);
        RecordFragmentYokeAdapter adapter = new RecordFragmentYokeAdapter(activity, records);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be read before initViews, because every bind step reads these fields.
        rootView = inflater.inflate(R.layout.heihe_share_record_view, container);

        // Without arguments the fields keep their initial values: records is an empty list, the
        // other models are null and shareType is 0, which checks no radio button.
        if (getArguments() != null) {
            gameInfo = (MineGameInfoModel) getArguments().getSerializable(GAME_INFO_KEY);
            records = (List<RecordData>) getArguments().getSerializable(RECORD_KEY);
            yokeRecords = (List<RecordYokeData>) getArguments().getSerializable(YOKE_KEY);
            heroPicks = (List<HeroPickData>) getArguments().getSerializable(CHESS_KEY);
            // A missing TYPE_KEY defaults to 1, which checks the single-mode button.
            shareType = getArguments().getInt(TYPE_KEY, 1);
        }

        initViews();

        return rootView;
    }
}
