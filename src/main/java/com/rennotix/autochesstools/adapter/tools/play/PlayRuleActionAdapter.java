/*
 * Lists a rule's actions as editable rows, each with a description line, an optional nested list
 * of parameter editors, and buttons to clear the row, pick an action, add a row or delete one. The
 * actions offered in the picker popup are worked out once, from the event and the edit screen's
 * shared component config. Adding, deleting and picking a new action are handed to
 * OnActionListener. Clearing a row and editing parameters change the held models directly. The
 * Activity passed in must also be a FragmentActivity, because confirm dialogs are shown through
 * its support fragment manager.
 */
package com.rennotix.autochesstools.adapter.tools.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.PlayDataHelper;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.tools.play.PlayContributeEditActivity;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;
import com.rennotix.autochesstools.model.tools.play.PlayComponentActionModel;
import com.rennotix.autochesstools.model.tools.play.PlayComponentEventModel;

import java.util.List;

import p8.PlayActionPopup;

/**
 * 规则行为
 */
public class PlayRuleActionAdapter extends RecyclerView.Adapter<PlayRuleActionAdapter.ActionHolder> {

    public final Activity context;
    public final List<PlayComponentActionModel> actions;
    public final PlayComponentEventModel event;

    public OnActionListener listener;

    public final List<PlayComponentActionModel> actionList;

    public PlayRuleActionAdapter(Activity context, PlayComponentEventModel event, List<PlayComponentActionModel> models) {
        this.context = context;
        this.actions = models;
        this.event = event;
        // The static componentConfig is read only here, so a later change to it does not change
        // the offered actions.
        actionList = PlayDataHelper.getEventActions(event, PlayContributeEditActivity.componentConfig);
    }

    /**
     * 点击
     */
    private void onCleanClick(int position, View view) {
        // The clean confirmation appears only when a listener is set, although the clearing itself
        // never calls the listener.
        if (listener != null) {
            showCleanConfirm(position);
        }
    }

    public static void updateActionText(PlayComponentActionModel model, PlayRuleParamAdapter adapter, ActionHolder holder) {
        // Copies the parameter adapter's current models back onto the action, then rebuilds the
        // row text from the description template and those params, so typed values appear in the
        // description.
        model.setSelectparam(adapter.getModels());
        holder.tvValue.setText(PlayDataHelper.buildDescription(model.getDesc(), model.getSelectparam()));
    }

    /**
     * 点击
     */
    private void onSelectClick(ActionHolder holder, int position, View view) {
        // If the offered set is null or empty, the arrow does nothing.
        if (actionList != null && actionList.size() > 0) {
            showSelectPopup(holder.llAction, position);

        }

    }

    /**
     * 点击
     */
    private void onAddDeleteClick(int position, View view) {
        if (listener != null) {
            // Row 0 carries the add button and every later row a delete button, matching the icons
            // set in onBindViewHolder. For example, with a maximum of 3 and three actions listed,
            // tapping add does nothing.
            if (position > 0) {
                showDeleteConfirm(position);
            } else {
                // 添加
                if (actions.size() < PlayContributeEditActivity.componentConfig.getMaxNumAction()) {
                    // 最大值
                    listener.onActionEdit(position, true);
                }
            }
        }
    }

