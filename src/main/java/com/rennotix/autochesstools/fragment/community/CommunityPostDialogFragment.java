/*
 * Shows a bottom dialog where the user picks a community post type (comment, problem or vote) or
 * cancels. The "isShow" argument decides whether the problem row appears. A row tap closes the
 * dialog and passes that row's option code to the registered listener. onStart pins the window to
 * the screen bottom at full width and 227dp tall, with a transparent background.
 */
package com.rennotix.autochesstools.fragment.community;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;

/**
 * 社区发帖类型选择弹框
 */
public class CommunityPostDialogFragment extends DialogFragment {

    /**
     * Receives OPTION_COMMENT, OPTION_PROBLEM or OPTION_VOTE; cancelling never calls it.
     */
    public interface OnOptionSelectListener {
        void onOptionSelected(int option);
    }

    public static final int OPTION_COMMENT = 1;
    public static final int OPTION_PROBLEM = 2;
    public static final int OPTION_VOTE = 3;

    /**
     * Optional: when it is null, a selection only closes the dialog.
     */
    public OnOptionSelectListener listener;
    /**
     * Argument key for a boolean; false hides the problem row and a missing value counts as true.
     */
    public static final String showKey = "isShow";
    public boolean showProblem = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the custom equip_dialog theme in place of the default dialog look.
        setStyle(STYLE_NORMAL, R.style.equip_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_dialog_community_post,
                container);
        // Arguments must be set before the dialog is shown, because getArguments() is read without
        // a null check; this must also run before initViews, which reads showProblem.
        showProblem = getArguments().getBoolean(showKey, true);
        initViews(view);
        return view;
    }

    /**
     * Wires all four click targets; only the problem row's visibility depends on the arguments.
     */
    public final void initViews(View view) {
        RelativeLayout commentLayout = (RelativeLayout) view.findViewById(R.id.rl_comment);
        commentLayout.setOnClickListener(this::onCommentClick);

        RelativeLayout oroblemLayout = (RelativeLayout) view.findViewById(R.id.rl_problem);
        oroblemLayout.setOnClickListener(this::onProblemClick);

        if (showProblem) {
            oroblemLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE, unlike INVISIBLE, frees the row's space, so the vote row moves up.
            oroblemLayout.setVisibility(View.GONE);
        }

        RelativeLayout voteLayout = (RelativeLayout) view.findViewById(R.id.rl_vote);
        voteLayout.setOnClickListener(this::onVoteClick);
        TextView cancleTV = (TextView) view.findViewById(R.id.tv_cancle);
        cancleTV.setOnClickListener(this::onCancelClick);
    }

    /**
     * Dismisses first and then notifies, so the listener runs with the dialog already closing and
     * may open new screens.
     */
    public final void selectOption(int option) {
        dismiss();
        if (listener != null) {
            listener.onOptionSelected(option);
        }
    }

    /**
     * 发帖点击事件
     *
     * @param view View
     */
    private void onCommentClick(View view) {
        selectOption(OPTION_COMMENT);
    }

    /**
     * 提问点击事件
     *
     * @param view View
     */
    private void onProblemClick(View view) {
        selectOption(OPTION_PROBLEM);
    }

    /**
     * 投票点击事件
     *
     * @param view View
     */
    private void onVoteClick(View view) {
        selectOption(OPTION_VOTE);
    }



    /**
     * 取消点击事件
     *
     * @param view View
     */
    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Window attributes are set here rather than in onCreateView, because the dialog window is
     * ready by onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null && getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // 227dp becomes pixels for the device density, e.g. 681px at a density of 3.0.
            layoutParams.height = DisplayUtils.dp2px(getActivity(), 227.0F);

            window.setAttributes(layoutParams);
            // A ColorDrawable with color 0 is fully transparent, so only the layout's own
            // background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 设置选择选项后的回调
     *
     * @param listener OnOptionSelectListener
     */
    public void setOnCallBackListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }
}
