/*
 * Shows a list of strings in a full-width dialog pinned to the bottom of the screen and reports
 * which one is tapped. The list arrives as a serializable argument under ARG_DATA. Tapping an
 * entry passes it to the registered OnCallBackListener, if there is one, and then dismisses the
 * dialog; the cancel text only dismisses.
 */
package com.rennotix.autochesstools.fragment.compare;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.compare.CompareNewsAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompareNewsDialogFragment extends DialogFragment {

    /**
     * Key for the List<String> argument read in onCreateView.
     */
    public static final String ARG_DATA = "data";
    /* view */
    public RecyclerView newsRecycler;
    public CompareNewsAdapter newsAdapter;
    public TextView cancelText;
    /**
     * Set through setOnCallBackListener and may stay null, in which case a tap only closes the
     * dialog.
     */
    public OnCallBackListener callback;
    public List<String> news = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.equip_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.heihe_dialog_campare_room_news, container);
        news = (List<String>) getArguments().getSerializable(ARG_DATA);
        initViews(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window attributes are set in onStart, after the dialog exists: bottom gravity, full
        // width, a height that fits the content, and a transparent background so the layout's own
        // shape shows.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public final void initViews(View v) {
        newsRecycler = v.findViewById(R.id.rv_news);
        newsAdapter = new CompareNewsAdapter(getContext(), news);
        newsAdapter.setOnItemClickListener(message -> onNewsSelected(message));
        newsRecycler.setAdapter(newsAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        newsRecycler.setNestedScrollingEnabled(false);
        newsRecycler.setLayoutManager(layoutManager);
        cancelText = v.findViewById(R.id.tv_cancle);
        cancelText.setOnClickListener(v1 -> onCancelClick(v1));
    }

    /**
     * The callback runs before dismiss, so the listener gets the message while the dialog is still
     * attached.
     */
    public final void onNewsSelected(String message) {
        if (null != callback) {
            callback.onSelected(message);
        }
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public interface OnCallBackListener {
        void onSelected(String message);
    }

    public void setOnCallBackListener(OnCallBackListener callback) {
        this.callback = callback;
    }

}
