/*
 * Shows the user's bound game roles as a full-width dialog at the bottom of the screen and reports
 * the tapped role to the caller. initList builds one row per entry of getBindUsers(); the row
 * whose gameId matches the user's showCombat gameId gets the highlight color. Tapping a row sends
 * that BindUserModel to the listener given to setOnCallBackListener and closes the dialog, while
 * cancel only closes it.
 */
package com.rennotix.autochesstools.fragment.mine;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.BindUserModel;

import java.util.List;

import p7.api;

public class DefautRoleDialogFragment extends DialogFragment {


    /**
     * Set in onCreate, which runs before onCreateView, so initList can use it to inflate rows.
     */
    private Activity activity;
    private OnRoleSelectedListener listener;

    // 定义一个接口，用于傳遞數據
    public interface OnRoleSelectedListener {
        void onRoleSelected(BindUserModel role);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        setStyle(STYLE_NORMAL, R.style.equip_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_dialog_defautrole, container); // 绑定dialog布局
        initList(view);
        return view;
    }

    public final void initList(View view) {
        LinearLayout layout = view.findViewById(R.id.layout);
        // Old rows are removed first so that building the list again does not duplicate them.
        layout.removeAllViews();
        List<BindUserModel> bindUserList = api.getInstance().getBindUsers();

        for (int i = 0; i < bindUserList.size(); i++) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.heihe_item_frag_record_service, null);
            TextView textView = itemView.findViewById(R.id.tv_text);
            BindUserModel bindUserModel = bindUserList.get(i);
            // The highlight needs user info, showCombat and a non-empty gameId that equals this
            // row's; any missing link leaves the row in the default color.
            if (api.getInstance().getUserInfo() != null && api.getInstance().getUserInfo().getShowCombat() != null &&
                    !TextUtils.isEmpty(api.getInstance().getUserInfo().getShowCombat().getGameId()) &&
                    api.getInstance().getUserInfo().getShowCombat().getGameId().equals(bindUserModel.getGameId())) {
                textView.setTextColor(Color.parseColor("#FFFFB003"));
            } else {
                textView.setTextColor(Color.parseColor("#FF6B6964"));
            }
            textView.setText(bindUserModel.getNickName());
            textView.setOnClickListener(v -> onRoleClick(bindUserModel, v));

            View lineView = itemView.findViewById(R.id.line);
            // The last row hides its divider; with a single role, that row has none.
            if (i == bindUserList.size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            layout.addView(itemView);
        }

        TextView cancle_text = view.findViewById(R.id.cancle_text);
        cancle_text.setOnClickListener(this::onCancelClick);
    }

    private void onRoleClick(BindUserModel bindUserModel, View v) {
        // The listener is set through setOnCallBackListener. It is not kept when the dialog is
        // recreated, in which case the click only closes the dialog.
        if (listener != null) {
            listener.onRoleSelected(bindUserModel);
        }
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * 设置宽度为屏宽、靠近屏幕底部。
     */
    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;// 设置重力
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // A transparent window background leaves only the inflated layout visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // 设置回调监听器
    public void setOnCallBackListener(OnRoleSelectedListener listener) {
        this.listener = listener;
    }
}
