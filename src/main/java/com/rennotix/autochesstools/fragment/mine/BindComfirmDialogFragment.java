/*
 * Shows a fixed-size confirmation dialog for the account described by a serialized BindInfoModel
 * stored in its arguments under ARG_DATA. The user's choice is reported through an optional
 * OnConfirmListener. onCreateView reads the model and fills the views, and onStart sizes the
 * window once the dialog exists. The confirm button dismisses the dialog and then calls the
 * listener. Arguments must be set before show, since onCreateView reads them without a null check.
 */
package com.rennotix.autochesstools.fragment.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import utils.DisplayUtils;
import utils.ImageLoader;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.BindInfoModel;
import com.rennotix.autochesstools.view.CircleImageView;

import androidx.annotation.NonNull;

import i8.CommunityHelper;

public class BindComfirmDialogFragment extends DialogFragment {
    public static final String ARG_DATA = "data";
    /**
     * Null when ARG_DATA holds nothing, in which case initViews leaves every view at its layout
     * default.
     */
    public BindInfoModel bindInfo;
    /**
     * A plain field that is not saved with the fragment state, so a fragment recreated by the
     * system has no listener and confirm only dismisses.
     */
    public OnConfirmListener confirmListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YokeDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_dialog_bind_comfirm, container);
        bindInfo = (BindInfoModel) getArguments().getSerializable(ARG_DATA);
        initViews(view);
        return view;

    }


    /**
     * Sizing happens here rather than in onCreate because the Dialog and its window exist by this
     * point. The window is fixed at 315 by 292 dp converted to pixels, and the transparent
     * background lets the layout draw its own shape.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DisplayUtils.dpToPx(getActivity(), 315.0F);
        params.height = DisplayUtils.dpToPx(getActivity(), 292.0F);

        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }


    @SuppressLint("SetTextI18n")
    public final void initViews(View view) {
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> onCloseClick(v));
        CircleImageView civ_avatar = view.findViewById(R.id.civ_avatar);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_level = view.findViewById(R.id.tv_level);
        TextView tv_gameId = view.findViewById(R.id.tv_gameid);
        Button btn_comfirm = view.findViewById(R.id.btn_comfirm);
        btn_comfirm.setOnClickListener(v -> onConfirmClick(v));
        // Each field is set only when non-empty, so a blank value keeps the layout's placeholder.
        // The cup level is passed on without any check.
        if (bindInfo != null) {
            if (!TextUtils.isEmpty(bindInfo.getHeadpic())) {
                ImageLoader.loadAvatar(civ_avatar, bindInfo.getHeadpic());
            }
            if (!TextUtils.isEmpty(bindInfo.getUsername())) {
                tv_name.setText(bindInfo.getUsername());
            }
            CommunityHelper.bindCupLevelText(getContext(), tv_level, bindInfo.getCup());
            if (!TextUtils.isEmpty(bindInfo.getGameId())) {
                // Example: a game id of 12345 is shown as "ID：12345", with a full-width colon.
                tv_gameId.setText("ID：" + bindInfo.getGameId());
            }
        }
    }

    /**
     * Dismisses first, so the listener runs while the dialog is already closing.
     */
    private void onConfirmClick(View v) {
        dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * An IllegalStateException from show, as thrown when the host has already saved its state, is
     * caught and dropped. The call then returns without showing anything.
     */
    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException illegalStateException) {

        }
    }
}
