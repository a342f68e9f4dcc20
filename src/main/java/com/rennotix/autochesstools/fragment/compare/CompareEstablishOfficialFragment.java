/*
 * Collects the settings for an official room and submits them. Three radio grids (type, level,
 * player limit) each write the id of the tapped item into typeId, levelId or numberId. Picking a
 * type rebuilds the limit grid, which also resets numberId to that grid's default. The reward
 * controls keep currencyType, scopeStep, scopeMax and scopeValue in step with the seek bar and the
 * minus and plus buttons. The toolbar button validates the name and posts the request, and the
 * callback hands the outcome to handler, which either opens the room screen or re-enables the
 * button.
 */
package com.rennotix.autochesstools.fragment.compare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.DisplayUtils;
import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.compare.CompareRoomActivity;
import com.rennotix.autochesstools.adapter.compare.CompareEstablishRadioAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.compare.CompareEstablishRadioModel;
import com.rennotix.autochesstools.model.compare.CompareRoomModel;
import com.rennotix.autochesstools.model.compare.CompareRuleListModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;
import com.jaygoo.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

import com.jaygoo.widget.OnRangeChangedListener;

/**
 * Form for creating an official room: room type, level, player limit, name and an optional reward.
 * It submits through api.createTeam, then opens CompareRoomActivity and finishes the host
 * activity.
 */
public class CompareEstablishOfficialFragment extends BaseFragment {

    // CONSTANT
    public static final int MSG_ESTABLISH_SUCCESS = 11;
    /**
     * Message codes for handler: establishRoom's callback sends one of them, and handleMessage
     * switches on it.
     */
    public static final int MSG_ESTABLISH_FAILED = 12;

    // VIEW
    public RecyclerView typeRecycler;
    public CompareEstablishRadioAdapter typeAdapter;
    public RecyclerView levelRecycler;
    public CompareEstablishRadioAdapter levelAdapter;
    public RecyclerView numberRecycler;
    public CompareEstablishRadioAdapter numberAdapter;
    public TextView establishButton;
    public EditText nameEdit;
    public LinearLayout rewardLayout;
    public TextView scopeText;
    public RangeSeekBar scopeSeekBar;

    // DATA
    public String openId = "";
    public String gameId = "";
    public String roomName = "";
    public String typeId = "0";
    public String levelId = "0";
    /**
     * numberId is overwritten by buildNumberItems, so its initial "2" becomes "8" as soon as
     * onCreateView builds the limit grid with the default type.
     */
    public String numberId = "2";
    /**
     * Set only by onRewardToggled; while it is false, establishRoom sends zero for the currency
     * and the amount.
     */
    public boolean rewardEnabled;
    /**
     * Reward amount, kept as a multiple of scopeStep between scopeStep and scopeMax by
     * setupScopeBar, the seek bar listener and the minus and plus handlers.
     */
    public int scopeValue = 0;
    /**
     * 1, 2 or 3 for the three currency buttons, set by onCurrencyChanged together with the
     * matching step and maximum.
     */
    public int currencyType = 1;
    public CompareRuleListModel ruleModel;
    public Context context;
    /**
     * Step and top of the reward range for the chosen currency; the defaults match the first
     * currency, 100 to 1000.
     */
    public int scopeStep = 100;
    public int scopeMax = 1000;
    /**
     * Currency name placed in the amount label; initViews sets it to the first currency's string.
     */
    public String currency;
    /**
     * Room parsed from a successful response, read by handler when it builds the intent for the
     * room screen.
     */
    public CompareRoomModel room;

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must carry "openid", "gameid" and "ruleModel". context is stored before
        // the views are set up because setupGrid builds its layout manager from it. initViews must
        // run before the list setup because it finds the three recyclers those methods fill.
        View v = inflater.inflate(R.layout.heihe_frag_compare_establish_official, container, false);
        openId = getArguments().getString("openid");
        gameId = getArguments().getString("gameid");
        ruleModel = (CompareRuleListModel) getArguments().getSerializable("ruleModel");
        context = getContext();
        initViews(v);
        initTypeList();
        initLevelList();
        initNumberList();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any result message still queued, so a late success cannot start the room screen
        // from a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The first entry, "0", is the one checked, which matches the initial typeId.
     */
    public final List<CompareEstablishRadioModel> buildTypeItems() {
        List<CompareEstablishRadioModel> list = new ArrayList<>();
        list.add(new CompareEstablishRadioModel("0", CommonUtils.getCustomText(context, "0"), true));
        list.add(new CompareEstablishRadioModel("5", CommonUtils.getCustomText(context, "5"), false));
        list.add(new CompareEstablishRadioModel("7", CommonUtils.getCustomText(context, "7"), false));
        return list;
    }

