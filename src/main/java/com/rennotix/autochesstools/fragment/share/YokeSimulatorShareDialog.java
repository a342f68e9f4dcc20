/*
 * Builds a share card for a yoke simulator lineup from two Serializable argument lists, one of
 * chesses and one of relations. onCreateView reads them, collectChesses derives allChesses (every
 * non-null chess) and coreChesses (those whose getCore() is 1), and only then does initViews size
 * the header, load images and bind each RecyclerView. The board grid uses chessList as given, the
 * chess grid uses allChesses sorted with compareByCore, and the core row is hidden when no chess
 * is core.
 */
package com.rennotix.autochesstools.fragment.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.tools.simulator.ShareChessAdapter;
import com.rennotix.autochesstools.adapter.tools.simulator.ShareChessBordAdapter;
import com.rennotix.autochesstools.adapter.tools.simulator.ShareChessYokeAdapter;
import com.rennotix.autochesstools.adapter.tools.simulator.ShareCoreChessAdapter;
import com.rennotix.autochesstools.adapter.tools.simulator.YokeEffectAdapter;
import com.rennotix.autochesstools.fragment.dialog.BaseImageShareDialog;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.RelationModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import j8.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import p7.api;

public class YokeSimulatorShareDialog extends BaseImageShareDialog {
    /**
     * Bundle keys for the chess list and the relation list, both read with getSerializable and
     * cast to List in onCreateView.
     */
    public static final String CHESS_DATA_KEY = "chessdata";
    public static final String RELATION_DATA_KEY = "relationData";

    /**
     * Replaced by the argument list in onCreateView, so it becomes null when the key is absent.
     * collectChesses checks for null, but bindChessBoard passes the list to its adapter unchanged.
     */
    public List<ChessModel> chessList = new ArrayList<>();
    /**
     * Must be non-null by the time initViews runs, because its size is read there without a check
     * and it is handed to two adapters.
     */
    public List<RelationModel> relations = new ArrayList<>();

    /**
     * Derived from chessList by collectChesses. These lists are final and never cleared, so each
     * call to collectChesses appends the entries again.
     */
    public final List<ChessModel> allChesses = new ArrayList<>();
    public final List<ChessModel> coreChesses = new ArrayList<>();


    @Override
    public void initViews() {
        super.initViews();

        RelativeLayout rl_top = rootView.findViewById(R.id.rl_top);
        // The cast means rl_top's parent must be a LinearLayout. Otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_top.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // The header grows when there are many relations. For example, 7 relations give 134dp and
        // 6 give 108dp. Without a context the height is left unchanged.
        if (getContext() != null) {
            if (relations.size() > 6) {
                layoutParams.height = DisplayUtils.dp2px(getContext(), 134);
            } else {
                layoutParams.height = DisplayUtils.dp2px(getContext(), 108);
            }
        }
        // The params are reapplied even without a context, so the MATCH_PARENT width always takes
        // effect.
        rl_top.setLayoutParams(layoutParams);

        ImageView iv_top = rootView.findViewById(R.id.iv_top);
        if (getContext() != null) {
            // A 16dp radius is converted to pixels for the rounded transform used on the header
            // background.
            RoundedCornerTransform roundTransform = new RoundedCornerTransform(getContext(), DisplayUtils.dp2px(getContext(), 16));
            roundTransform.setCorners(false, false, true, true);

            final RequestOptions options = new RequestOptions().transform(roundTransform);

            Glide.with(getContext())
                    .load(R.mipmap.ly_yoke_share_top_bg)
                    .apply(options)
                    .into(iv_top);
        }

        // The order matters in one place: bindChessList sorts allChesses before the core check
        // below. Sorting only reorders the list, so it does not change whether coreChesses is
        // empty.
        bindUserAvatar();
        bindYokeList();
        bindChessList();
        bindChessBoard();

        RelativeLayout rl_core = rootView.findViewById(R.id.rl_core);
        // The core row is shown only when at least one chess has getCore() equal to 1.
        if (coreChesses.size() > 0) {
            rl_core.setVisibility(View.VISIBLE);
            bindCoreChesses();
        } else {
            rl_core.setVisibility(View.GONE);
        }

        bindYokeEffect();
    }

    /**
     * Lays out chessList in eight columns in its original order, nulls included. Nothing is bound
     * when there is no context.
     */
    public final void bindChessBoard() {
        RecyclerView rv_chess_board = rootView.findViewById(R.id.rv_chess_board);
        if (getContext() != null) {
            final ShareChessBordAdapter adapter = new ShareChessBordAdapter(getContext(), chessList);
            final GridLayoutManager coreLayout = new GridLayoutManager(getContext(), 8, RecyclerView.VERTICAL, false);
            rv_chess_board.setLayoutManager(coreLayout);
            rv_chess_board.setAdapter(adapter);
        }
    }

