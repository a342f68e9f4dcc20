/*
 * Shows a fixed-size dialog where the user types an ID and submits it. Tapping add trims the
 * input. If the result is empty, a centered toast appears and the dialog stays open; any other
 * text goes to the listener set through setOnCallBackListener, and the dialog is then dismissed.
 * Tapping close only dismisses, without calling the listener.
 */
package com.rennotix.autochesstools.fragment.compare;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import utils.DisplayUtils;

import com.rennotix.autochesstools.R;

/**
 * 对比-搜索
 *
 */
public class CompareSearchDialogFragment extends DialogFragment {
    public ImageView closeButton;
    public TextView addButton;
    public EditText searchInput;
    public String searchText = "";
    /**
     * Optional receiver of the submitted text; when it is null, submitting still dismisses the
     * dialog but the text is not passed anywhere.
     */
    public OnCallBackListener callback;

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
        View view = inflater.inflate(R.layout.heihe_dialog_campare_search, container);
        // 初始化视图
        initViews(view);
        return view;
    }

    /**
     * 初始化视图
     */
    public final void initViews(View view) {
        // The views are kept in fields so the click handlers can read the input later; this runs
        // from onCreateView, before any click can happen.
        closeButton = view.findViewById(R.id.iv_close);
        addButton = view.findViewById(R.id.tv_add);
        searchInput = view.findViewById(R.id.et_id);

        // 设置点击事件监听器
        closeButton.setOnClickListener(this::onCloseClick);
        addButton.setOnClickListener(this::onAddClick);
    }

    /**
     * 点击关闭按钮
     */
    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * 点击添加按钮
     */
    private void onAddClick(View view) {
        // The trimmed text is stored before the check, so input of only spaces becomes empty and
        // is rejected, and searchText always holds the last attempted value.
        searchText = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(searchText)) {
            postEmptyToast();
            return;
        }
        // 提交输入的ID
        submitId(searchText);
    }

    /**
     * 显示为空提醒
     */
    public void postEmptyToast() {
        // The toast is posted to the activity's UI thread, so this may be called from any thread
        // while the dialog is attached to an activity.
        getActivity().runOnUiThread(this::showEmptyToast);
    }


    /**
     * 为空提醒
     */
    private void showEmptyToast() {
        Toast emptyToast = Toast.makeText(getContext(), getString(R.string.hh_tools_compare_search_edit_hint), Toast.LENGTH_SHORT);
        emptyToast.setGravity(Gravity.CENTER, 0, 0);
        emptyToast.show();
    }

    /**
     * 提交输入的ID
     */
    public final void submitId(String id) {
        // The listener runs before dismiss, so it receives the ID while the dialog is still
        // showing.
        if (callback != null) {
            callback.onSubmit(id);
        }
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置对话框的大小
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Both sizes are in dp and converted for the current screen, giving a fixed 315 by 279 dp
        // dialog whatever the content.
        params.width = DisplayUtils.dpToPx(getActivity(), 315);
        params.height = DisplayUtils.dpToPx(getActivity(), 279);
        window.setAttributes(params);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 设置回调
     */
    public void setOnCallBackListener(OnCallBackListener callback) {
        this.callback = callback;
    }

    public interface OnCallBackListener {
        void onSubmit(String number);
    }
}
