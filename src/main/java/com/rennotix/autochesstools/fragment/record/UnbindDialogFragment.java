/*
 * A confirmation dialog that shows a bound game account (avatar, nickname, game ID and rank) and
 * reports a confirm tap to an OnConfirmListener. onCreateView reads the BindUserModel from the
 * arguments under MODEL_KEY before initViews fills the views. onStart sizes the window to 315 dp
 * wide, with height following the content, on a transparent background.
 */
package com.rennotix.autochesstools.fragment.record;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import utils.DisplayUtils;
import utils.ImageLoader;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.BindUserModel;

import i8.CommunityHelper;

public class UnbindDialogFragment extends DialogFragment {

    public static final String MODEL_KEY = "model";

    /**
     * Null when no arguments or no model were passed; initViews then leaves the profile views as
     * the layout defines them.
     */
    public BindUserModel userModel;
    public OnConfirmListener listener;

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * The dialog closes before the listener runs; with no listener, the tap only closes it.
     */
    private void onConfirmClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public final void initViews(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        ImageView iv_header = view.findViewById(R.id.iv_header);
        TextView tv_nickname = view.findViewById(R.id.tv_nickname);
        TextView tv_gameid = view.findViewById(R.id.tv_gameid);
        TextView tv_level = view.findViewById(R.id.tv_level);
        ImageView iv_level = view.findViewById(R.id.iv_level);

        if (userModel != null) {
            ImageLoader.loadAvatar(iv_header, userModel.getAvatar());
            tv_nickname.setText(userModel.getNickName());
            tv_gameid.setText(userModel.getGameId());

            // An account with no grade gets the default rank text and the first pawn icon;
            // otherwise CommunityHelper binds both views from the grade string.
            if (TextUtils.isEmpty(userModel.getGrade())) {
                tv_level.setText(getString(R.string.hh_record_rank_default));
                iv_level.setImageResource(R.mipmap.ly_level_pawn_big1);
            } else {
                CommunityHelper.bindCupLevelBig(getActivity(), tv_level, iv_level,
                        userModel.getGrade());
            }
        }

        view.findViewById(R.id.tv_comfirm).setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YokeDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_dialog_record_unbind, container);

        // Must come before initViews, which reads userModel.
        if (getArguments() != null) {
            userModel = (BindUserModel) getArguments().getSerializable(MODEL_KEY);
        }
        initViews(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requires the fragment to be shown as a dialog, since getDialog() and its window are used
        // directly.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtils.dp2px(getActivity(), 315.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnConfirmListener(OnConfirmListener l) {
        listener = l;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
