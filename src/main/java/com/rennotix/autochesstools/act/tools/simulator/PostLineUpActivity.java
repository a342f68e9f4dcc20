/*
 * Screen for composing a recommended lineup post from a title, a description and a lineup picked
 * in LineUpSimulatorActivity. The picker returns three lists (board, bench and core pieces), which
 * onActivityResult sorts and shows in three adapters, and buildPostData then turns into the
 * request models. updateSendState enables sending only when the trimmed title is non-empty and the
 * board holds at least 3 pieces. submitLineUp posts through the api callback, which reports back
 * through messageHandler so the result is handled on the handler's thread. focusEditText decides
 * which of the two fields is bound to the inherited emoji and keyboard views.
 */
package com.rennotix.autochesstools.act.tools.simulator;

import utils.ChessComparator;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.KLogger;
import b8.UiHelper;
import b8.YokeRelationCalculator;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.BaseEmojiActivity;
import com.rennotix.autochesstools.act.tools.gameinfo.GameChessDetailActivity;
import com.rennotix.autochesstools.adapter.tools.lineup.PostLineUpChessAdapter;
import com.rennotix.autochesstools.adapter.tools.lineup.PostLineUpCoreChessAdapter;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.PostLineUpChessModel;
import com.rennotix.autochesstools.model.tools.PostYokeModel;
import com.rennotix.autochesstools.model.tools.RelationModel;
import com.sunhapper.x.spedit.view.SpXEditText;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import p7.BaseApi;
import p7.api;
import p7.ErrorHandler;

/**
 * 发布推荐阵容
 */
public class PostLineUpActivity extends BaseEmojiActivity {

    //模拟器
    public static final int REQUEST_LINEUP_SIMULATOR = 1223;
    //选择的阵容
    public static final int RESULT_LINEUP_PICKED = 3223;

    /**
     * The api callback posts one of these two codes to messageHandler, which hides the loading
     * view and then either finishes the screen or lets the user send again.
     */
    public static final int MSG_POST_SUCCESS = 42;
    public static final int MSG_POST_FAILED = 43;

    public Button sendButton;
    public SpXEditText titleEdit;
    public SpXEditText describeEdit;

    public LinearLayout configureLayout;
    public LinearLayout detailLayout;

    public RecyclerView lineupRecycler;
    public PostLineUpChessAdapter lineupAdapter;
    /**
     * Replaced by a new list each time the simulator returns, so the adapters are handed the new
     * list through setChessList instead of keeping the list they were built with.
     */
    public List<ChessModel> selectedChess = new ArrayList<>();

    public LinearLayout middleLayout;
    public RecyclerView rvMiddle;
    public PostLineUpChessAdapter middleAdapter;
    public List<ChessModel> middleChess = new ArrayList<>();

    public LinearLayout coreLayout;
    public RecyclerView rvCore;
    public PostLineUpCoreChessAdapter coreAdapter;
    public List<ChessModel> coreChess = new ArrayList<>();

    /**
     * Request payload rebuilt from scratch by buildPostData after every simulator result;
     * submitLineUp sends whatever these lists held at that time.
     */
    public final List<PostLineUpChessModel> lineupChessModels = new ArrayList<>();
    public final List<PostLineUpChessModel> middleChessModels = new ArrayList<>();
    //羁绊
    public final List<PostYokeModel> yokeModels = new ArrayList<>();

    /**
     * Holds the trimmed title from the last updateSendState call; onBackClick and submitLineUp
     * read this cached value, not the field itself.
     */
    public String title = "";

