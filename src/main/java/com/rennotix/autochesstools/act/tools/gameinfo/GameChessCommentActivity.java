/*
 * Shows the comment page for either one chess piece or one equipment item, and posts new comments
 * for it. onCreate reads the "type" extra, where "1" selects the chess branch and any other value
 * the equipment branch. It sets articleId and ownerId from the matching model, then builds the
 * header, comment list and window, and asks the base class to reload comments. postComment sends
 * the text through api.publishComment and reports each outcome as a message to messageHandler2.
 * The three static handler getters all return that one handler, and both toast helpers go through
 * showToastDebounced.
 */
package com.rennotix.autochesstools.act.tools.gameinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import utils.DisplayUtils;
import b8.FailedUploadStore;
import utils.ImageLoader;
import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.community.BaseCommentActivity;
import com.rennotix.autochesstools.act.login.LoginActivity;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.CommentModel;
import com.rennotix.autochesstools.model.tools.ChessModel;
import com.rennotix.autochesstools.model.tools.EquipModel;

import util.SignTaskUtils;

import j8.RoundedCornerTransform;

import java.util.ArrayList;

import p7.api;
import p7.ErrorHandler;

/**
 * 棋子评论
 */
public class GameChessCommentActivity extends BaseCommentActivity {

    /**
     * Intent keys read in onCreate; GameChessDetailActivity passes the same literals "type" and
     * "model".
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MODEL = "model";
    /**
     * Only the value "1" selects the chess branch, here and in initView; null or any other value
     * takes the equipment branch.
     */
    public String type;
    public ChessModel chess;
    public EquipModel equip;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields are set before initView runs, because initView picks the header image and
        // name from type, chess and equip. If the model extra is missing, ownerId is left as the
        // base class has it, while articleId is still set. For a chess id of 12 the pair is
        // "chess_12" and "chess".
        type = getIntent().getStringExtra(EXTRA_TYPE);
        if ("1".equals(type)) {
            chess = (ChessModel) getIntent().getSerializableExtra(EXTRA_MODEL);
            if(chess != null){
                ownerId = "chess_"+chess.getChessId();
            }
            articleId = "chess";
        } else {
            equip = (EquipModel) getIntent().getSerializableExtra(EXTRA_MODEL);
            if(equip != null) {
                ownerId = "equip_"+equip.getId();
            }
            articleId = "equip";
        }
        initView();
        initCommentList();
        UiHelper.initWindow(this);
        reloadComments(8753);
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_game_chess_comment;
    }

    /**
     * This override and the next two are empty, so these hooks do nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void retryLoad() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void onLoginRequired() {
        UiHelper.startActivity(this, LoginActivity.class);
    }

    public final void initView(){
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        inputThumbLayout.setVisibility(View.GONE);
        ImageView iv_chess = findViewById(R.id.iv_chess);
        TextView tv_name = findViewById(R.id.tv_name);
        // Both branches load through the same Glide options: a RoundedCornerTransform built with
        // 4dp converted by DisplayUtils.dp, with all four corners enabled.
        RoundedCornerTransform transformation = new RoundedCornerTransform(this,
                DisplayUtils.dp(this, 4.0F));
        transformation.setCorners(true, true, true, true);
        RequestOptions requestOptions = new RequestOptions().
                transform(transformation);
        if("1".equals(type)) {
            if (chess != null) {
                Glide.with(context.getApplicationContext()).asBitmap().load(ImageLoader.toUrl(chess.getIcon())).
                        apply(requestOptions).into(iv_chess);
                tv_name.setText(chess.getName());
            }
        }else{
            if (equip != null) {
                Glide.with(context.getApplicationContext()).asBitmap().load(ImageLoader.toUrl(equip.getEquipmentIcon())).
                        apply(requestOptions).into(iv_chess);
                tv_name.setText(equip.getName());
            }
        }
    }

    @Override
    public void postComment(String html,String cacheJson){
            UiHelper.showToast(this, getString(R.string.hh_toast_posting));
            api.publishComment(articleId, ownerId, html, cacheJson, new api.Callback() {
                @Override
                public void onFailure(Object cookie, Exception e) {
                    // On failure three steps run in order: an empty 8752 message goes to
                    // messageHandler2, the error is handled, and the cached JSON is parsed as a
                    // list and saved to FailedUploadStore.
                    getMessageHandler(GameChessCommentActivity.this).sendEmptyMessage(8752);
                    ErrorHandler.handleException(GameChessCommentActivity.this,e);
                    FailedUploadStore.INSTANCE.saveAll(GameChessCommentActivity.this, JSON.parseObject(cacheJson, ArrayList.class));
                }

                @Override
                public void onSuccess(Object cookie, String s) {
                    RequestModel value = JSON.parseObject(s, RequestModel.class);
                    KLogger.d("doSendComment:" + s);
                    // The message is obtained from messageHandler2 with what set to 8751. Its obj
                    // carries the parsed CommentModel only when errno is 200 and data is
                    // non-empty, and is null otherwise, so the receiver must accept a null obj.
                    Message msg = getObtainHandler(GameChessCommentActivity.this).obtainMessage();
                    msg.what = 8751;
                    if (value.getErrno() == 200) {
                        SignTaskUtils.reportTodayComment(GameChessCommentActivity.this);
                        // A non-empty server msg is shown instead of the local success string, and
                        // the daily comment report runs either way on errno 200.
                        if(!TextUtils.isEmpty(value.getMsg())){
                            showMessage(GameChessCommentActivity.this, value.getMsg());
                        }else{
                            GameChessCommentActivity activity = GameChessCommentActivity.this;
                            showSuccessToast(activity, activity.getString(R.string.hh_comment_success));
                        }
                        //send message
                        if (TextUtils.isEmpty(value.getData())) {
                            msg.obj = null;
                        } else {
                            CommentModel comment = JSON.parseObject(value.getData(), CommentModel.class);
                            msg.obj = comment;
                        }

                    } else {
                        ErrorHandler.handleErrorResponse(GameChessCommentActivity.this, value);
                        msg.obj = null;
                    }
                    getSendHandler(GameChessCommentActivity.this).sendMessage(msg);
                }
            });
    }
    /**
     * All three getters return messageHandler2, so obtaining, sending and the failure message
     * share one handler.
     */
    public static Handler getObtainHandler(GameChessCommentActivity activity) {
        return activity.messageHandler2;
    }

    public static Handler getSendHandler(GameChessCommentActivity activity) {
        return activity.messageHandler2;
    }

    public static Handler getMessageHandler(GameChessCommentActivity activity) {
        return activity.messageHandler2;
    }

    /**
     * Both toast helpers call showToastDebounced with the given text and differ only in name.
     */
    public static void showSuccessToast(GameChessCommentActivity activity, String msg) {
        activity.showToastDebounced(msg);
    }

    public static void showMessage(GameChessCommentActivity activity, String msg) {
        activity.showToastDebounced(msg);
    }

    private void onBackClick(View v) {
        finish();
    }

}