    /**
     * Six levels listed from "40" down to "1", with "1" checked; the labels come from
     * CommonUtils.getCupNames.
     */
    public final List<CompareEstablishRadioModel> buildLevelItems() {
        List<CompareEstablishRadioModel> list = new ArrayList<>();
        list.add(new CompareEstablishRadioModel("40", CommonUtils.getCupNames(context, "40"), false));
        list.add(new CompareEstablishRadioModel("37", CommonUtils.getCupNames(context, "37"), false));
        list.add(new CompareEstablishRadioModel("28", CommonUtils.getCupNames(context, "28"), false));
        list.add(new CompareEstablishRadioModel("19", CommonUtils.getCupNames(context, "19"), false));
        list.add(new CompareEstablishRadioModel("10", CommonUtils.getCupNames(context, "10"), false));
        list.add(new CompareEstablishRadioModel("1", CommonUtils.getCupNames(context, "1"), true));
        return list;
    }

    /**
     * Besides building the list, this resets numberId to the entry it marks checked, so every
     * call, including each type change, puts the limit back to its default. Type "5" gives 8, 6
     * and 4 with 4 selected; any other type gives 8 down to 2 with 8 selected.
     */
    public final List<CompareEstablishRadioModel> buildNumberItems() {
        List<CompareEstablishRadioModel> list = new ArrayList<>();
        if (typeId.equals("5")) {
            list.add(new CompareEstablishRadioModel("8", getLimitText("8"), false));
            list.add(new CompareEstablishRadioModel("6", getLimitText("6"), false));
            list.add(new CompareEstablishRadioModel("4", getLimitText("4"), true));
            numberId = "4";
        } else {
            list.add(new CompareEstablishRadioModel("8", getLimitText("8"), true));
            list.add(new CompareEstablishRadioModel("7", getLimitText("7"), false));
            list.add(new CompareEstablishRadioModel("6", getLimitText("6"), false));
            list.add(new CompareEstablishRadioModel("5", getLimitText("5"), false));
            list.add(new CompareEstablishRadioModel("4", getLimitText("4"), false));
            list.add(new CompareEstablishRadioModel("3", getLimitText("3"), false));
            list.add(new CompareEstablishRadioModel("2", getLimitText("2"), false));
            numberId = "8";
        }
        return list;
    }

    /**
     * Each list setup follows the same pattern: a four-column grid, a new adapter filled by the
     * matching builder, and a click handler that receives the tapped position.
     */
    public final void initTypeList() {
        setupGrid(typeRecycler);
        typeAdapter = new CompareEstablishRadioAdapter(getActivity(), buildTypeItems());
        typeAdapter.setOnItemClickListener(position -> selectType(position));
        typeRecycler.setAdapter(typeAdapter);
    }

    public final void initNumberList() {
        setupGrid(numberRecycler);
        numberAdapter = new CompareEstablishRadioAdapter(getActivity(), buildNumberItems());
        numberAdapter.setOnItemClickListener(position -> selectNumber(position));
        numberRecycler.setAdapter(numberAdapter);
    }

    /**
     * Formats the player-limit string resource with the given number as its argument.
     */
    public final String getLimitText(String limit) {
        return getString(R.string.hh_tools_compare_number_limit, limit);
    }

