/*
 * Shows a bottom sheet with the details of one custom map passed in the arguments, either to pick
 * one of its sub-schemes or only to view it. onCreateView fills the views from the passed model,
 * sets up the sub-scheme row and then requests fresh details. The response replaces mapModel and,
 * when it names intro content, a second request fetches that text. Both responses reach the views
 * only through handler messages, which onDestroy clears. In choose mode the ticket info and both
 * popups work on selectedSubscheme and subschemeList, and confirming hands selectedSubscheme to
 * the listener.
 */
package com.rennotix.autochesstools.fragment.compare;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import utils.DisplayUtils;
import utils.CommonUtils;
import utils.KLogger;
import b8.UiHelper;
import utils.ImageLoader;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.compare.CustomMapModel;
import com.rennotix.autochesstools.model.compare.CustomMapSubschemeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

import p8.SubschemePopup;
import p8.CustomBonusPopup;

/**
 * 棋局地图详情弹窗
 */
public class CustomChooseDialogFragment extends DialogFragment {
    /**
     * Argument keys: the Serializable map model, whether the dialog is in choose mode, and an
     * optional sub-scheme id where -1 means none.
     */
    public static final String ARG_DATA = "data";
    public static final String ARG_IS_CHOOSE = "isChoose";
    public static final String ARG_SUB_ID = "subId";
    /**
     * Handler message codes: 11 fills the author name from mapModel, 12 fills the intro from
     * introContent.
     */
    public static final int MSG_SHOW_AUTHOR = 11;
    public static final int MSG_SHOW_CONTENT = 12;
    public boolean chooseMode = true;
    public CustomMapModel mapModel;
    public TextView usernameText;
    public TextView introduceText;
    public TextView subschemeText;
    public ImageView helpButton;
    public LinearLayout ticketLayout;
    public ImageView ticketIcon;
    public TextView ticketText;
    public RelativeLayout subschemeLayout;
    public OnCallBackListener callback;
    public CustomBonusPopup subschemePopup;
    public SubschemePopup mapListPopup;
    public CustomMapSubschemeModel selectedSubscheme;
    public List<CustomMapSubschemeModel> subschemeList = new ArrayList<>();
    /**
     * Requested sub-scheme id from the arguments, -1 when absent; initSubscheme replaces it with
     * the first sub-scheme's id when no match is found.
     */
    public int subschemeId = -1;
    public String introContent = "";
    /**
     * Created with the looper of the thread that constructs the fragment, so this callback runs
     * there; the request callbacks only store data and send a message, leaving all view updates to
     * this callback.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_CONTENT:
                    // Empty fetched content is skipped, so the intro view keeps whatever it
                    // already shows.
                    if (!TextUtils.isEmpty(introContent)) {
                        String text = CommonUtils.getValue(introContent);
                        introduceText.setText(text);
                    }
                    break;
                case MSG_SHOW_AUTHOR:
                    // Reads mapModel after the detail response has replaced it; a missing author
                    // or an empty nickname leaves the name view unchanged.
                    if (mapModel != null && mapModel.getAuthorInfo() != null) {
                        if (!TextUtils.isEmpty(mapModel.getAuthorInfo().getNickname())) {
                            usernameText.setText(mapModel.getAuthorInfo().getNickname());
                        }
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置对话框的样式和主题
        setStyle(DialogFragment.STYLE_NORMAL, R.style.equip_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // 解析对话框的布局文件
        View view = inflater.inflate(R.layout.heihe_dialog_custom_choose, container);
        // 获取传递的参数
        mapModel = (CustomMapModel) getArguments().getSerializable(ARG_DATA);
        // 获取用户传递过来的模式，选择地图还是查看地图
        chooseMode = getArguments().getBoolean(ARG_IS_CHOOSE);
        // A missing sub id falls back to -1, which initSubscheme treats as no request.
        subschemeId = getArguments().getInt(ARG_SUB_ID, -1);
        // 初始化视图
        initViews(view);
        // 初始化方案
        initSubscheme();
        // Runs after the views are filled from the passed model, so the dialog first shows the
        // passed data; the response only refreshes author and intro, while name, cover, version
        // and the sub-scheme list keep the passed values.
        loadMapDetail();
        return view;
    }

    /**
     * 加载地图详情
     */
    public final void loadMapDetail() {
        if (mapModel == null) {
            return;
        }
        // Uses the id of the passed model; the callbacks only write fields and post to the
        // handler.
        api.fetchMapDetail(mapModel.getId(), new api.Callback() {
            @Override
            public void onSuccess(Object tag, String body) {
                KLogger.log("getMapDetail：" + body);
                RequestModel requestModel = JSON.parseObject(body, RequestModel.class);
                // Only errno 200 counts as success; any other code goes to ErrorHandler and
                // mapModel keeps the passed data.
                if (requestModel.getErrno() == 200) {
                    // Replaces the whole model; if this yields null, the intro request is skipped
                    // and the author message leaves the view unchanged.
                    mapModel = JSON.parseObject(requestModel.getData(), CustomMapModel.class);
                    // 地图详情请求完成；如果介绍不为空，则请求介绍内容
                    if (mapModel != null && !TextUtils.isEmpty(mapModel.getIntroContent())) {
                        requestIntroContent(mapModel.getIntroContent());
                    }
                    // Sent whether or not an intro is requested, so the author name can appear
                    // before the intro, which needs a second request.
                    handler.sendEmptyMessage(MSG_SHOW_AUTHOR);
                } else {
                    ErrorHandler.handleResponseError(getActivity(), requestModel);
                }
            }

            @Override
            public void onFailure(Object tag, Exception ex) {
                ErrorHandler.handleRequestError(getActivity(), ex);
            }
        });
    }

