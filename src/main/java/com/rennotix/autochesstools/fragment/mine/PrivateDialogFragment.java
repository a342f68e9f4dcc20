/*
 * A bottom-anchored dialog offering report, block and cancel actions. The report and block buttons
 * pass the codes "1" and "2" to the ReportListener set through setOnCallBackListener, then
 * dismiss. If no listener was set, those two buttons do nothing and the dialog stays open. Cancel
 * always dismisses.
 */
package com.rennotix.autochesstools.fragment.mine;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rennotix.autochesstools.R;

public class PrivateDialogFragment extends DialogFragment {
    public ReportListener reportListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.equip_dialog);
    }

    /**
     * Dismisses only after the listener has been called, so without a listener the tap leaves the
     * dialog open.
     */
    private void onReportClick(View view){
        if(reportListener!=null){
            reportListener.onReport("1");
            dismiss();
        }
    }

    /**
     * Sends "2" for the block action, under the same listener rule as report.
     */
    private void onBlackClick(View view){
        if(reportListener!=null){
            reportListener.onReport("2");
            dismiss();
        }
    }

    private void onCancelClick(View view){
        dismiss();
    }

    public final void initListeners(View view){
        view.findViewById(R.id.tv_report).setOnClickListener(this::onReportClick);
        view.findViewById(R.id.tv_black).setOnClickListener(this::onBlackClick);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this::onCancelClick);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_dialog_private_follow, container);
        initListeners(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses getDialog() without a null check.
        Window window = getDialog().getWindow();
        //去除dialog周围的空白
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the dialog to the bottom edge, full width and only as tall as its content.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Must be called before the user taps report or block for those buttons to have any effect.
     */
    public void setOnCallBackListener(ReportListener listener) {

        this.reportListener = listener;

    }

    public interface ReportListener {
        void onReport(String type);
    }
}
