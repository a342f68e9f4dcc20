/*
 * Asks the user to confirm account cancellation in one of two modes, chosen by a hasOrder flag
 * that showDialog passes through the arguments. With no order, the left button opens
 * CancelAccountAgreementActivity and the right button dismisses. With an order, the left button is
 * hidden and the labels change, so the only remaining action closes the dialog. initViews reads
 * the flag back, so it must be in the arguments before the view is built.
 */
package com.rennotix.autochesstools.fragment.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.mine.CancelAccountAgreementActivity;

public class CancelAccountDialogFragment extends DialogFragment {
    /**
     * Set from the arguments in initViews, and stays false when there are no arguments.
     */
    public boolean hasOrder;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YokeDialog);
        if (getDialog() != null && getActivity() != null) {
            Dialog dialog = getDialog();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.dpToPx(getActivity(), 301.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.heihe_dialog_cancel_account, container);
        initViews(view);
        return view;
    }

    private void onRightClick(View v) {
        dismiss();
    }

    /**
     * Reachable only when hasOrder is false, because the button is hidden otherwise; the check
     * repeats that rule.
     */
    private void onLeftClick(View v) {
        if (!hasOrder) {
            startActivity(new Intent(getActivity(), CancelAccountAgreementActivity.class));
        }
        dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Passes the flag through the arguments bundle rather than the field, so it survives the
     * fragment being recreated from saved state.
     */
    public static void showDialog(FragmentActivity activity, boolean hasOrder) {
        CancelAccountDialogFragment fragment = new CancelAccountDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("hasOrder", hasOrder);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), CancelAccountDialogFragment.class.getSimpleName());
    }

    public final void initViews(View view) {
        if (getArguments() != null) {
            hasOrder = getArguments().getBoolean("hasOrder", false);
        }
        view.findViewById(R.id.ly_box_logout_dialog_colse_iv).setOnClickListener(v -> onCloseClick(v));
        TextView titleTv = view.findViewById(R.id.ly_box_logout_dialog_tv);
        // Every label switches on hasOrder. In order mode the right button carries the confirm
        // text and the left carries cancel, the reverse of the normal mode.
        titleTv.setText(hasOrder ? R.string.hh_logout_type_exchange : R.string.hh_mine_setting_cancle_account);
        TextView tipTv = view.findViewById(R.id.ly_box_logout_dialog_tip_tv);
        tipTv.setText(hasOrder ? R.string.hh_logout_tip_exchange : R.string.hh_logout_tip);
        TextView leftTv = view.findViewById(R.id.ly_box_logout_dialog_left_tv);
        leftTv.setText(hasOrder ? R.string.hh_cancel : R.string.hh_logout_button_confirm);
        TextView rightTv = view.findViewById(R.id.ly_box_logout_dialog_right_tv);
        rightTv.setText(hasOrder ? R.string.hh_login_confirm : R.string.hh_cancel);
        // The button is hidden rather than removed, so its listener is still attached but cannot
        // be tapped.
        if (hasOrder) {
            leftTv.setVisibility(View.GONE);
        }
        leftTv.setOnClickListener(v -> onLeftClick(v));
        rightTv.setOnClickListener(v -> onRightClick(v));
    }
}
