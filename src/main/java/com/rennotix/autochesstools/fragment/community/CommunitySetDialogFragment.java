/*
 * Dialog for choosing which community plates the user wants to see, shown as a bottom sheet. It
 * reads the shared plate list from api and unchecks every plate whose id appears in the
 * comma-separated "plateIds" argument. Then it shows the plates in a RecyclerView where each tap
 * flips a plate's check. selectedIds tracks the ids of unchecked plates as taps change them. Save
 * joins those ids back into one comma-separated string for the listener and refuses when every
 * plate is unchecked.
 */
package com.rennotix.autochesstools.fragment.community;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.community.CommunitySetPlateAdapter;
import com.rennotix.autochesstools.model.community.PlateModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import p7.api;

/**
 * 社区板块设置弹框
 */
public class CommunitySetDialogFragment extends DialogFragment {
    /**
     * Gets the saved id string; if it is null, Save only closes the dialog.
     */
    public OnSelectedListener listener;

    /**
     * Replaced by whatever api returns in loadPlates; the adapter is built from this value.
     */
    public List<PlateModel> plates = new ArrayList<>();
    /**
     * Despite its name, this holds the ids of unchecked plates, and it stays in step with the
     * check flags through togglePlate.
     */
    public List<String> selectedIds = new ArrayList<>();
    public CommunitySetPlateAdapter adapter;

    public interface OnSelectedListener {
        void onSelected(String plateIds);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.equip_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heihe_dialog_community_set,
                container);
        // loadPlates must run before initViews, because the adapter is built over the plates list
        // that loadPlates assigns.
        loadPlates();
        initViews(view);
        return view;
    }

    /**
     * This reads the shared plate list from api. The "plateIds" argument lists the unchecked
     * ids, comma separated, for example "3,7" leaves plates 3 and 7 unchecked.
     */
    public final void loadPlates() {
        plates = api.getInstance().getPlates();
        if (getArguments() != null) {
            String codes = getArguments().getString("plateIds");
            if (!TextUtils.isEmpty(codes)) {
                // E.g. "3,7" gives ["3","7"]; an empty or null argument adds nothing, so every
                // plate starts checked.
                String[] strings = codes.split(",");
                List<String> ids = Arrays.asList(strings);
                selectedIds.addAll(ids);
            }
        }
        // Resets every plate's check flag from the argument, so checks left on the shared models
        // by an earlier dialog do not carry over.
        if (plates != null && plates.size() > 0) {
            for (PlateModel pm : plates) {
                pm.setChecked(!selectedIds.contains(pm.getId()));
            }
        }
    }

    /**
     * Flips one plate and mirrors the change in selectedIds: checking removes its id, unchecking
     * appends it. E.g. unchecking plate 5 after "3,7" gives ["3","7","5"].
     */
    private void togglePlate(int position) {
        PlateModel selPlate = adapter.getData().get(position);
        selPlate.setChecked(!selPlate.isChecked());
        if (selPlate.isChecked()) {
            selectedIds.remove(selPlate.getId());
        } else {
            selectedIds.add(selPlate.getId());
        }
        // Redraws only the tapped row rather than the whole list.
        adapter.notifyItemChanged(position);
    }

    public final void initViews(View view) {
        RecyclerView rvView = view.findViewById(R.id.rv_plate);
        adapter = new CommunitySetPlateAdapter(getContext(), plates);
        adapter.setOnItemClickListener(this::togglePlate);
        rvView.setAdapter(adapter);
        rvView.setLayoutManager(new LinearLayoutManager(getContext()));

        View btnSave = view.findViewById(R.id.tv_save);
        btnSave.setOnClickListener(this::onSaveClick);
        View btnCancel = view.findViewById(R.id.tv_cancle);
        btnCancel.setOnClickListener(this::onCancelClick);
    }


    /**
     * 保存点击事件
     *
     * @param view View
     */
    private void onSaveClick(View view) {
        // Equal sizes mean every plate is unchecked, so a toast is shown and nothing is saved or
        // closed.
        if (selectedIds.size() == plates.size()) {
            Toast.makeText(getContext(), getString(R.string.hh_hh_community_set_plate_toast), Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Joins ids in the order they were added, with commas only between them: ["3","7","5"]
            // gives "3,7,5", and an empty list gives "" (every plate checked).
            StringBuilder ids = new StringBuilder();
            if (selectedIds.size() > 0) {
                for (String id : selectedIds) {
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(id);
                }
            }
            if (listener != null) {
                listener.onSelected(ids.toString());
            }
            // Here the listener runs before dismiss, unlike the post-type dialog, which dismisses
            // first.
            dismiss();
        }
    }

    /**
     * 取消点击事件
     *
     * @param view View
     */
    private void onCancelClick(View view) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null && getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // WRAP_CONTENT lets the height follow the plate count, unlike the fixed height of the
            // post-type dialog.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 设置保存板块设置后的回调
     *
     * @param listener OnSelectedListener
     */
    public void setOnCallBackListener(OnSelectedListener listener) {
        this.listener = listener;
    }
}