    /**
     * 点击
     */
    private boolean onTouch(ActionHolder holder, View v, MotionEvent event) {
        // 点击后清除输入框焦点
        holder.root.setFocusable(true);
        // Making the row focusable in touch mode and giving it focus takes focus away from any
        // input field inside it.
        holder.root.setFocusableInTouchMode(true);
        holder.root.requestFocus();
        hideKeyboard();
        // Returning false leaves the touch unconsumed, so the row's own touch handling still runs.
        return false;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null while the window's decor has not been created, and then there
        // is no window token to hide the keyboard from.
        View view = context.getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /***
     * 绑定Item操作
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ActionHolder holder, int position) {
        PlayComponentActionModel model = actions.get(position);
        holder.tvName.setText(context.getString(R.string.hh_tools_contribution_edit_action));
        if (position > 0) {
            holder.ivAdd.setImageResource(R.mipmap.ly_icon_contribute_rule_sub);
        } else {
            holder.ivAdd.setImageResource(R.mipmap.ly_icon_contribute_rule_add);
        }

        // 参数编辑
        if (model.getSelectparam() != null && model.getSelectparam().size() > 0) {
            // 参数编辑
            holder.rvParam.setVisibility(View.VISIBLE);
            // A fresh parameter adapter is built on every bind around this action's own
            // selectparam list. Its text-change callback captures this model and holder.
            PlayRuleParamAdapter adapter = new PlayRuleParamAdapter(context, model.getSelectparam());
            adapter.setOnTextChangeListener(() -> {
                // 更新文字
                updateActionText(model, adapter, holder);
            });
            holder.rvParam.setAdapter(adapter);
        } else {
            // 参数编辑
            holder.rvParam.setVisibility(View.GONE);
        }

        // 行为名称
        holder.tvValue.setText(PlayDataHelper.buildDescription(model.getDesc(), model.getSelectparam()));

        // Each handler uses the position captured when the row was last bound.
        holder.ivClean.setOnClickListener(v -> onCleanClick(position, v));
        holder.ivDown.setOnClickListener(v -> onSelectClick(holder, position, v));
        holder.ivAdd.setOnClickListener(v -> onAddDeleteClick(position, v));
        holder.root.setOnTouchListener((v, event1) -> onTouch(holder, v, event1));
    }

    @NonNull
    @Override
    public ActionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.heihe_item_play_rule_action, parent, false);
        return new ActionHolder(v);
    }

    /**
     * 清空
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void showCleanConfirm(int position) {
        PubConfirmDialogFragment dialogFragment = new PubConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentTx", context.getString(R.string.hh_tools_contribution_edit_clean));
        dialogFragment.setConfirmListener(() -> clearAction(position));
        dialogFragment.setArguments(bundle);
        // This cast requires the Activity given to the constructor to be a FragmentActivity.
        dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(),
                PubConfirmDialogFragment.class.getSimpleName());
    }

    private void clearAction(int position) {
        // Clearing puts a blank model at the same index instead of removing the row, so the count
        // stays the same and row 0 keeps its add button.
        actions.set(position, new PlayComponentActionModel());
        notifyDataSetChanged();
    }

    /**
     * 删除
     */
    public final void showDeleteConfirm(int position) {
        PubConfirmDialogFragment dialogFragment = new PubConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contentTx", context.getString(R.string.hh_tools_contribution_edit_delete));
        // The dialog only passes the position on; removing the row is left to the listener through
        // onActionEdit with isAdd false.
        dialogFragment.setConfirmListener(() -> notifyDelete(position));
        dialogFragment.setArguments(bundle);
        dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(),
                PubConfirmDialogFragment.class.getSimpleName());
    }

    // 展开显示构建弹窗
    public final void showSelectPopup(View view, int position) {
        PlayActionPopup popupWindows = new PlayActionPopup(context, actionList);
        popupWindows.setListener(model -> replaceAction(position, model));
        // Opens the popup below the action row, shifted down by 5dp converted to pixels.
        popupWindows.showAsDropDown(view, 0,
                DisplayUtils.dp2px(context, 5.0F));
    }

    private void replaceAction(int position, PlayComponentActionModel model) {
        // Picking the action that already has the row's id changes nothing.
        if (model.getId() != actions.get(position).getId()) {
            // 有变化，更新
            PlayComponentActionModel newAction = (PlayComponentActionModel) model.clone();
            // 参数填充
            newAction.setSelectparam(PlayDataHelper.buildActionParams(event, newAction));
            if (listener != null) {
                // The adapter does not store the new action itself; the listener gets the
                // position, the action and the offered set, and decides what to do.
                listener.onActionSelected(position, newAction, actionList);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the chooser adapters, there is no null check here, so the list passed to the
        // constructor must not be null.
        return actions.size();
    }

    //-----------------点击事件------------------------
    //点击
    public interface OnActionListener {
        void onActionEdit(int position, boolean isAdd);

        void onActionSelected(int position, PlayComponentActionModel actionModel, List<PlayComponentActionModel> actionList);
    }

    /**
     * Non-static so that the holder can use the adapter's Activity to build the nested list's
     * layout manager.
     */
    public class ActionHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView tvName;
        public ImageView ivClean;
        public LinearLayout llAction;
        public TextView tvValue;
        public ImageView ivDown;
        public ImageView ivAdd;
        public RecyclerView rvParam;

        public ActionHolder(View v) {
            super(v);
            this.root = v;
            tvName = v.findViewById(R.id.tv_name);
            ivClean = root.findViewById(R.id.iv_clean);
            llAction = root.findViewById(R.id.ll_action);
            tvValue = root.findViewById(R.id.tv_value);
            ivDown = root.findViewById(R.id.iv_down);
            ivAdd = root.findViewById(R.id.iv_add);
            rvParam = root.findViewById(R.id.rv_param);
            // Nested scrolling is off, so the parameter list scrolls with the outer list instead
            // of on its own.
            rvParam.setNestedScrollingEnabled(false);
            rvParam.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    public void setOnItemClickListener(OnActionListener listener) {
        this.listener = listener;
    }

    private void notifyDelete(int position) {
        listener.onActionEdit(position, false);
    }

    public List<PlayComponentActionModel> getActions() {
        // Returns the list the adapter holds, so cleared rows and edited params show up in it.
        return actions;
    }
}