    /**
     * 请求地图介绍
     */
    public final void requestIntroContent(String filename) {
        // The intro content value from the detail model is the request target, sent with an empty
        // parameter map; the response's content field is kept in introContent for the handler to
        // display.
        api.getRequest(new HashMap<>(), filename, new api.Callback() {
            @Override
            public void onSuccess(Object tag, String body) {
                introContent = JSON.parseObject(body).getString("content");
                handler.sendEmptyMessage(MSG_SHOW_CONTENT);
            }

            @Override
            public void onFailure(Object tag, Exception ex) {
                KLogger.logException(ex);
            }
        });
    }

    /**
     * 初始化视图
     */
    public final void initViews(View view) {
        TextView titleText = view.findViewById(R.id.tv_title);
        TextView versionText = view.findViewById(R.id.tv_version);

        if (mapModel != null && !TextUtils.isEmpty(mapModel.getVersion())) {
            // The stored version is ten times the shown one: "12" becomes 12 / 10.0 = 1.2, which
            // is formatted into the version string.
            versionText.setText(getString(R.string.hh_tools_contribution_manage_version, String.valueOf(Double.parseDouble(mapModel.getVersion()) / 10.0)));
        }

        SimpleDraweeView coverImage = view.findViewById(R.id.iv_custom);
        if (mapModel != null && !TextUtils.isEmpty(mapModel.getCoverUrl())) {
            // The cover is loaded only when a path is present; ImageLoader.getFullUrl turns the
            // stored path into the URI that is loaded.
            UiHelper.loadRoundedImage(getContext(), Uri.parse(String.valueOf(ImageLoader.getFullUrl(mapModel.getCoverUrl()))), coverImage, 315, 117, 8);
        }

        TextView nameText = view.findViewById(R.id.tv_name);
        if (mapModel != null && !TextUtils.isEmpty(mapModel.getName())) {
            String name = CommonUtils.getValue(mapModel.getName());
            nameText.setText(name);
        }
        usernameText = view.findViewById(R.id.tv_username);
        introduceText = view.findViewById(R.id.tv_introduce);
        TextView chooseButton = view.findViewById(R.id.tv_choose);
        chooseButton.setOnClickListener(this::onChooseClick);
        subschemeLayout = view.findViewById(R.id.rl_subscheme);
        // View mode hides the version and the choose button, so confirmChoose can be reached only
        // in choose mode.
        if (chooseMode) {
            versionText.setVisibility(View.VISIBLE);
            chooseButton.setVisibility(View.VISIBLE);
            titleText.setText(getString(R.string.hh_compare_custom_choose_map));
        } else {
            versionText.setVisibility(View.GONE);
            chooseButton.setVisibility(View.GONE);
            titleText.setText(getString(R.string.hh_compare_custom_look_map));
        }
        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        subschemeText = view.findViewById(R.id.tv_subscheme);
        subschemeText.setOnClickListener(this::onSubschemeClick);
        ticketLayout = view.findViewById(R.id.ll_ticket);
        ticketIcon = view.findViewById(R.id.iv_ticket);
        ticketText = view.findViewById(R.id.tv_ticket);
        helpButton = view.findViewById(R.id.iv_help);
        helpButton.setOnClickListener(this::onHelpClick);
    }

    private void onHelpClick(View view) {
        toggleTicketPopup();
    }

