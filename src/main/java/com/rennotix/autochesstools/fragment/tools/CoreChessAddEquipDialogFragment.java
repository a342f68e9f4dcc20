/*
 * Presents a bottom-anchored, full-width dialog that shows every equip from
 * api.getInstance().getEquips() in a six-column grid. Tapping a cell hands that equip's id to the
 * registered OnEquipSelectedListener and closes the dialog. The caller must call setListener
 * beforehand: with no listener, a tap does nothing and the dialog stays open.
 */
package com.rennotix.autochesstools.fragment.tools;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.tools.simulator.AddEquipAdapter;
import com.rennotix.autochesstools.model.tools.EquipModel;

import p7.api;

public class CoreChessAddEquipDialogFragment extends DialogFragment {
    /**
     * The listener is held only in this field and is not saved to any Bundle, so an instance
     * rebuilt by the framework starts with no listener.
     */
    private OnEquipSelectedListener listener;

    public interface OnEquipSelectedListener {
        void onEquipSelected(String equipId);
    }


    //UI
    private void initViews(View rootView) {
        rootView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        RecyclerView rvEquip = rootView.findViewById(R.id.rv_equip);
        AddEquipAdapter mAdapter = new AddEquipAdapter(getContext(), api.getInstance().getEquips());
        mAdapter.setOnItemClickListener((view, position) -> onEquipClick(mAdapter, view, position));
        // Items fill six columns row by row, so 13 equips, for example, give rows of 6, 6 and 1.
        rvEquip.setLayoutManager(new GridLayoutManager(getContext(), 6, GridLayoutManager.VERTICAL, false));
        rvEquip.setAdapter(mAdapter);
    }

    private void onEquipClick(AddEquipAdapter mAdapter, View view, int position) {
        if(listener != null){
            // The id is looked up in mAdapter.getEquips() at the tapped position. dismiss runs
            // only after the listener returns.
            listener.onEquipSelected(mAdapter.getEquips().get(position).getId());
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置对话框的样式
        setStyle(DialogFragment.STYLE_NORMAL, R.style.YokeDialog);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The open and close animation style is set on the dialog's existing window before the
        // view is inflated.
        params.windowAnimations = R.style.EquipDialogAnimation;
        window.setAttributes(params);
        // 加载视图
        View rootView = inflater.inflate(R.layout.heihe_dialog_add_equip, container);
        initViews(rootView);
        // 返回视图
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置对话框的宽度和高度
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Gravity BOTTOM with MATCH_PARENT width docks the dialog along the bottom edge; the
        // height keeps the window's current value.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public void setListener(OnEquipSelectedListener mListener){
        this.listener = mListener;
    }
}