    public String describe = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
        initAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending success or failure message so a late network reply can't finish or
        // touch a destroyed screen.
        messageHandler.removeCallbacksAndMessages(null);
    }

    public final void initView() {
        sendButton = findViewById(R.id.btn_toolbar_send);
        titleEdit = findViewById(R.id.et_title);
        titleEdit.setTag("et_title");
        // The tags are what focusEditText compares to tell the two fields apart, so each field
        // needs a distinct, non-null tag.
        describeEdit = findViewById(R.id.et_describe);
        describeEdit.setTag("et_describe");
        // Caps the raw description input at 5000 characters; onSendClick makes a second,
        // emoji-aware length check before posting.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(5000)};
        describeEdit.setFilters(filters);

        configureLayout = findViewById(R.id.ll_configure_lineup);
        detailLayout = findViewById(R.id.ll_lineup_detail);

        lineupRecycler = findViewById(R.id.rv_lineup);

        middleLayout = findViewById(R.id.ll_middle);
        rvMiddle = findViewById(R.id.rv_middle);

        coreLayout = findViewById(R.id.ll_core);
        rvCore = findViewById(R.id.rv_core);
    }


    public final void initListener() {
        sendButton.setOnClickListener(this::onSendClick);
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        configureLayout.setOnClickListener(this::onAddLineupClick);
        findViewById(R.id.tv_edit).setOnClickListener(this::onEditLineupClick);
        describeEdit.setOnClickListener(this::onDescribeClick);
        describeEdit.setOnLongClickListener(this::onDescribeLongClick);
        describeEdit.setOnFocusChangeListener(this::onDescribeFocusChange);
        titleEdit.setOnFocusChangeListener(this::onTitleFocusChange);
        titleEdit.setOnClickListener(this::onTitleClick);
        titleEdit.setOnLongClickListener(this::onTitleLongClick);
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims and truncates the title while it is being typed: getEmotionsWidth with 36
                // gives the allowed length, and longer text is cut to that length, emoji spans are
                // rebuilt and the cursor moves to the end. setText fires this callback again, but
                // the new text is no longer too long, so the second pass only refreshes the send
                // state.
                if (s.toString().trim().length() > 0) {
                    int can = CommonUtils.getEmotionsWidth(s.toString().trim(), 18 * 2);
                    if (s.toString().trim().length() > can) {
                        titleEdit.setText(CommonUtils.replaceEmoji(s.toString().trim().substring(0, can), PostLineUpActivity.this));
                        titleEdit.setSelection(Objects.requireNonNull(titleEdit.getText()).length());
                    }
                }
                updateSendState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onDescribeClick(View view) {
        focusEditText(describeEdit);
    }

    private boolean onDescribeLongClick(View v) {
        focusEditText(describeEdit);
        return true;
    }

    private void onDescribeFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            focusEditText(describeEdit);
        }
    }

    private void onTitleFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            focusEditText(titleEdit);
        }
    }

    private void onTitleClick(View v) {
        focusEditText(titleEdit);
    }

    private boolean onTitleLongClick(View v) {
        focusEditText(titleEdit);
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_post_lineup;
    }


    /**
     * Opens the simulator with nothing selected; configureLayout is only shown while no board
     * pieces are chosen.
     */
    private void onAddLineupClick(View view) {
        Intent intent = new Intent(this, LineUpSimulatorActivity.class);
        startActivityForResult(intent, REQUEST_LINEUP_SIMULATOR);
    }

    /**
     * Passes the current three lists to the simulator so editing starts from the lineup already
     * chosen.
     */
    private void onEditLineupClick(View view) {
        Intent intent = new Intent(this, LineUpSimulatorActivity.class);
        intent.putExtra("selectChess", (Serializable) selectedChess);
        intent.putExtra("middleChess", (Serializable) middleChess);
        intent.putExtra("coreChess", (Serializable) coreChess);
        startActivityForResult(intent, REQUEST_LINEUP_SIMULATOR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. A null intent keeps the old
        // lists, but the layout, send state and payload are still refreshed from them.
        if (resultCode == RESULT_LINEUP_PICKED) {
            if (data != null) {
                selectedChess = (List<ChessModel>) data.getSerializableExtra("selectChess");
                Collections.sort(selectedChess, new ChessComparator());
                lineupAdapter.setChessList(selectedChess);
                middleChess = (List<ChessModel>) data.getSerializableExtra("middleChess");
                Collections.sort(middleChess, new ChessComparator());
                middleAdapter.setChessList(middleChess);
                coreChess = (List<ChessModel>) data.getSerializableExtra("coreChess");
                Collections.sort(coreChess, new ChessComparator());
                coreAdapter.setChessList(coreChess);
            }
            // With no board pieces the prompt to configure a lineup shows again. Otherwise the
            // detail view shows, and the bench and core sections appear only when their lists are
            // non-empty.
            if (null != selectedChess && selectedChess.size() > 0) {
                configureLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
                if (null != middleChess && middleChess.size() > 0) {
                    middleLayout.setVisibility(View.VISIBLE);
                } else {
                    middleLayout.setVisibility(View.GONE);
                }
                if (null != coreChess && coreChess.size() > 0) {
                    coreLayout.setVisibility(View.VISIBLE);
                } else {
                    coreLayout.setVisibility(View.GONE);
                }
                updateSendState();
            } else {
                configureLayout.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.GONE);
                updateSendState();
            }
            // Rebuilt here so the payload always matches what is on screen before sending is
            // possible.
            buildPostData();
        }
    }

    /**
     * Builds the three request lists from the chosen pieces, skipping null entries. Board pieces
     * get grid coordinates from their board index. Bench pieces are all sent at 0,0. Relations are
     * worked out from the board pieces alone.
     */
    public final void buildPostData() {
        //主阵容
        lineupChessModels.clear();
        if (null != selectedChess && selectedChess.size() > 0) {
            for (ChessModel chessModel : selectedChess) {
                if (null != chessModel) {
                    PostLineUpChessModel model = new PostLineUpChessModel();
                    model.setChessId(chessModel.getChessId());
                    model.setIsCore(chessModel.getCore());
                    model.setEquipIds(chessModel.getEquipId());
                    // The level sent is the stored star value plus one, so a star of 0 is posted
                    // as level 1.
                    model.setLevel(chessModel.getStar() + 1);
                    model.setX(getColumn(chessModel.getBoardPositon()));
                    model.setY(getRow(chessModel.getBoardPositon()));
                    lineupChessModels.add(model);
                }
            }
        }
        //替补区
        middleChessModels.clear();
        if (null != middleChess && middleChess.size() > 0) {
            for (ChessModel chessModel : middleChess) {
                if (null != chessModel) {
                    PostLineUpChessModel model = new PostLineUpChessModel();
                    model.setChessId(chessModel.getChessId());
                    model.setIsCore(chessModel.getCore());
                    model.setEquipIds(chessModel.getEquipId());
                    model.setLevel(chessModel.getStar() + 1);
                    model.setX(0);
                    model.setY(0);
                    middleChessModels.add(model);
                }
            }
        }
        //羁绊
        List<RelationModel> relationModels = YokeRelationCalculator.calculateRelations(selectedChess);
        // A relation's level is the size of its effects list, or of its skills list when effects
        // is null; with both null the level stays unset.
        yokeModels.clear();
        if (null != relationModels && relationModels.size() > 0) {
            for (RelationModel relationModel : relationModels) {
                if (null != relationModel) {
                    PostYokeModel yokeModel = new PostYokeModel();
                    yokeModel.setRelationId(relationModel.getId());
                    if (null != relationModel.getEffects()) {
                        yokeModel.setLevel(relationModel.getEffects().size());
                    } else if (null != relationModel.getSkills()) {
                        yokeModel.setLevel(relationModel.getSkills().size());
                    }
                    yokeModels.add(yokeModel);
                }
            }
        }
    }

    /**
     * Column within an 8-wide row: index 13 gives 13 % 8 = 5.
     */
    public final int getColumn(int boardPositon) {
        return boardPositon % 8;
    }

    /**
     * Maps each block of 8 board indexes to a row counted the other way: 0–7 is row 3, 8–15 row 2,
     * 16–23 row 1, and 24 or more row 0. Index 13 is therefore sent as x=5, y=2.
     */
    public final int getRow(int boardPositon) {
        if (boardPositon < 8) {
            return 3;
        } else if (boardPositon < 16) {
            return 2;
        } else if (boardPositon < 24) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * The board and bench grids use 10 spans and open the piece detail page on tap; the core list
     * is a plain vertical list with no tap handler.
     */
    public final void initAdapter() {
        lineupAdapter = new PostLineUpChessAdapter(this, selectedChess);
        lineupAdapter.setOnItemClickListener(this::openChessDetail);
        lineupRecycler.setLayoutManager(new GridLayoutManager(this, 10, RecyclerView.VERTICAL, false));
        lineupRecycler.setAdapter(lineupAdapter);

        middleAdapter = new PostLineUpChessAdapter(this, middleChess);
        middleAdapter.setOnItemClickListener(this::openChessDetail);
        rvMiddle.setLayoutManager(new GridLayoutManager(this, 10, RecyclerView.VERTICAL, false));
        rvMiddle.setAdapter(middleAdapter);

        coreAdapter = new PostLineUpCoreChessAdapter(this, coreChess);
        rvCore.setLayoutManager(new LinearLayoutManager(this));
        rvCore.setAdapter(coreAdapter);
    }

    public final void openChessDetail(String chessId) {
        Intent intent = new Intent(this, GameChessDetailActivity.class);
        intent.putExtra("chessId", chessId);
        startActivity(intent);

    }


    /**
     * The description is trimmed and checked against the emoji-aware limit from getEmotionsWidth
     * with 5000. Text that is too long only shows a toast and nothing is sent.
     */
    private void onSendClick(View v) {
        int extraWidth;
        // 文字编辑
        if (describeEdit.getText() != null) {
            describe = describeEdit.getText().toString().trim();
        } else {
            describe = "";
        }

        //控制输入字数
        extraWidth = CommonUtils.getEmotionsWidth(describe, (5000));
        if (describe.length() > (extraWidth)) {
            showToast(getString(R.string.hh_toast_post_tooMuch_word));
            return;
        }
        submitLineUp();
    }

    private void onBackClick(View v) {
        // Asks for confirmation only when the post would be sendable, under the same condition as
        // updateSendState, so leaving an incomplete draft just closes the screen.
        if (title.length() > 0 && selectedChess.size() >= 3) {
            showConfirmDialog();
        } else {
            finish();
        }

    }

    /**
     * Runs on every title change and after each simulator result. It refreshes the cached title
     * and switches the send button's enabled state, text colour and background together.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void updateSendState() {
        if (titleEdit.getText() != null) {
            title = titleEdit.getText().toString().trim();
        }
        if (title.length() > 0 && selectedChess.size() >= 3) {
            sendButton.setEnabled(true);
            sendButton.setTextColor(Color.parseColor("#FF303033"));
            sendButton.setBackground(getResources().getDrawable(R.drawable.ly_btn_select_bg));
        } else {
            sendButton.setEnabled(false);
            sendButton.setTextColor(Color.parseColor("#FFBDBDBD"));
            sendButton.setBackground(getResources().getDrawable(R.drawable.ly_btn_normal_bg));
        }
    }

    public final void submitLineUp() {
        // Disabled before the request so a second tap can't send a duplicate; only a failure
        // message turns it back on.
        sendButton.setEnabled(false);
        UiHelper.showLoading(this);
        api.publishRecommendLineup(title, describe, lineupChessModels, middleChessModels, yokeModels, new BaseApi.Callback() {
            @Override
            public void onFailure(Object requestObject, Exception e) {
                messageHandler.sendEmptyMessage(MSG_POST_FAILED);
                ErrorHandler.handleException(PostLineUpActivity.this, e);
            }

            @Override
            public void onSuccess(Object requestObject, String requestResult) {
                KLogger.log("doPostRecomentLineUp:" + requestResult);
                RequestModel requestModel = JSON.parseObject(requestResult, RequestModel.class);
                // Only errno 200 counts as success; any other value is a failure and the request
                // error is shown.
                if (requestModel.getErrno() == 200) {
                    messageHandler.sendEmptyMessage(MSG_POST_SUCCESS);
                } else {
                    messageHandler.sendEmptyMessage(MSG_POST_FAILED);
                    ErrorHandler.handleRequestError(PostLineUpActivity.this, requestModel);
                }
            }
        });

    }

    /**
     * Built without a Looper argument, so it runs on the looper of the thread that creates the
     * activity. This moves the api callback's results onto that thread before the views are
     * touched.
     */
    public final Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                //提交成功
                case MSG_POST_SUCCESS:
                    UiHelper.dismissLoading();
                    // Returns RESULT_LINEUP_PICKED to the caller, which uses that code to reload
                    // its lists.
                    PostLineUpActivity.this.setResult(RESULT_LINEUP_PICKED);
                    PostLineUpActivity.this.finish();
                    break;
                //提交失败
                case MSG_POST_FAILED:
                    UiHelper.dismissLoading();
                    sendButton.setEnabled(true);
                    break;
            }
            return false;
        }
    });

    public final void showConfirmDialog() {
        PubConfirmDialogFragment confirmDialog = new PubConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("contentTx", getString(R.string.hh_recoment_lineup_dialog_content));
        // Confirming closes the screen without posting.
        confirmDialog.setConfirmListener(this::finish);
        confirmDialog.setArguments(args);
        confirmDialog.show(getSupportFragmentManager(), PubConfirmDialogFragment.class.getSimpleName());
    }

    /**
     * Swaps the emoji panel back to its icon state, then binds the given field as the emoji input
     * target. If that field is already bound, matched by tag, it returns early and does not
     * request focus or open the keyboard again.
     */
    public final void focusEditText(EditText editText) {
        emoIconView.setVisibility(View.VISIBLE);
        textToggleView.setVisibility(View.GONE);
        emoticonLayout.setVisibility(View.GONE);
        if (inputEditText != null) {
            //判断焦点是否与EditText一致，不一致先clearFocus
            if (editText.getTag().equals(inputEditText.getTag())) {
                return;
            } else {
                inputEditText.clearFocus();
            }
        }
        //绑定当前EditText
        inputEditText = editText;
        // Focus moves only after the previous field has cleared its focus, so exactly one field is
        // bound when the keyboard opens.
        inputEditText.requestFocus();
        showKeyboard(inputEditText);
    }

}
