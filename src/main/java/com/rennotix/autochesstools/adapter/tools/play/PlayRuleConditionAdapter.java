/*
 * Shows one rule's conditions, each row with a label, an optional nested parameter list and a
 * description built from the condition's text and chosen parameters. The popup options are the
 * conditions allowed for the rule's event, fetched once from the static componentConfig. Clearing
 * or replacing a row edits the shared list here and notifies the adapter. Adding and deleting are
 * forwarded to the OnConditionClickListener, which in PlayRuleAdapter changes the list and writes
 * it back into the rule. Without a listener, the clean, add and delete buttons do nothing.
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
import com.rennotix.autochesstools.model.tools.play.PlayComponentConditionModel;
import com.rennotix.autochesstools.model.tools.play.PlayComponentEventModel;

import java.util.List;

import p8.PlayConditionPopup;

public class PlayRuleConditionAdapter extends RecyclerView.Adapter<PlayRuleConditionAdapter.ConditionViewHolder> {

    public final Activity activity;
    /**
     * The rule's condition list, held by reference, so set calls here change the rule directly.
     */
    public final List<PlayComponentConditionModel> conditions;
    public OnConditionClickListener listener;
    public final PlayComponentEventModel event;
    /**
     * Computed once per adapter. When it is null or empty, the dropdown arrow does nothing.
     */
    public final List<PlayComponentConditionModel> conditionOptions;

    public PlayRuleConditionAdapter(Activity activity, PlayComponentEventModel event, List<PlayComponentConditionModel> conditions) {
        this.activity = activity;
        this.conditions = conditions;
        this.event = event;
        this.conditionOptions = PlayDataHelper.getEventConditions(event, PlayContributeEditActivity.componentConfig);
    }

    @NonNull
    @Override
    public ConditionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Condition rows reuse the action row layout and set their own label text.
        View v = LayoutInflater.from(activity).inflate(R.layout.heihe_item_play_rule_action, parent, false);
        return new ConditionViewHolder(v);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull ConditionViewHolder holder, int position) {
        PlayComponentConditionModel condition = conditions.get(position);
        holder.nameText.setText(activity.getString(R.string.hh_tools_contribution_edit_condition));
        // The first row shows an add icon and the later rows show a remove icon, matching
        // onAddOrDeleteClick.
        if (position > 0) {
            holder.addBtn.setImageResource(R.mipmap.ly_icon_contribute_rule_sub);
        } else {
            holder.addBtn.setImageResource(R.mipmap.ly_icon_contribute_rule_add);
        }

        // The parameter list is shown only when the condition has parameters, and a new parameter
        // adapter is built on each bind. Text edits in it feed straight back through
        // updateValueText.
        if (condition.getSelectparam() != null && condition.getSelectparam().size() > 0) {
            holder.paramList.setVisibility(View.VISIBLE);
            PlayRuleParamAdapter conditionLableAdapter = new PlayRuleParamAdapter(activity, condition.getSelectparam());
            conditionLableAdapter.setOnTextChangeListener(() -> updateValueText(condition, conditionLableAdapter, holder));
            holder.paramList.setAdapter(conditionLableAdapter);
        } else {
            holder.paramList.setVisibility(View.GONE);
        }
        // Rebuilt on every bind from the condition's description and its current parameters.
        holder.valueText.setText(PlayDataHelper.buildDescription(condition.getDesc(), condition.getSelectparam()));
        holder.cleanBtn.setOnClickListener(view -> onCleanClick(position, view));
        holder.downBtn.setOnClickListener(view -> onActionClick(holder, position, view));
        holder.addBtn.setOnClickListener(view -> onAddOrDeleteClick(position, view));
        holder.rootView.setOnTouchListener(((view, event) -> onTouchFocus(holder, view, event)));

    }

    /**
     * Copies the edited parameter models back into the condition and refreshes only this row's
     * text, without rebinding the row or the list.
     */
    public static void updateValueText(PlayComponentConditionModel condition, PlayRuleParamAdapter conditionLableAdapter, ConditionViewHolder holder) {
        condition.setSelectparam(conditionLableAdapter.getModels());
        holder.valueText.setText(PlayDataHelper.buildDescription(condition.getDesc(), condition.getSelectparam()));
    }

    /**
     * Clearing does not use the listener, yet the dialog is shown only when a listener is set.
     */
    private void onCleanClick(int position, View view) {
        if (listener != null) {
            showCleanDialog(position);
        }
    }

    private void onActionClick(ConditionViewHolder holder, int position, View view) {
        if (conditionOptions != null && conditionOptions.size() > 0) {
            showConditionPopup(holder.actionLayout, position);
        }
    }

    /**
     * The first row adds a condition only while the count is below getMaxNumCondition(). With a
     * maximum of 3 and three rows, the tap is ignored. Every later row asks to be deleted instead.
     */
    private void onAddOrDeleteClick(int position, View view) {
        if (listener != null) {
            if (position > 0) {
                showDeleteDialog(position);
            } else {
                if (conditions.size() < PlayContributeEditActivity.componentConfig.getMaxNumCondition()) {
                    listener.onItemClick(position, true);
                }
            }
        }
    }

    private boolean onTouchFocus(ConditionViewHolder holder, View view, MotionEvent event) {
        holder.rootView.setFocusable(true);
        holder.rootView.setFocusableInTouchMode(true);
        holder.rootView.requestFocus();
        hideKeyboard();
        return false;
    }


    /*==========================================弹窗逻辑==========================================*/

    @SuppressLint("NotifyDataSetChanged")
    public final void showCleanDialog(int position) {
        PubConfirmDialogFragment dialog = new PubConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("contentTx", activity.getString(R.string.hh_tools_contribution_edit_clean));
        // On confirm, the row is replaced by a blank condition in place, so the row count stays
        // the same.
        dialog.setConfirmListener(() -> clearCondition(position));
        dialog.setArguments(args);
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), PubConfirmDialogFragment.class.getSimpleName());
    }

    public final void showDeleteDialog(int position) {
        PubConfirmDialogFragment dialog = new PubConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("contentTx", activity.getString(R.string.hh_tools_contribution_edit_delete));
        // This dialog only forwards the deletion; the listener does the removal and the notify.
        dialog.setConfirmListener(() -> deleteCondition(position));
        dialog.setArguments(args);
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), PubConfirmDialogFragment.class.getSimpleName());
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void showConditionPopup(View root, int position) {
        PlayConditionPopup popup = new PlayConditionPopup(activity, conditionOptions);
        popup.setListener(condition -> replaceCondition(position, condition));
        popup.showAsDropDown(root, 0, DisplayUtils.dpToPx(activity, 5.0F));
    }


    /*==========================================数据处理==========================================*/

    private void deleteCondition(int position) {
        // Relies on the listener that was checked when the button was tapped.
        listener.onItemClick(position, false);
    }

    private void clearCondition(int position) {
        conditions.set(position, new PlayComponentConditionModel());
        notifyDataSetChanged();
    }

    private void replaceCondition(int position, PlayComponentConditionModel condition) {
        // Picking the condition already in the slot, by id, keeps its current parameters.
        // Otherwise a clone gets fresh parameters built for this adapter's event and replaces the
        // slot.
        if (condition.getId() != conditions.get(position).getId()) {
            PlayComponentConditionModel c = (PlayComponentConditionModel) condition.clone();
            c.setSelectparam(PlayDataHelper.buildConditionParams(event, c));
            conditions.set(position, c);
            notifyDataSetChanged();
        }
    }


    /*==========================================辅助处理==========================================*/

    public List<PlayComponentConditionModel> getConditions() {
        return conditions;
    }

    /*==========================================键盘逻辑==========================================*/
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    @Override
    public int getItemCount() {
        return conditions.size();
    }

    public class ConditionViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public TextView nameText;
        public ImageView cleanBtn;
        public LinearLayout actionLayout;
        public TextView valueText;
        public ImageView downBtn;
        public ImageView addBtn;

        public RecyclerView paramList;

        public ConditionViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            nameText = rootView.findViewById(R.id.tv_name);
            cleanBtn = rootView.findViewById(R.id.iv_clean);

            actionLayout = rootView.findViewById(R.id.ll_action);
            valueText = rootView.findViewById(R.id.tv_value);
            downBtn = rootView.findViewById(R.id.iv_down);

            addBtn = rootView.findViewById(R.id.iv_add);

            paramList = rootView.findViewById(R.id.rv_param);

            paramList.setNestedScrollingEnabled(false);
            paramList.setLayoutManager(new LinearLayoutManager(activity));

        }

    }

    /**
     * number is the row position. isAdd set to true asks to append a condition, and false asks to
     * remove the one at number.
     */
    public interface OnConditionClickListener {
        void onItemClick(int number, boolean isAdd);
    }

    public void setOnItemClickListener(OnConditionClickListener listener) {
        this.listener = listener;
    }

}