    private void onSubschemeClick(View view) {
        toggleSubschemePopup();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onChooseClick(View view) {
        confirmChoose();
    }

    /**
     * 初始化方案
     */
    public final void initSubscheme() {
        // The sub-scheme row shows only in choose mode with at least one sub-scheme; otherwise it
        // is hidden and selectedSubscheme stays null.
        if (chooseMode && mapModel != null && mapModel.getSubList() != null && mapModel.getSubList().size() > 0) {
            subschemeLayout.setVisibility(View.VISIBLE);
            subschemeList = mapModel.getSubList();
            // Example: sub-scheme ids 3 and 7 with subschemeId 7 select the second; subschemeId 9
            // finds nothing, so the first is selected and subschemeId becomes 3.
            if (subschemeId != -1) {
                // 如果有传递 ID,则找对应ID的方案选中
                for (CustomMapSubschemeModel mapSubschemeModel : subschemeList) {
                    if (mapSubschemeModel.getId() == subschemeId) {
                        selectedSubscheme = mapSubschemeModel;
                        break;
                    }
                }
            }
            if (selectedSubscheme == null) {
                // 否则，默认取第一个
                selectedSubscheme = mapModel.getSubList().get(0);
                subschemeId = mapModel.getSubList().get(0).getId();
            }
            updateSubschemeView();
        } else {
            subschemeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新选择 方案
     */
    @SuppressLint("SetTextI18n")
    public final void updateSubschemeView() {
        if (selectedSubscheme != null) {
            // Any non-zero type shows the row with the count as X followed by the number, for
            // example 2 gives X2; type 1 uses the candy icon and every other value the doughnut
            // icon.
            if (selectedSubscheme.getTicketType() == 0) {
                // 无门票
                ticketLayout.setVisibility(View.GONE);
            } else {
                ticketLayout.setVisibility(View.VISIBLE);
                ticketText.setText("X" + selectedSubscheme.getTicketNum());
                if (1 == selectedSubscheme.getTicketType()) {
                    // 奶糖门票
                    ticketIcon.setImageResource(R.mipmap.ly_icon_candy_ticket);
                } else {
                    //甜甜圈门票
                    ticketIcon.setImageResource(R.mipmap.ly_icon_doughnut_ticket);
                }
            }
            subschemeText.setText(CommonUtils.getValue(selectedSubscheme.getName()));
        }
    }

    /**
     * 确定选择
     */
    public final void confirmChoose() {
        // The dialog is dismissed before the listener is called; selectedSubscheme is null when
        // the map has no sub-schemes.
        dismiss();
        if (callback != null) {
            callback.onSubschemeChosen(selectedSubscheme);
        }
    }

    /**
     * 打开/关闭 门票弹窗
     */
    public final void toggleTicketPopup() {
        // A tap while the popup shows closes it; otherwise a new popup is built for the current
        // selectedSubscheme, so a sub-scheme picked in between is reflected, and it is given a
        // horizontal offset of minus 66dp in pixels.
        if (subschemePopup != null && subschemePopup.isShowing()) {
            subschemePopup.dismiss();
        } else {
            subschemePopup = new CustomBonusPopup(getContext(), selectedSubscheme);
            subschemePopup.showAsDropDown(helpButton, -DisplayUtils.dpToPx(getContext(), 66), 0);
        }
    }

    /**
     * 打开/关闭 方案选择弹窗
     */
    public final void toggleSubschemePopup() {
        if (mapListPopup != null && mapListPopup.isShowing()) {
            mapListPopup.dismiss();
        } else {
            // Built from subschemeList, which still holds the passed model's list even after
            // loadMapDetail replaces mapModel.
            mapListPopup = new SubschemePopup(getContext(), subschemeList);
            mapListPopup.setListener(this::onSubschemeSelected);
            mapListPopup.showAsDropDown(subschemeText);
        }
    }

    /**
     * 选择方案
     *
     * @param selectedItem model
     */
    private void onSubschemeSelected(CustomMapSubschemeModel selectedItem) {
        // The picked item becomes the value confirmChoose returns, and its name and ticket info
        // are redrawn.
        selectedSubscheme = selectedItem;
        updateSubschemeView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears messages still queued at this point so pending updates do not reach the views of
        // a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置对话框的大小和位置
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Choose mode is 100dp taller than view mode, 540dp against 440dp.
        if (chooseMode) {
            params.height = DisplayUtils.dpToPx(getActivity(), 540);
        } else {
            params.height = DisplayUtils.dpToPx(getActivity(), 440);
        }
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 设置回调
     */
    public void setOnCallBackListener(OnCallBackListener callback) {
        this.callback = callback;
    }

    public interface OnCallBackListener {
        void onSubschemeChosen(CustomMapSubschemeModel subschemeModel);
    }
}
