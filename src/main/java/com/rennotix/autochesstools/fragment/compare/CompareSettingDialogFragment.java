/*
 * Shows a bottom sheet with two single-choice grids, one for a map type and one for a piece-count
 * limit, and returns both choices through the listener when saved. The caller passes the current
 * choices as the "type" and "number" arguments. onCreateView reads them, builds both adapters and
 * checks the matching entries. Picking a type rebuilds the count options, because type "5" offers
 * fewer counts, and resets the count to the empty entry. selectedType and selectedNumber are
 * updated by each click and reported by submit; closing without saving reports nothing.
 */
package com.rennotix.autochesstools.fragment.compare;

import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.adapter.compare.CompareEstablishRadioAdapter;
import com.rennotix.autochesstools.model.compare.CompareEstablishRadioModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 对比-设置
 */
public class CompareSettingDialogFragment extends DialogFragment {
    public RecyclerView typeRecycler;
    public RecyclerView numberRecycler;
    public String selectedType = "";
    public String selectedNumber = "";
    public CompareEstablishRadioAdapter typeAdapter;
    public CompareEstablishRadioAdapter numberAdapter;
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
        View view = inflater.inflate(R.layout.heihe_dialog_campare_setting, container);
        // 获取传递的参数
        selectedType = getArguments().getString("type");
        selectedNumber = getArguments().getString("number");
        // 初始化视图
        initViews(view);
        return view;
    }

    /**
     * 初始化视图
     */
    public final void initViews(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        view.findViewById(R.id.tv_save).setOnClickListener(this::onSaveClick);
        // The type list must be set up first in initViews, since initNumberList calls
        // buildNumberOptions, which reads selectedType to choose between the short and long count
        // lists.
        typeRecycler = view.findViewById(R.id.rv_type);
        numberRecycler = view.findViewById(R.id.rv_number);
        // 初始化类型列表
        initTypeList();
        // 初始化数量列表
        initNumberList();
        // 选择对应数据
        checkItem(selectedType, typeAdapter);
        // initNumberList keeps the passed selectedNumber across buildNumberOptions, so the number
        // list opens with that entry checked.
        checkItem(selectedNumber, numberAdapter);
    }

    /**
     * 初始化数量列表
     */
    public final void initNumberList() {
        setupGrid(numberRecycler);
        // buildNumberOptions sets selectedNumber to the empty string, so the argument value is
        // saved here and put back afterwards; for example "6" would otherwise become empty and the
        // later check would mark the first entry.
        String initialNumber = selectedNumber;
        numberAdapter = new CompareEstablishRadioAdapter(getActivity(), buildNumberOptions());
        selectedNumber = initialNumber;
        numberAdapter.setOnItemClickListener(this::onNumberClick);
        numberRecycler.setAdapter(numberAdapter);
    }

    /**
     * 初始化地图类型列表
     */
    public final void initTypeList() {
        setupGrid(typeRecycler);
        typeAdapter = new CompareEstablishRadioAdapter(getActivity(), buildTypeOptions());
        typeAdapter.setOnItemClickListener(this::onTypeClick);
        typeRecycler.setAdapter(typeAdapter);
    }

    /**
     * 选择对应数据
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void checkItem(String id, CompareEstablishRadioAdapter adapter) {
        // Checks exactly the items whose id equals the given id and unchecks all others, so an id
        // absent from the list leaves nothing checked; for example id "7" against the type-5
        // counts (empty, 8, 6, 4) unchecks every entry.
        for (CompareEstablishRadioModel item : adapter.getItems()) {
            item.setChecked(id.equals(item.getId()));
        }
        // The whole list is refreshed because any number of items may change state.
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置Grid
     */
    public final void setupGrid(RecyclerView recyclerView) {
        // Both grids use four columns: the five type options fill one row and wrap the last entry
        // onto a second, and the eight general counts take two full rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Called once per recycler from the init methods; each call adds another decoration, so
        // calling it again would stack spacing.
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 0, 8, 0, 8));
    }

    /**
     * 点击地图类型
     */
    private void onTypeClick(int position) {
        // The tapped position indexes the adapter's current list to read the chosen id.
        selectedType = typeAdapter.getItems().get(position).getId();
        checkItem(selectedType, typeAdapter);
        // Rebuilding the counts resets selectedNumber to the empty entry, which is created already
        // checked, so no checkItem call is needed; a count chosen earlier is dropped even when it
        // also exists under the new type.
        numberAdapter.updateItems(buildNumberOptions());
    }

    /**
     * 点击棋子数量
     */
    private void onNumberClick(int position) {
        selectedNumber = numberAdapter.getItems().get(position).getId();
        checkItem(selectedNumber, numberAdapter);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onSaveClick(View view) {
        submit();
    }

    /**
     * 提交选择
     */
    public final void submit() {
        // Reports the current pair even if nothing was changed, so saving at once returns the
        // values read from the arguments.
        if (callback != null) {
            callback.onSelected(selectedType, selectedNumber);
        }
        dismiss();
    }

    /**
     * 构建数量列表
     */
    public final List<CompareEstablishRadioModel> buildNumberOptions() {
        List<CompareEstablishRadioModel> list = new ArrayList<>();
        // The first entry has an empty id, is labelled with the choose-all string through
        // formatNumberLabel, and starts checked.
        list.add(new CompareEstablishRadioModel("", formatNumberLabel(""), true));
        // Type "5" gets counts 8, 6 and 4; every other type, including the empty and "custom" ids,
        // gets 8 down to 2.
        if (selectedType.equals("5")) {
            list.add(new CompareEstablishRadioModel("8", formatNumberLabel("8"), false));
            list.add(new CompareEstablishRadioModel("6", formatNumberLabel("6"), false));
            list.add(new CompareEstablishRadioModel("4", formatNumberLabel("4"), false));
        } else {
            list.add(new CompareEstablishRadioModel("8", formatNumberLabel("8"), false));
            list.add(new CompareEstablishRadioModel("7", formatNumberLabel("7"), false));
            list.add(new CompareEstablishRadioModel("6", formatNumberLabel("6"), false));
            list.add(new CompareEstablishRadioModel("5", formatNumberLabel("5"), false));
            list.add(new CompareEstablishRadioModel("4", formatNumberLabel("4"), false));
            list.add(new CompareEstablishRadioModel("3", formatNumberLabel("3"), false));
            list.add(new CompareEstablishRadioModel("2", formatNumberLabel("2"), false));
        }
        // Each rebuild clears the selected count to match the pre-checked empty entry;
        // initNumberList undoes this for the initial value.
        selectedNumber = "";
        return list;
    }

    public final String formatNumberLabel(String number) {
        // An empty count maps to the choose-all text; any other value fills the placeholder of the
        // limit string, for example "6".
        if (TextUtils.isEmpty(number)) {
            return getString(R.string.hh_choose_all);
        }
        return getString(R.string.hh_tools_compare_number_limit, number);
    }

    /**
     * 构建地图类型
     */
    public final List<CompareEstablishRadioModel> buildTypeOptions() {
        List<CompareEstablishRadioModel> list = new ArrayList<>();
        // The type ids are fixed strings whose labels come from CommonUtils.getCustomText; the
        // empty-id entry starts checked, like the first entry of the number list.
        list.add(new CompareEstablishRadioModel("", CommonUtils.getCustomText(getContext(),""), true));
        list.add(new CompareEstablishRadioModel("0", CommonUtils.getCustomText(getContext(),"0"), false));
        list.add(new CompareEstablishRadioModel("5", CommonUtils.getCustomText(getContext(),"5"), false));
        list.add(new CompareEstablishRadioModel("7", CommonUtils.getCustomText(getContext(),"7"), false));
        list.add(new CompareEstablishRadioModel("custom", CommonUtils.getCustomText(getContext(),"custom"), false));
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置对话框的大小和位置
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchored to the bottom at full width, with the height following the content so both
        // grids fit without a fixed size.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 设置回调
     */
    public void setOnCallBackListener(OnCallBackListener callback) {
        this.callback = callback;
    }

    public interface OnCallBackListener {
        void onSelected(String type, String number);
    }
}
