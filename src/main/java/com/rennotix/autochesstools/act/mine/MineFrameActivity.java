/*
 * Lets the user pick an avatar frame from the frames carried in the UserPropertyModel passed as
 * the "model" extra. loadFrames builds the grid with a leading blank entry meaning no frame, and
 * it marks the frame currently on the cached user info with show "1". Tapping an unmarked entry
 * sends its id to the server. On success the cached user info takes the new frame, and the handler
 * dismisses the loading dialog, sets result 100 and closes the screen. A failure only dismisses
 * the dialog, so the user can pick again.
 */
package com.rennotix.autochesstools.act.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.mine.FrameAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.UserAvatarFrameModel;
import com.rennotix.autochesstools.model.mine.UserPropertyModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class MineFrameActivity extends BaseActivity {

    public static final int MSG_UPDATE_FAILED = 16;
    public static final int MSG_UPDATE_SUCCESS = 17;
    /**
     * Server callbacks post MSG_UPDATE_SUCCESS or MSG_UPDATE_FAILED here so that dialog and finish
     * calls run on the activity's own thread.
     */
    public final Handler handler = new Handler(this::handleMessage);

    public FrameAdapter adapter;
    public UserPropertyModel model;
    public ImageView iv_empty;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_mine_frame;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = (UserPropertyModel) getIntent().getSerializableExtra("model");
        initView();
        loadFrames();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    public final void initView() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        iv_empty = findViewById(R.id.iv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_frame);
        adapter = new FrameAdapter(MineFrameActivity.this, new ArrayList<>());
        adapter.setOnItemClickListener(this::onFrameClick);
        recyclerView.setAdapter(adapter);
        // Frames are laid out four per row.
        GridLayoutManager layoutManager = new GridLayoutManager(MineFrameActivity.this, 4);
        recyclerView.addItemDecoration(new SpaceItemDecoration(MineFrameActivity.this, 10, 10, 8, 0));
        recyclerView.setLayoutManager(layoutManager);
    }

    private void onFrameClick(View view, int position) {
        // Show "1" marks the frame already in use, so tapping it sends no request.
        if ("1".equals(adapter.getData().get(position).getShow())) {
            return;
        }
        updateAvatarFrame(adapter.getData().get(position));
    }

    public final void loadFrames() {
        List<UserAvatarFrameModel> items = new ArrayList<>();
        if (null != model && null != model.getFrames()) {
            items.addAll(model.getFrames());
        }

        // With no frames the empty image is shown and no blank entry is added, so the grid stays
        // empty.
        if (items.size() > 0) {
            // The blank entry has no id; it stands for removing the frame and is matched by the
            // isEmpty checks below.
            items.add(0, new UserAvatarFrameModel());
            iv_empty.setVisibility(View.GONE);
            // With no cached user info or no current frame, the blank entry is marked in use.
            // Otherwise ids are compared: for frames A and B with the user wearing B, the list
            // becomes blank "0", A "0", B "1".
            if (null == api.getInstance().getUserInfo() ||
                    null == api.getInstance().getUserInfo().getFrame()) {
                for (UserAvatarFrameModel itemModel : items) {
                    if (TextUtils.isEmpty(itemModel.getId())) {
                        itemModel.setShow("1");
                    } else {
                        itemModel.setShow("0");
                    }
                }
            } else {
                for (UserAvatarFrameModel itemModel : items) {
                    if (TextUtils.isEmpty(itemModel.getId())) {
                        itemModel.setShow("0");
                    } else {
                        if (itemModel.getId().equals(api.getInstance().getUserInfo().getFrame().getId())) {
                            itemModel.setShow("1");
                        } else {
                            itemModel.setShow("0");
                        }
                    }
                }
            }
            adapter.setData(items);
        } else {
            iv_empty.setVisibility(View.VISIBLE);
        }
    }

    public final void updateAvatarFrame(UserAvatarFrameModel data) {
        // Choosing the blank entry sends an empty id.
        String mid = "";
        if (!TextUtils.isEmpty(data.getId())) {
            mid = data.getId();
        }
        // Shown before the request; both handler messages dismiss it.
        UiHelper.showLoading(MineFrameActivity.this);
        api.updateUserInfo(mid, null, new api.Callback() {
            @Override
            public void onFailure(Object caller, Exception e) {
                handler.sendEmptyMessage(MSG_UPDATE_FAILED);
                ErrorHandler.handleException(MineFrameActivity.this, e);
            }

            @Override
            public void onSuccess(Object caller, String result) {
                KLogger.log("doUpdateUserInfo:" + result);
                RequestModel response = JSON.parseObject(result, RequestModel.class);
                if (response.getErrno() == 200) {
                    if (api.getInstance().getUserInfo() != null) {
                        // The cached user info is updated locally so later reads of
                        // getUserInfo().getFrame() see the choice; the blank entry clears the
                        // frame to null.
                        api.getInstance().getUserInfo().setFrame(TextUtils.isEmpty(data.getId()) ? null : data);
                    }
                    handler.sendEmptyMessage(MSG_UPDATE_SUCCESS);
                } else {
                    handler.sendEmptyMessage(MSG_UPDATE_FAILED);
                    ErrorHandler.handleResponseError(MineFrameActivity.this, response);
                }
            }
        });
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_SUCCESS:
                UiHelper.dismissLoading();
                // Result code 100 tells the starting activity that the frame changed.
                setResult(100);
                finish();
                break;
            case MSG_UPDATE_FAILED:
                UiHelper.dismissLoading();
                break;
        }
        return false;
    }

    private void onBackClick(View view) {
        finish();
    }

}
