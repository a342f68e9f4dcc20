/*
 * Shows a bottom-anchored dialog with a list of text choices and a cancel row. Tapping a choice
 * passes its text and index to the registered listener, then dismisses the dialog. The constructor
 * supplies the list. onCreate saves the activity that initView later uses to inflate each row, and
 * initView runs from onCreateView. onStart then stretches the window across the bottom of the
 * screen and gives it a transparent background.
 */
package com.rennotix.autochesstools.fragment.community;

import android.annotation.SuppressLint;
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

import com.rennotix.autochesstools.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SortDialogFragment extends DialogFragment {

    /**
     * Set in onCreate and used by initView as the inflater's context, so rows can only be built
     * after onCreate has run.
     */
    public Activity activity;
    public LinearLayout itemLayout;
    public TextView cancel;
    /**
     * Row i shows entry i, and onItemClick reads the label back from this list by the same index,
     * so the list must not change while the dialog is showing.
     */
    public List<String> items;
    /**
     * Must be set through setOnCallBackListener before any choice is tapped, because onItemClick
     * calls it directly.
     */
    public OnCallBackListener callBackListener;

    /**
     * Used when the system recreates the dialog, for example on rotation. The choices and listener
     * are not kept, so a recreated dialog shows only the cancel row.
     */
    public SortDialogFragment() {
        this(new ArrayList<>());
    }

    @SuppressLint("ValidFragment")
    public SortDialogFragment(List<String> items) {
        super();
        this.items = items;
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
        View root = inflater.inflate(R.layout.heihe_dialog_service, container);
        initView(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // A colour value of 0 is fully transparent, so only the layout's own backgrounds show
        // around the rows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public final void initView(View root) {
        itemLayout = (LinearLayout) root.findViewById(R.id.layout);
        // Clears existing rows so that a second call does not stack a duplicate set of choices.
        itemLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View v = LayoutInflater.from(activity).inflate(R.layout.heihe_item_frag_record_service, null);
            TextView mName = (TextView) v.findViewById(R.id.tv_text);
            mName.setText(items.get(i));
            // The loop index is copied into an effectively final local so the lambda can capture
            // it; the third row, for example, reports position 2.
            int finalI = i;
            mName.setOnClickListener(v1 -> onItemClick(finalI , v1));
            // The divider is hidden below the last item
            View view = v.findViewById(R.id.line);
            // With three items, only row 2 hides its divider. With an empty list the loop never
            // runs and only the cancel row shows.
            if (i == items.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            itemLayout.addView(v);
        }
        cancel = (TextView) root.findViewById(R.id.cancle_text);
        cancel.setOnClickListener(v -> onCancelClick(v));
    }

    private void onCancelClick(View view) {
        this.dismiss();
    }

    private void onItemClick(int i, View view) {
        // The label and its position are read from the same list, so tapping the second row sends
        // items.get(1) together with 1.
        callBackListener.onCallBack(items.get(i), i);
        this.dismiss();
    }


    public interface OnCallBackListener {
        void onCallBack(String st, int position);
    }

    public void setOnCallBackListener(OnCallBackListener listener) {
        this.callBackListener = listener;
    }
}