    public final void initLevelList() {
        setupGrid(levelRecycler);
        levelAdapter = new CompareEstablishRadioAdapter(getActivity(), buildLevelItems());
        levelAdapter.setOnItemClickListener(position -> selectLevel(position));
        levelRecycler.setAdapter(levelAdapter);
    }

    /**
     * Called once per recycler by the list setup methods; each call adds a further spacing
     * decoration.
     */
    public final void setupGrid(RecyclerView rv) {
        rv.setLayoutManager(new GridLayoutManager(context, 4));
        rv.addItemDecoration(new SpaceItemDecoration(getActivity(), 0, 8, 0, 8));
    }

    @SuppressLint("NonConstantResourceId")
    public final void initViews(View v) {
        // currency starts as the first currency's name, so the amount label is correct before any
        // currency button is pressed.
        currency = getString(R.string.hh_compare_establish_fill_currency_candy);
        typeRecycler = v.findViewById(R.id.rv_type);
        levelRecycler = v.findViewById(R.id.rv_level);
        numberRecycler = v.findViewById(R.id.rv_number);
        establishButton = v.findViewById(R.id.tv_toolbar_establish);
        // Taps go through onEstablishClick, which runs validateName before establishRoom.
        establishButton.setOnClickListener(v1 -> onEstablishClick(v1));
        nameEdit = v.findViewById(R.id.et_name);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the name at a weight of 22: characters from 0x00 to 0x80 count 1 and all
                // others count 2. At the first character that pushes the total over 22, that
                // character and everything after it are deleted. For example, eleven characters of
                // weight 2 reach exactly 22 and stay, while a twelfth brings the total to 24 and
                // is removed; 21 one-weight characters plus one two-weight character give 23, so
                // the last one is cut.
                int cnum = 0;
                for (int index = 0; index < s.toString().length(); index++) {
                    char temp = s.toString().charAt(index);
                    if (temp >= (char) 0x00 && temp <= (char) 0x80) { //英文
                        cnum += 1;
                    } else { //中文
                        cnum += 2;
                    }

                    if (cnum > 22) {
                        // Editing the Editable here makes it call afterTextChanged again; that
                        // pass finds a total within 22 and leaves the text alone.
                        s.delete(index, s.length());
                        break;
                    }
                }
            }
        });
        // Prefills the name from the logged-in user's nickname through a format string. With no
        // user info the field starts empty, and validateName refuses the request until a name is
        // typed.
        if (api.getInstance().getUserInfo() != null) {
            String oldUserName = api.getInstance().getUserInfo().getNickName();
            nameEdit.setText(getString(R.string.hh_tools_compare_establish_edit_name, oldUserName));
        } else {
            nameEdit.setText("");
        }
        CheckBox rewardCheckBox = v.findViewById(R.id.cb_reward);
        rewardLayout = v.findViewById(R.id.ll_reward);
        RadioGroup currencyRadioGroup = v.findViewById(R.id.rg_currency);
        scopeText = v.findViewById(R.id.tv_scope);
        scopeSeekBar = v.findViewById(R.id.asb_scope);
        rewardCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onRewardToggled(buttonView, isChecked));
        // rewardEnabled stays false until the box is ticked, so by default no reward is sent.
        rewardCheckBox.setChecked(false);
        currencyRadioGroup.setOnCheckedChangeListener((group, checkedId) -> onCurrencyChanged(group, checkedId));
        // setupScopeBar resets scopeValue to scopeStep (100 for the default currency), and the
        // setProgress call at the end of this method applies that value to the bar.
        setupScopeBar();
        v.findViewById(R.id.iv_scope_sub).setOnClickListener(v1 -> onScopeSubClick(v1));
        v.findViewById(R.id.iv_scope_add).setOnClickListener(v1 -> onScopeAddClick(v1));
        scopeSeekBar.setProgress(scopeValue);
    }

    public final void setupScopeBar() {
        // Every currency change comes through here, so switching currency always restarts the
        // amount at the smallest step.
        scopeValue = scopeStep;
        scopeSeekBar.setSteps(scopeValue);
        scopeSeekBar.setStepsWidth(1);
        scopeSeekBar.setStepsAutoBonding(true);
        // The bar spans scopeStep to scopeMax, and the tick labels show only those two ends.
        scopeSeekBar.setRange(scopeStep, scopeMax);
        scopeSeekBar.setTickMarkGravity(1);
        scopeSeekBar.setTickMarkLayoutGravity(1);
        scopeSeekBar.setTickMarkTextMargin(DisplayUtils.toPx(getActivity(), 15.0F));
        scopeSeekBar.setTickMarkTextArray(new CharSequence[]{String.valueOf(scopeStep), String.valueOf(scopeMax)});
        scopeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Snaps the raw left thumb value to the nearest multiple of scopeStep. With step
                // 100, 347 gives round(3.47) = 3 and so 300, while 350 gives 4 and so 400. The
                // label then shows that amount with the currency name.
                scopeValue = Math.round(leftValue / scopeStep) * scopeStep;
                scopeText.setText(getString(R.string.hh_compare_establish_fill_scope_value, String.valueOf(scopeValue), currency));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Puts the thumb back on the snapped value when a drag begins.
                scopeSeekBar.setProgress(scopeValue);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    private void selectType(int position) {
        // Stores the tapped item's id and checks only that item. It then rebuilds the limit grid,
        // because the allowed limits depend on the type.
        CompareEstablishRadioModel model = typeAdapter.getItems().get(position);
        typeId = model.getId();
        updateChecked(typeId, typeAdapter);
        numberAdapter.updateItems(buildNumberItems());
    }

    private void selectLevel(int position) {
        CompareEstablishRadioModel model = levelAdapter.getItems().get(position);
        levelId = model.getId();
        updateChecked(levelId, levelAdapter);
    }

    private void selectNumber(int position) {
        CompareEstablishRadioModel model = numberAdapter.getItems().get(position);
        numberId = model.getId();
        updateChecked(numberId, numberAdapter);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void updateChecked(String checked, CompareEstablishRadioAdapter adapter) {
        List<CompareEstablishRadioModel> list = adapter.getItems();
        for (CompareEstablishRadioModel model : list) {
            model.setChecked(checked.equals(model.getId()));
        }
        adapter.notifyDataSetChanged();
    }

    private void onEstablishClick(View view) {
        if (validateName()) {
            establishRoom();
        }
    }

    /**
     * Shows or hides the reward inputs; the amount and currency keep their values while the inputs
     * are hidden.
     */
    private void onRewardToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            rewardLayout.setVisibility(View.VISIBLE);
            rewardEnabled = true;
        } else {
            rewardLayout.setVisibility(View.GONE);
            rewardEnabled = false;
        }
    }

    private void onCurrencyChanged(RadioGroup group, int checkedId) {
        // Each currency has ten amounts: candy runs 100 to 1000 by 100, doughnut 10 to 100 by 10,
        // and the third 1 to 10 by 1. An id that matches no case keeps the previous settings but
        // still resets the amount below.
        switch (checkedId) {
            case R.id.rb_candy:
                currencyType = 1;
                currency = getString(R.string.hh_compare_establish_fill_currency_candy);
                scopeStep = 100;
                scopeMax = 1000;
                break;
            case R.id.rb_doughnut:
                currencyType = 2;
                currency = getString(R.string.hh_compare_establish_fill_currency_doughnut);
                scopeStep = 10;
                scopeMax = 100;
                break;
            case R.id.rb_dragonest:
                currencyType = 3;
                currency = getString(R.string.hh_compare_establish_fill_currency_dragonest);
                scopeStep = 1;
                scopeMax = 10;
                break;
        }
        // Rebuilds the bar for the new range and moves the thumb to the reset amount.
        setupScopeBar();
        scopeSeekBar.setProgress(scopeValue);
    }

    private void onScopeSubClick(View view) {
        // Stops at the lower bound; otherwise steps down one scopeStep and moves the bar, so with
        // the candy step 300 becomes 200.
        if (scopeValue == scopeStep) {
            return;
        }
        scopeValue -= scopeStep;
        if (scopeValue < scopeStep) {
            return;
        }
        scopeSeekBar.setProgress(scopeValue);
    }

    private void onScopeAddClick(View view) {
        // Stops at scopeMax; otherwise steps up one scopeStep, so with candy 900 becomes 1000,
        // after which further taps do nothing.
        if (scopeValue == scopeMax) {
            return;
        }
        scopeValue += scopeStep;
        if (scopeValue > scopeMax) {
            return;
        }
        scopeSeekBar.setProgress(scopeValue);
    }

    public final boolean validateName() {
        // Stores the trimmed name in roomName, which establishRoom sends, so this must run first.
        // A blank or all-space name shows a toast and blocks the request.
        roomName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(roomName)) {
            showToast(getString(R.string.hh_tools_compare_room_name_isempty));
            return false;
        }
        return true;
    }

    /**
     * With the reward off, 0 is sent for the currency and amount; the fields themselves keep their
     * values. The button stays disabled until a failure message re-enables it; success finishes the
     * activity.
     */
    public final void establishRoom() {
        int sendCurrency = currencyType;
        int sendScope = scopeValue;
        if (!rewardEnabled) {
            sendCurrency = 0;
            sendScope = 0;
        }
        // Disabling the button here blocks a second submission while a request is pending.
        establishButton.setEnabled(false);
        UiHelper.showLoading(context);
        // Arguments go in this order: openId, gameId, room name, type, level and limit, then fixed
        // values, the reward flag, the amount, the currency and two more fixed values.
        api.createTeam(openId, gameId, roomName, typeId, levelId, numberId, 0, "", "", "", "", rewardEnabled, sendScope, sendCurrency, 0, 1, new api.Callback() {
            @Override
            public void onSuccess(Object obj, String result) {
                KLogger.logDebug("doEstablishRoom：" + result);
                // Only errno 200 counts as success. data is parsed into room before the message is
                // sent, so handler can read it. Any other code re-enables the button through the
                // failure message and shows the server's error.
                RequestModel baseModel = JSON.parseObject(result, RequestModel.class);
                if (baseModel.getErrno() == 200) {
                    room = JSON.parseObject(baseModel.getData(), CompareRoomModel.class);
                    handler.sendEmptyMessage(MSG_ESTABLISH_SUCCESS);
                } else {
                    handler.sendEmptyMessage(MSG_ESTABLISH_FAILED);
                    ErrorHandler.showRequestError(getActivity(), baseModel);
                }
            }

            @Override
            public void onFailure(Object obj, Exception e) {
                // A transport error takes the same failure path, then shows the exception.
                handler.sendEmptyMessage(MSG_ESTABLISH_FAILED);
                ErrorHandler.showError(getActivity(), e);
            }
        });
    }

    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A result posted after the fragment left its screen is dropped, as onDestroy drops
            // the ones already queued.
            if (!isAdded()) return false;
            switch (msg.what) {
                case MSG_ESTABLISH_SUCCESS:
                    UiHelper.dismissLoading();
                    // The room screen gets the parsed room, the type "creat" and both ids;
                    // finishing the host activity means Back does not return to the form.
                    Intent intent = new Intent(context, CompareRoomActivity.class);
                    intent.putExtra("model", room);
                    intent.putExtra("type", "creat");
                    intent.putExtra("openid", openId);
                    intent.putExtra("gameid", gameId);
                    startActivity(intent);
                    getActivity().finish();
                    break;
                case MSG_ESTABLISH_FAILED:
                    UiHelper.dismissLoading();
                    establishButton.setEnabled(true);
                    break;
            }
            return false;
        }
    });
}
