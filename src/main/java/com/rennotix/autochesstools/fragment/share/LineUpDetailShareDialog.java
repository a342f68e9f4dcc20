/*
 * Builds the share image of a recommended lineup. onCreateView reads a RecomentLineUpModel and
 * derives the relation list (yokeList) from its chess ids before calling initViews. This order
 * matters, because initViews sizes the header from that list's length. initViews then runs
 * bindAvatar, bindTitleAndChess, bindYoke and bindChessBoard in turn. bindTitleAndChess sorts the
 * lineup's own chess list in place, so the later board and core-piece steps see core pieces first.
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

import utils.CommonUtils;
import utils.DisplayUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.HeiHeApplication;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.tools.lineup.LineUpDetailChessAdapter;
import com.rennotix.autochesstools.adapter.tools.lineup.LineUpDetailCoreChessAdapter;
import com.rennotix.autochesstools.adapter.tools.lineup.LineUpDetailYokeAdapter;
import com.rennotix.autochesstools.adapter.tools.lineup.LineUpShareChessBordAdapter;
import com.rennotix.autochesstools.adapter.tools.simulator.ShareChessYokeAdapter;
import com.rennotix.autochesstools.adapter.tools.simulator.YokeEffectAdapter;
import com.rennotix.autochesstools.fragment.dialog.BaseImageShareDialog;
import com.rennotix.autochesstools.model.tools.PostLineUpChessModel;
import com.rennotix.autochesstools.model.tools.RecomentLineUpModel;
import com.rennotix.autochesstools.model.tools.RelationModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import j8.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineUpDetailShareDialog extends BaseImageShareDialog {

    /**
     * Bundle key for the Serializable lineup model.
     */
    public static final String MODEL_ARG = "model";

    public RecomentLineUpModel lineUp;
    /**
     * Starts empty so that the size checks in initViews and bindYoke work when no arguments were
     * given.
     */
    public List<RelationModel> yokeList = new ArrayList<>();

    @Override
    public void initViews() {
        super.initViews();
        RelativeLayout rlTop = rootView.findViewById(R.id.rl_top);
        // The cast requires rl_top's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTop.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (getContext() != null) {
            // More than six relations need a taller header: 134 dp instead of 108 dp. For example,
            // seven relations give 134 dp. Without a context the height keeps its layout value.
            if (yokeList.size() > 6) {
                layoutParams.height = DisplayUtils.dpToPx(getContext(), 134.0F);
            } else {
                layoutParams.height = DisplayUtils.dpToPx(getContext(), 108.0F);
            }
        }
        rlTop.setLayoutParams(layoutParams);
        ImageView ivTop = rootView.findViewById(R.id.iv_top);

        if (getContext() != null) {
            RoundedCornerTransform transform = new RoundedCornerTransform(getContext(), DisplayUtils.dpToPx(getContext(), 16.0F));
            // Only the last two corner flags are set, so only those corners of the header
            // background are rounded, by 16 dp.
            transform.setCorners(false, false, true, true);
            RequestOptions options = new RequestOptions().transform(transform);

            Glide.with(getContext()).load(Integer.valueOf(R.mipmap.ly_yoke_share_top_bg)).apply(options).into(ivTop);
        }
        // The four binders read the same lineUp and yokeList. bindTitleAndChess must stay ahead of
        // bindChessBoard because its in-place sort decides the order the board and core lists see.
        bindAvatar();
        bindTitleAndChess();
        bindYoke();
        bindChessBoard();
    }

    /**
     * Keeps only the pieces whose isCore equals 1, in input order. For example, flags [1, 0, 1]
     * keep the first and third pieces. Null or empty input returns an empty list.
     */
    public final List<PostLineUpChessModel> filterCoreChesses(List<PostLineUpChessModel> chessInfos) {
        List<PostLineUpChessModel> coreChesses = new ArrayList<>();
        if (chessInfos != null && chessInfos.size() > 0) {
            for (PostLineUpChessModel chessInfo : chessInfos) {
                if (chessInfo.getIsCore() == 1) {
                    coreChesses.add(chessInfo);
                }
            }
        }
        return coreChesses;
    }

    public final void bindChessBoard() {
        LinearLayout llPosition = rootView.findViewById(R.id.ll_position);
        LinearLayout llMiddle = rootView.findViewById(R.id.ll_middle);
        RecyclerView rvMiddle = rootView.findViewById(R.id.rv_middle_chess);
        LinearLayout llCore = rootView.findViewById(R.id.ll_core);
        RecyclerView rvCoreChess = rootView.findViewById(R.id.rv_core_chess);
        RecyclerView rvChessBoard = rootView.findViewById(R.id.rv_chess_board);

        // The whole position section (middle pieces, core pieces, board) is shown only when the
        // lineup exists and its isPosition flag is 1.
        if (lineUp != null && lineUp.getIsPosition() == 1) {
            llPosition.setVisibility(View.VISIBLE);

            if (lineUp.getMediumChessInfos() != null && lineUp.getMediumChessInfos().size() > 0) {
                llMiddle.setVisibility(View.VISIBLE);
                if (getContext() != null) {
                    LineUpDetailChessAdapter startChessAdapter = new LineUpDetailChessAdapter(getContext(), lineUp.getMediumChessInfos(), true);
                    // Middle-stage pieces are laid out in a 6-column grid, matching the main chess
                    // list.
                    rvMiddle.setLayoutManager(new GridLayoutManager(getContext(), 6, GridLayoutManager.VERTICAL, false));
                    rvMiddle.addItemDecoration(new SpaceItemDecoration(getActivity(), 4, 4, 6, 0));
                    rvMiddle.setAdapter(startChessAdapter);
                }
            } else {
                llMiddle.setVisibility(View.GONE);
            }

            List<PostLineUpChessModel> coreChesses = filterCoreChesses(lineUp.getChessInfos());
            if (coreChesses.size() > 0) {
                llCore.setVisibility(View.VISIBLE);
                if (getActivity() != null) {
                    LineUpDetailCoreChessAdapter coreChessAdapter = new LineUpDetailCoreChessAdapter(getActivity(), coreChesses);
                    rvCoreChess.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvCoreChess.setAdapter(coreChessAdapter);
                }
            } else {
                llCore.setVisibility(View.GONE);
            }

            // The board is a fixed 32 cells, 4 rows of 8 columns. Empty cells stay null so the
            // adapter can draw blanks.
            List<PostLineUpChessModel> chessGroup = new ArrayList<>();
            for (int i = 0; i < 32; i++) {
                chessGroup.add(null);
            }
            if (lineUp.getChessInfos() != null) {
                for (PostLineUpChessModel chessInfo : lineUp.getChessInfos()) {
                    // Pieces with a negative coordinate are left off the board. Placed pieces need
                    // x in 0 to 7 and y in 0 to 3; otherwise the computed index falls outside 0 to
                    // 31 and List.set throws.
                    if (chessInfo.getX() >= 0 && chessInfo.getY() >= 0) {
                        chessGroup.set(getBoardIndex(chessInfo), chessInfo);
                    }
                }
            }
            if (getContext() != null) {
                LineUpShareChessBordAdapter lineUpShareChessBordAdapter = new LineUpShareChessBordAdapter(getContext(), chessGroup);
                rvChessBoard.setLayoutManager(new GridLayoutManager(getContext(), 8, GridLayoutManager.VERTICAL, false));
                rvChessBoard.setAdapter(lineUpShareChessBordAdapter);
            }
        } else {
            llPosition.setVisibility(View.GONE);
        }
    }

    public final void bindYoke() {
        RecyclerView rvChessYoke = rootView.findViewById(R.id.rv_chess_yoke);
        LinearLayout llYoke = rootView.findViewById(R.id.ll_yoke);
        RecyclerView rvYoke = rootView.findViewById(R.id.rv_yoke);
        RecyclerView rvYokeDetail = rootView.findViewById(R.id.rv_yoke_detail);
        // One relation list feeds three views: a 3-column badge grid, a horizontal strip and a
        // vertical effect list. All are hidden together when the list is empty.
        if (yokeList.size() > 0) {
            llYoke.setVisibility(View.VISIBLE);
            if (getContext() != null) {
                ShareChessYokeAdapter shareChessYokeAdapter = new ShareChessYokeAdapter(getContext(), yokeList);
                rvChessYoke.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
                rvChessYoke.addItemDecoration(new SpaceItemDecoration(getActivity(), 0, 6, 6, 0));
                rvChessYoke.setAdapter(shareChessYokeAdapter);

                LineUpDetailYokeAdapter yokeAdapter = new LineUpDetailYokeAdapter(getActivity(), yokeList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvYoke.setLayoutManager(layoutManager);
                rvYoke.setAdapter(yokeAdapter);

                YokeEffectAdapter yokeEffectAdapter = new YokeEffectAdapter(getContext(), yokeList, true);
                rvYokeDetail.setLayoutManager(new LinearLayoutManager(getContext()));
                rvYokeDetail.setAdapter(yokeEffectAdapter);
            }
        } else {
            llYoke.setVisibility(View.GONE);
        }
    }

    public final void bindTitleAndChess() {
        TextView titleText = rootView.findViewById(R.id.tv_title);
        TextView contentText = rootView.findViewById(R.id.tv_content);
        RecyclerView rvChess = rootView.findViewById(R.id.rv_chess);
        if (lineUp != null && getContext() != null) {
            // Emoji markup in the title and content is replaced for display using the context.
            titleText.setText(CommonUtils.replaceEmoji(lineUp.getTitle(), getContext()));
            if (!TextUtils.isEmpty(lineUp.getContent())) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(CommonUtils.replaceEmoji(lineUp.getContent(), getContext()));
            } else {
                contentText.setVisibility(View.GONE);
            }
            // Collections.sort is stable, so the core pieces move to the front and keep their
            // relative order, as do the others. Because the sort works in place on the model's
            // list, every later reader of getChessInfos sees the sorted order.
            Collections.sort(lineUp.getChessInfos(), (t1, t2) -> compareByCore(t1, t2));
            LineUpDetailChessAdapter chessAdapter = new LineUpDetailChessAdapter(getContext(), lineUp.getChessInfos(), true);
            rvChess.setLayoutManager(new GridLayoutManager(getContext(), 6, GridLayoutManager.VERTICAL, false));
            rvChess.addItemDecoration(new SpaceItemDecoration(getActivity(), 4, 4, 6, 0));
            rvChess.setAdapter(chessAdapter);

        }
    }

    /**
     * Any exception while binding is caught and printed, so a failure can leave the nickname set
     * but the avatar unloaded.
     */
    public final void bindAvatar() {
        try {
            if (lineUp != null) {
                ImageView avatarImage = rootView.findViewById(R.id.civ_item_avatar);
                TextView nikeNameText = rootView.findViewById(R.id.tv_nikename);
                nikeNameText.setText(lineUp.getUserName());

                if (getContext() != null) {
                    RoundedCornerTransform transform = new RoundedCornerTransform(getContext(), DisplayUtils.dpToPx(getContext(), 8.0F));
                    // All corner flags are false, so no corner is rounded.
                    transform.setCorners(false, false, false, false);
                    RequestOptions options = new RequestOptions().transform(transform);
                    if (!TextUtils.isEmpty(lineUp.getAvatar())) {
                        // Glide is given the application context rather than the fragment's. An
                        // empty avatar URL falls back to the bundled default header image.
                        Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(lineUp.getAvatar()).apply(options).into(avatarImage);
                    } else {
                        Glide.with(HeiHeApplication.getInstance().getApplicationContext()).load(Integer.valueOf(R.mipmap.ly_yoke_share_default_header)).apply(options).into(avatarImage);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.heihe_share_lineup_view, container);
        if (getArguments() != null) {
            lineUp = (RecomentLineUpModel) getArguments().getSerializable(MODEL_ARG);
            if (lineUp != null) {
                // Computed here, before initViews, because the header height and bindYoke both
                // depend on this list.
                yokeList = CommonUtils.getRelationShip(lineUp.getChessIds());
            }
        }
        initViews();
        return rootView;
    }

    // Core chesses first.
    public static int compareByCore(PostLineUpChessModel t1, PostLineUpChessModel t2) {
        // Sorts in descending order of isCore. For example, t1 with isCore 1 and t2 with 0 gives
        // Double.compare(0, 1) = -1, so t1 comes first. Equal flags return 0.
        return Double.compare(t2.getIsCore(), t1.getIsCore());
    }

    // Maps board coordinates to an index in the 8-column grid, with rows in reverse order.
    public final int getBoardIndex(PostLineUpChessModel chessModel) {
        // For example, x = 2 and y = 1 give 2 + 24 - 8 = 18, the third cell of the third grid row;
        // y = 0 lands on row 4 (indices 24 to 31) and y = 3 on row 1 (indices 0 to 7).
        return chessModel.getX() + 24 - chessModel.getY() * 8;
    }

}
