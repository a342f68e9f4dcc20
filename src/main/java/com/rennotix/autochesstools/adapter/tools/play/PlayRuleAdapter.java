/*
 * Renders a list of rules, where each row shows one chosen event, a nested list of actions and a
 * nested list of conditions. Every bind renumbers the rule from its position and builds fresh
 * child adapters over the rule's action and condition lists. Edits from those child adapters are
 * written back into the rule's boxes. Picking a different event, or confirming the clean dialog,
 * replaces all three boxes and rebinds every row. Deleting a rule is only reported by position to
 * an outside listener. The event choices come from the static componentConfig on
 * PlayContributeEditActivity.
 */
package com.rennotix.autochesstools.adapter.tools.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import utils.KLogger;
import utils.PlayDataHelper;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.tools.play.PlayContributeEditActivity;
import com.rennotix.autochesstools.fragment.PubConfirmDialogFragment;
import com.rennotix.autochesstools.model.tools.play.PlayActionBox;
import com.rennotix.autochesstools.model.tools.play.PlayComponentActionModel;
import com.rennotix.autochesstools.model.tools.play.PlayComponentConditionModel;
import com.rennotix.autochesstools.model.tools.play.PlayComponentEventModel;
import com.rennotix.autochesstools.model.tools.play.PlayConditionBox;
import com.rennotix.autochesstools.model.tools.play.PlayEventBox;
import com.rennotix.autochesstools.model.tools.play.PlayRuleModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import p8.PlayEventPopup;

public class PlayRuleAdapter extends RecyclerView.Adapter<PlayRuleAdapter.RuleViewHolder> {
    public final Activity activity;
    /**
     * Held by reference, so the edits made in this adapter change the caller's rule objects, and
     * getRules returns that same list.
     */
    public List<PlayRuleModel> rules;
    /**
     * Stays null until setOnItemClickListener is called; until then, tapping a delete button does
     * nothing.
     */
    public OnRuleDeleteListener deleteListener;

    public PlayRuleAdapter(Activity activity, List<PlayRuleModel> rules) {
        this.activity = activity;
        this.rules = rules;
    }

