/*
 * A bottom sheet that lists every bound user from api.getInstance().getBindUsers() as a row
 * showing the nickname, with a cancel button below. Tapping a row hands that BindUserModel to the
 * OnUserSelectedListener and then dismisses. The activity captured in onCreate is the context used
 * to inflate each row.
 */
package com.rennotix.autochesstools.fragment.record;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import p7.api;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.mine.BindUserModel;

import java.util.List;

public class UserChooseDialogFragment extends DialogFragment {
    /**
     * Set in onCreate, so it is already available when onCreateView calls initViews.
     */
    public Activity activity;
    public OnUserSelectedListener listener;

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Requires setOnCallBackListener to have been called before any row is tapped; the listener
     * runs before the dismiss.
     */
    private void onUserClick(BindUserModel model, View v) {
        listener.onUserSelected(model);
        dismiss();
    }

    public final void initViews(View view) {
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
        // Clears old rows so that building the list again does not add duplicates.
        layout.removeAllViews();
        List<BindUserModel> userModelList = api.getInstance().getBindUsers();
        // A null or empty list leaves only the cancel button.
        if (userModelList != null && userModelList.size() > 0) {
            for (int i = 0; i < userModelList.size(); i++) {
                View itemView = LayoutInflater.from(activity).inflate(R.layout.heihe_item_frag_record_service, null);
                TextView mText = (TextView) itemView.findViewById(R.id.tv_text);
                BindUserModel model = userModelList.get(i);
                mText.setText(model.getNickName());
                mText.setOnClickListener(v -> onUserClick(model, v));

                View line = itemView.findViewById(R.id.line);
                // The divider is hidden only on the last row, so dividers appear only between
                // rows; for example, three users show two dividers.
                if (i == userModelList.size() - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                layout.addView(itemView);
            }
        }
        view.findViewById(R.id.cancle_text).setOnClickListener(this::onCancelClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        setStyle(DialogFragment.STYLE_NORMAL, R.style.equip_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_dialog_service, container);

        initViews(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the dialog at the bottom of the screen at full width, with height following the
        // rows.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnCallBackListener(OnUserSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnUserSelectedListener {
        void onUserSelected(BindUserModel model);
    }
}