    /**
     * Splits chessList in one pass. A null or empty list leaves both derived lists unchanged, and
     * null entries are skipped.
     */
    public final void collectChesses() {
        if (chessList != null && chessList.size() > 0) {
            for (ChessModel group : chessList) {
                if (group != null) {
                    allChesses.add(group);
                    // Only a core value of exactly 1 counts. For example, chesses with core 1, 0
                    // and 2 all go into allChesses, but only the first goes into coreChesses.
                    if (group.getCore() == 1) {
                        coreChesses.add(group);
                    }
                }
            }
        }
    }

    public final void bindChessList() {
        RecyclerView rv_chess = rootView.findViewById(R.id.rv_chess);
        if (getContext() != null) {
            // Sorts allChesses in place, highest core first. Collections.sort is stable, so
            // chesses with equal core keep their order from chessList.
            Collections.sort(allChesses, (o1, o2) -> compareByCore(o1, o2));
            final ShareChessAdapter adapter = new ShareChessAdapter(getContext(), allChesses);
            final GridLayoutManager coreLayout = new GridLayoutManager(getContext(), 8, RecyclerView.VERTICAL, false);
            rv_chess.setLayoutManager(coreLayout);
            rv_chess.setAdapter(adapter);
        }
    }

    public final void bindYokeList() {
        RecyclerView rv_group = rootView.findViewById(R.id.rv_chess_yoke);
        if (getContext() != null) {
            final ShareChessYokeAdapter adapter = new ShareChessYokeAdapter(getContext(), relations);
            // Relations are shown three per row, with extra spacing from SpaceItemDecoration.
            final GridLayoutManager coreLayout = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
            rv_group.setLayoutManager(coreLayout);
            SpaceItemDecoration decoration = new SpaceItemDecoration(getContext(), 0, 6, 6, 0);
            rv_group.addItemDecoration(decoration);
            rv_group.setAdapter(adapter);
        }
    }

    /**
     * 绑定核心棋子数据
     */
    public final void bindCoreChesses() {
        // Core chesses are shown as one horizontal scrolling row.
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_chess_core);
        if (getContext() != null) {
            final ShareCoreChessAdapter adapter = new ShareCoreChessAdapter(getContext(), coreChesses);
            LinearLayoutManager core_layoutManager = new LinearLayoutManager(getContext());
            core_layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(core_layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 绑定用户头像
     */
    public final void bindUserAvatar() {
        // Any exception while reading the user info or starting a load is caught and printed,
        // which can leave the nickname or avatar partly bound.
        try {
            if (api.getInstance().getUserInfo() != null) {
                ImageView user_civ_item_avatar = (ImageView) rootView.findViewById(R.id.civ_item_avatar);
                TextView user_tv_nikename = (TextView) rootView.findViewById(R.id.tv_nikename);
                // An empty nickname leaves the text from the layout in place.
                if (!TextUtils.isEmpty(api.getInstance().getUserInfo().getNickName())) {
                    user_tv_nikename.setText(api.getInstance().getUserInfo().getNickName());
                }
                if (getContext() != null) {
                    // Both image branches share this 8dp rounded transform, so the user's avatar
                    // and the default header are styled the same.
                    RoundedCornerTransform roundTransform = new RoundedCornerTransform(getContext(), DisplayUtils.dp2px(getContext(), 8));
                    roundTransform.setCorners(false, false, false, false);

                    final RequestOptions options = new RequestOptions().transform(roundTransform);
                    // Loads the user's avatar URL when there is one, and otherwise the bundled
                    // default header.
                    if (!TextUtils.isEmpty(api.getInstance().getUserInfo().getAvatar())) {
                        Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(api.getInstance().getUserInfo().getAvatar())
                                .apply(options)
                                .into(user_civ_item_avatar);
                    } else {
                        Glide.with(HeiHeApplication.getInstance().getApplicationContext())
                                .load(R.mipmap.ly_yoke_share_default_header)
                                .apply(options)
                                .into(user_civ_item_avatar);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindYokeEffect() {
        RecyclerView rv_yoke_effect = rootView.findViewById(R.id.rv_yoke_effect);
        // Unlike the other bind methods, this one does not check getContext for null before
        // building the adapter and layout manager.
        final YokeEffectAdapter adapter = new YokeEffectAdapter(getContext(), relations, true);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        rv_yoke_effect.setLayoutManager(linearLayout);
        rv_yoke_effect.setAdapter(adapter);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.heihe_share_yoke_view, container);

        // Without arguments both lists keep their initial empty values, so the card is built with
        // nothing in it.
        if (getArguments() != null) {
            chessList = (List<ChessModel>) getArguments().getSerializable(CHESS_DATA_KEY);
            relations = (List<RelationModel>) getArguments().getSerializable(RELATION_DATA_KEY);
        }

        // Must run before initViews so the derived lists are ready when bound.
        collectChesses();

        initViews();

        return rootView;
    }

    /**
     * Sorts in descending order of getCore by swapping the operands of Double.compare. For
     * example, core 1 against core 0 returns -1, so the core chess comes first.
     */
    public static int compareByCore(ChessModel o1, ChessModel o2) {
        return Double.compare(o2.getCore(), o1.getCore());
    }
}