    @NonNull
    @Override
    public RuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.heihe_item_play_rule, parent, false);
        return new RuleViewHolder(v);
    }

    @SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull RuleViewHolder holder, int position) {
        PlayRuleModel rule = rules.get(position);
        // The id and name are rewritten from the position on every bind, so after a removal and a
        // notify the remaining rules are renumbered; for example, the rule at position 2 gets id 3
        // and a name formatted with "3".
        rule.setId(position + 1);
        rule.setName(activity.getString(R.string.hh_tools_contribution_edit_rule_name, String.valueOf(position + 1)));
        holder.ruleName.setText(rule.getName());
        // The first rule has no delete button, so the list can never lose its first row from here.
        if (position > 0) {
            holder.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            holder.deleteBtn.setVisibility(View.GONE);
        }

        PlayComponentEventModel event;
        // If the rule has no event, a blank event model stands in so both child adapters still
        // receive a non-null event. Only the first entry of the event list is ever shown or used.
        if (rule.getEventBox() == null
                || rule.getEventBox().getList() == null
                || rule.getEventBox().getList().size() <= 0) {
            event = new PlayComponentEventModel();
            holder.eventName.setText(activity.getString(R.string.hh_tools_contribution_edit_empty));
        } else {
            event = rule.getEventBox().getList().get(0);
            holder.eventName.setText(Html.fromHtml(event.getDesc()));
        }

        // 动作
        PlayRuleActionAdapter actionAdapter = new PlayRuleActionAdapter(activity, event, rule.getActionBox().getList());
        // Each edit works on the action adapter's own list and then stores that list back into the
        // rule's action box.
        actionAdapter.setOnItemClickListener(new PlayRuleActionAdapter.OnActionListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onActionEdit(int number, boolean isAdd) {
                // Adding always appends one blank action at the end.
                if (isAdd) {
                    actionAdapter.getActions().add(new PlayComponentActionModel());
                } else {
                    KLogger.log("number==" + number);
                    // Actions that were added together share one guid. An action with an empty
                    // guid stands alone and is removed by itself in the else branch below.
                    String uuid = actionAdapter.getActions().get(number).getGuid();
                    KLogger.log("uuid==" + uuid);
                    if(!TextUtils.isEmpty(uuid)){
                        try{
                            // A linked ("combine") action removes every action carrying the same
                            // guid, including the tapped one. For example, [A(g1), B(g1), C] with
                            // A tapped leaves [C].
                            if (!TextUtils.isEmpty(actionAdapter.getActions().get(number).getCombine())) {
                                //处理联动属性
                                Iterator<PlayComponentActionModel> iterator = actionAdapter.getActions().iterator();
                                while (iterator.hasNext()) {
                                    PlayComponentActionModel item = iterator.next();
                                    if(TextUtils.isEmpty(item.getGuid())) continue;
                                    if (item.getGuid().equals(uuid)) {
                                        iterator.remove();
                                    }

                                }
                            }
                            else if (!TextUtils.isEmpty(actionAdapter.getActions().get(number).getGroup())) {
                                //处理多选属性
                                int sort = actionAdapter.getActions().get(number).getGroupOrder();
                                // For a multi-select group, the tapped action is removed first.
                                // Then only the same-guid actions with a higher groupOrder are
                                // removed. With orders 1, 2 and 3 and order 2 tapped, only order 1
                                // remains.
                                actionAdapter.getActions().remove(number);
                                Iterator<PlayComponentActionModel> iterator = actionAdapter.getActions().iterator();
                                while (iterator.hasNext()) {
                                    PlayComponentActionModel item = iterator.next();
                                    if(TextUtils.isEmpty(item.getGuid())) continue;
                                    if (item.getGuid().equals(uuid) && item.getGroupOrder() > sort) {
                                        iterator.remove();
                                    }

                                }
                            }
                            else{
                                actionAdapter.getActions().remove(number);
                            }
                        }
                        catch (Exception e){
                            // An exception is only printed, and processing goes on to the empty
                            // check below with whatever the list holds at that point.
                            e.printStackTrace();
                        }
                    }
                    else{
                        actionAdapter.getActions().remove(number);
                    }

                    // The action list is never left empty: a blank placeholder is put back, so the
                    // row always shows one editable slot.
                    if (actionAdapter.getActions().size() == 0) {
                        actionAdapter.getActions().add(new PlayComponentActionModel());
                    }
                }
                actionAdapter.notifyDataSetChanged();
                rule.getActionBox().setList(actionAdapter.getActions());
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onActionSelected(int number, PlayComponentActionModel action, List<PlayComponentActionModel> actionOptions) {
                // A linked choice gets a new guid, takes the tapped slot, and then pulls in every
                // other option with the same combine value. Each added option is cloned, given
                // parameters built for the current event, and stamped with the shared guid.
                if (!TextUtils.isEmpty(action.getCombine())) {
                    //处理联动属性
                    String uuid = UUID.randomUUID().toString();
                    action.setGuid(uuid);
                    actionAdapter.getActions().set(number, action);

                    for (PlayComponentActionModel item : actionOptions) {
                        if (action.getCombine().equals(item.getCombine())
                                && action.getId() != item.getId()) {
                            PlayComponentActionModel a = (PlayComponentActionModel) item.clone();
                            a.setSelectparam(PlayDataHelper.buildActionParams(event, a));
                            a.setGuid(uuid);
                            // Each match is inserted at number + 1, so the matches end up after
                            // the chosen action in reverse option order. For example, options X, Y
                            // and Z share a combine, and picking X gives [X, Z, Y].
                            actionAdapter.getActions().add(number + 1, a);
                        }
                    }
                } else if (!TextUtils.isEmpty(action.getGroup())) {
                    //处理多选属性
                    String uuid = UUID.randomUUID().toString();
                    // Works like the linked case, but only group options with a lower groupOrder
                    // are pulled in. Picking order 3 therefore adds orders 2 and 1, which land in
                    // reverse list order after it.
                    action.setGuid(uuid);
                    actionAdapter.getActions().set(number, action);
                    for (PlayComponentActionModel item : actionOptions) {
                        if (action.getGroup().equals(item.getGroup())
                                && action.getId() != item.getId()
                                && item.getGroupOrder() < action.getGroupOrder() ) {
                            PlayComponentActionModel a = (PlayComponentActionModel) item.clone();
                            a.setSelectparam(PlayDataHelper.buildActionParams(event, a));
                            a.setGuid(uuid);
                            actionAdapter.getActions().add(number + 1, a);
                        }
                    }
                } else {
                    // A plain option just replaces the action in the tapped slot.
                    actionAdapter.getActions().set(number, action);
                }
                actionAdapter.notifyDataSetChanged();
                rule.getActionBox().setList(actionAdapter.getActions());

            }
        });
        holder.actionList.setAdapter(actionAdapter);

        // 条件
        PlayRuleConditionAdapter conditionAdapter = new PlayRuleConditionAdapter(activity, event, rule.getConditionBox().getList());
        // Condition edits go through updateCondition, which mutates the condition adapter's list
        // and writes it back into this rule.
        conditionAdapter.setOnItemClickListener(((number, isAdd) -> updateCondition(conditionAdapter, rule, number, isAdd)));
        holder.conditionList.setAdapter(conditionAdapter);

        // These lambdas capture the position at bind time; the delete listener receives that
        // value.
        holder.deleteBtn.setOnClickListener(v -> onDeleteClick(position, v));
        holder.cleanBtn.setOnClickListener(v -> onCleanClick(rule, v));
        holder.downBtn.setOnClickListener(v -> onEventDownClick(holder, event, position, v));
        // Touching the row moves focus onto its root and hides the keyboard. Returning false
        // leaves the touch unconsumed for the views underneath.
        holder.rootView.setOnTouchListener((v, event1) -> onTouchFocus(holder, v, event1));
    }

    /**
     * Adding appends a blank condition, and removing takes out index n. Unlike actions, no
     * placeholder is put back here. The condition adapter asks for removal only from rows after
     * the first, so the first entry stays.
     */
    public static void updateCondition(PlayRuleConditionAdapter c, PlayRuleModel r, int n, boolean isA) {
        if (isA) {
            c.getConditions().add(new PlayComponentConditionModel());
        } else {
            c.getConditions().remove(n);
        }
        c.notifyDataSetChanged();
        r.getConditionBox().setList(c.getConditions());
    }

    private void onDeleteClick(int position, View view) {
        if (deleteListener != null) {
            deleteListener.onDelete(position);
        }
    }

    private void onCleanClick(PlayRuleModel rule, View view) {
        showCleanDialog(rule);
    }

    private void onEventDownClick(RuleViewHolder holder, PlayComponentEventModel event, int position, View view) {
        showEventPopup(holder.eventLayout, event, position);
    }

    private boolean onTouchFocus(RuleViewHolder holder, View view, MotionEvent event) {
        holder.rootView.setFocusable(true);
        holder.rootView.setFocusableInTouchMode(true);
        holder.rootView.requestFocus();
        hideKeyboard();
        return false;
    }


    /*==========================================弹窗逻辑==========================================*/

    @SuppressLint("NotifyDataSetChanged")
    public final void showCleanDialog(PlayRuleModel rule) {
        // Confirming resets the whole rule. The cast below needs the activity to be a
        // FragmentActivity; any other Activity would throw ClassCastException.
        PubConfirmDialogFragment dialog = new PubConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("contentTx", activity.getString(R.string.hh_tools_contribution_edit_clean_event));
        dialog.setConfirmListener(() -> resetRule(rule));
        dialog.setArguments(args);
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), PubConfirmDialogFragment.class.getSimpleName());

    }

    @SuppressLint("NotifyDataSetChanged")
    public final void showEventPopup(View root, PlayComponentEventModel originEvent, int position) {
        // The popup lists every configured event and drops down 5 dp below the row's event area.
        PlayEventPopup popup = new PlayEventPopup(activity, PlayContributeEditActivity.componentConfig.getEventList());
        popup.setListener(event -> selectEvent(position, originEvent, event));
        popup.showAsDropDown(root, 0, DisplayUtils.dpToPx(activity, 5.0F));
    }


    /*==========================================数据==========================================*/

    private void resetRule(PlayRuleModel rule) {
        // The event box gets the first configured event, or an empty list if none exist, in which
        // case the row shows the empty text. Actions and conditions each get exactly one blank
        // entry. notifyDataSetChanged then rebinds all rows, which rebuilds their child adapters.
        List<PlayComponentEventModel> e = new ArrayList<>();
        if (PlayContributeEditActivity.componentConfig.getEventList() != null
                && PlayContributeEditActivity.componentConfig.getEventList().size() > 0) {
            e.add(PlayContributeEditActivity.componentConfig.getEventList().get(0));
        }
        PlayEventBox eb = new PlayEventBox();
        eb.setType("event");
        eb.setList(e);
        rule.setEventBox(eb);

        List<PlayComponentActionModel> a = new ArrayList<>();
        a.add(new PlayComponentActionModel());
        PlayActionBox ab = new PlayActionBox();
        ab.setType("action");
        ab.setList(a);
        rule.setActionBox(ab);

        List<PlayComponentConditionModel> c = new ArrayList<>();
        c.add(new PlayComponentConditionModel());
        PlayConditionBox cb = new PlayConditionBox();
        cb.setType("condition");
        cb.setList(c);
        rule.setConditionBox(cb);

        notifyDataSetChanged();

    }

    /**
     * Choosing the event that is already set, by id, changes nothing. Any other event replaces the
     * event box and resets the actions and conditions to one blank entry each, because their
     * parameters were built against the old event.
     */
    private void selectEvent(int position, PlayComponentEventModel originEvent, PlayComponentEventModel event) {
        PlayRuleModel rule = rules.get(position);
        if (event.getId() != originEvent.getId()) {
            List<PlayComponentEventModel> e = new ArrayList<>();
            e.add(event);
            PlayEventBox eb = new PlayEventBox();
            eb.setType("event");
            eb.setList(e);
            rule.setEventBox(eb);

            List<PlayComponentActionModel> a = new ArrayList<>();
            a.add(new PlayComponentActionModel());
            PlayActionBox ab = new PlayActionBox();
            ab.setType("action");
            ab.setList(a);
            rule.setActionBox(ab);

            List<PlayComponentConditionModel> c = new ArrayList<>();
            c.add(new PlayComponentConditionModel());
            PlayConditionBox cb = new PlayConditionBox();
            cb.setType("condition");
            cb.setList(c);
            rule.setConditionBox(cb);

            notifyDataSetChanged();
        }
    }

    /*==========================================键盘逻辑==========================================*/

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView can return null before the window's decor exists, and in that case nothing
        // is hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }


    /*==========================================辅助逻辑==========================================*/

    @SuppressLint("NotifyDataSetChanged")
    public void setRules(List<PlayRuleModel> rules) {
        // Swaps in a new list reference and rebinds every row.
        this.rules = rules;
        notifyDataSetChanged();
    }

    public List<PlayRuleModel> getRules() {
        return rules;
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }


    /**
     * An inner class, so it can use the adapter's activity for its layout managers.
     */
    public class RuleViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView ruleName;
        public ImageView deleteBtn;
        public ImageView cleanBtn;
        public TextView eventName;
        public LinearLayout eventLayout;
        public ImageView downBtn;

        public RecyclerView conditionList;
        public RecyclerView actionList;

        public RuleViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            ruleName = itemView.findViewById(R.id.tv_rule_name);

            deleteBtn = rootView.findViewById(R.id.iv_rule_del);
            cleanBtn = rootView.findViewById(R.id.iv_event_clean);

            eventName = rootView.findViewById(R.id.tv_event_name);
            eventLayout = rootView.findViewById(R.id.ll_event);
            downBtn = rootView.findViewById(R.id.iv_event_down);

            conditionList = rootView.findViewById(R.id.rv_condition);
            actionList = rootView.findViewById(R.id.rv_action);

            // Turning off nested scrolling makes the inner lists size to their content instead of
            // scrolling on their own inside the outer list.
            conditionList.setNestedScrollingEnabled(false);
            conditionList.setLayoutManager(new LinearLayoutManager(activity));

            actionList.setNestedScrollingEnabled(false);
            actionList.setLayoutManager(new LinearLayoutManager(activity));

        }

    }

    /**
     * Receives the bind-time position of the row whose delete button was tapped; removing the rule
     * and notifying are left to the implementer.
     */
    public interface OnRuleDeleteListener {
        void onDelete(int position);
    }

    public void setOnItemClickListener(OnRuleDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }


}
