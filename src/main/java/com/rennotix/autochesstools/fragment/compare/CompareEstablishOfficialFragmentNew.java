/*
 * Builds and submits the form for creating an official match room, where a type, level, player
 * count, rank, room fee and an optional reward are picked from grids and controls. onCreateView
 * reads openid, gameid and ruleModel from the arguments, wires the views, and fills each grid,
 * with the rank grid built from the rule list. Tapping establish checks the name, loads the
 * balance and, through messageHandler, opens RoomPayPopup. The popup's choice comes back in
 * onPaySelected, which can send the create request. A successful create opens CompareRoomActivity
 * and finishes the host activity, while a top-up returns through onActivityResult to refresh the
 * balance in the open popup.
 */
package com.rennotix.autochesstools.fragment.compare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.CommonUtils;
import utils.NumberUtils;
import utils.DisplayUtils;
import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.DragonestBindActivity;
import com.rennotix.autochesstools.act.WebActionActivity;
import com.rennotix.autochesstools.act.compare.CompareRoomActivity;
import com.rennotix.autochesstools.adapter.compare.CompareEstablishRadioAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.compare.CompareEstablishRadioModel;
import com.rennotix.autochesstools.model.compare.CompareRoomModel;
import com.rennotix.autochesstools.model.compare.CompareRuleDetailModel;
import com.rennotix.autochesstools.model.compare.CompareRuleListModel;
import com.rennotix.autochesstools.model.mine.MineDragonestModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;
import com.jaygoo.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

import n8.CommonTipDialog;

import p7.api;
import p7.ErrorHandler;

import p8.PlayInstructionPopup;
import p8.RoomPayPopup;

import com.jaygoo.widget.OnRangeChangedListener;

/**
 * 创建官方对战房间
 */
public class CompareEstablishOfficialFragmentNew extends BaseFragment implements RoomPayPopup.RoomPayListener {

    /**
     * Message codes that messageHandler switches on; the api callbacks send these instead of
     * touching views, so the view work runs on the handler's looper.
     */
    public static final int MSG_ESTABLISH_SUCCESS = 11;
    public static final int MSG_ESTABLISH_FAILED = 12;
    public static final int MSG_SHOW_PAY_POPUP = 13;
    public static final int MSG_BALANCE_FAILED = 14;

    public Context context;
    public View rootView;

    /**
     * Filled from the fragment arguments in onCreateView and passed both to createTeam and to
     * CompareRoomActivity.
     */
    public String openId = "";
    public String gameId = "";
    public String roomName = "";
    /**
     * Selections are kept as the string ids of the grid items, so selectItem can match them;
     * rankId and roomPayId go through Integer.parseInt when the request and the pay popup are
     * built, so they must stay numeric strings.
     */
    public String typeId = "0";
    public String levelId = "0";
    public String playerNumber = "2";
    public String rankId = "1";
    public String roomPayId = "1";

    /**
     * Mirrors the reward checkbox; when false, submitEstablish sends currency 0 and amount 0.
     */
    public boolean rewardChecked;
    /**
     * Reward amount and its bounds: onCurrencyChecked sets currencyType 1, 2 or 3 with step and
     * max of 100/1000, 10/100 or 1/10. scopeValue is reset to scopeStep each time the seek bar is
     * set up.
     */
    public int scopeValue = 0;
    public int currencyType = 1;
    public int scopeStep = 100;
    public int scopeMax = 1000;
    public String currencyName;

    /**
     * Gates MSG_SHOW_PAY_POPUP: it is true after an establish tap and false for the reload after
     * returning from the top-up screen, so that reload only updates the popup already shown
     * instead of toggling it.
     */
    public boolean refreshBalance = true;
    /**
     * Last loaded balance; any failed balance request sets it to 0.
     */
    public double balance;

    /**
     * ruleListModel comes from the arguments; buildRankItems stores its rule list in ruleDetails,
     * which selectRank searches. roomModel holds the parsed create result that the success message
     * forwards.
     */
    public CompareRuleListModel ruleListModel;
    public List<CompareRuleDetailModel> ruleDetails;
    public CompareRoomModel roomModel;

    public TextView establishButton;
    public EditText nameInput;
    public RecyclerView typeRecycler;
    public RecyclerView levelRecycler;
    public RecyclerView numberRecycler;
    public RecyclerView rankRecycler;
    public RecyclerView roomPayRecycler;
    public ImageView rankIcon;
    public ImageView roomPayIcon;
    public TextView descriptionText;
    public LinearLayout rewardLayout;
    public TextView scopeText;
    public RangeSeekBar scopeSeekBar;

    public CompareEstablishRadioAdapter typeAdapter;
    public CompareEstablishRadioAdapter levelAdapter;
    public CompareEstablishRadioAdapter numberAdapter;
    public CompareEstablishRadioAdapter rankAdapter;
    public CompareEstablishRadioAdapter roomPayAdapter;

    public PlayInstructionPopup gameDescPopup;
    public RoomPayPopup payPopup;

    /**
     * A Handler built with no Looper argument uses the looper of the thread that constructs the
     * fragment, and every network result is funnelled through here.
     */
    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A result posted after the fragment left its screen is dropped, as onDestroy drops
            // the ones already queued.
            if (!isAdded()) return false;
            switch (msg.what) {
                case MSG_ESTABLISH_SUCCESS:
                    UiHelper.dismissLoading();
                    // Sends the created room, the rule list and both ids to the room screen, then
                    // finishes the host activity so going back does not return to this form.
                    Intent intent = new Intent(context, CompareRoomActivity.class);
                    intent.putExtra("model", roomModel);
                    intent.putExtra("ruleModel", ruleListModel);
                    intent.putExtra("type", "creat");
                    intent.putExtra("openid", openId);
                    intent.putExtra("gameid", gameId);
                    startActivity(intent);

                    getActivity().finish();
                    break;
                case MSG_ESTABLISH_FAILED:
                    UiHelper.dismissLoading();
                    // Re-enables the button that submitEstablish disabled, so another attempt can
                    // be made.
                    establishButton.setEnabled(true);
                    break;
                case MSG_SHOW_PAY_POPUP:
                    // toggleRoomPayPopup builds a fresh popup with the balance just loaded, or
                    // dismisses one that is still showing.
                    if (refreshBalance) {
                        toggleRoomPayPopup();
                    }
                    break;
                case MSG_BALANCE_FAILED:
                    UiHelper.dismissLoading();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments must be non-null and carry these keys. ruleListModel and context are set
        // before the grids are built, because buildRankItems and setupGrid read them. initViews
        // runs first because the adapters attach to the recyclers it looks up.
        View view = inflater.inflate(R.layout.heihe_frag_compare_establish_official_new, container, false);
        Bundle bundle = getArguments();
        openId = bundle.getString("openid");
        gameId = bundle.getString("gameid");
        ruleListModel = (CompareRuleListModel) bundle.getSerializable("ruleModel");
        context = getContext();
        rootView = view;
        initViews(view);
        initTypeAdapter();
        initLevelAdapter();
        initNumberAdapter();
        initRankAdapter();
        initRoomPayAdapter();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every queued message and posted runnable, so no result reaches the
        // fragment after it is destroyed.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("NonConstantResourceId")
    public final void initViews(View view) {
        // Candy is the starting currency, which matches the field defaults of currencyType 1, step
        // 100 and max 1000.
        currencyName = getString(R.string.hh_compare_establish_fill_currency_candy);
        typeRecycler = (RecyclerView) view.findViewById(R.id.rv_type);
        levelRecycler = (RecyclerView) view.findViewById(R.id.rv_level);
        numberRecycler = (RecyclerView) view.findViewById(R.id.rv_number);
        rankRecycler = (RecyclerView) view.findViewById(R.id.rv_rank);
        roomPayRecycler = (RecyclerView) view.findViewById(R.id.rv_room_pay);
        rankIcon = (ImageView) view.findViewById(R.id.iv_compare_establish_rank);
        roomPayIcon = (ImageView) view.findViewById(R.id.iv_compare_establish_room_pay);
        descriptionText = (TextView) view.findViewById(R.id.tv_bottom_play_description);
        establishButton = (TextView) view.findViewById(R.id.tv_toolbar_establish);
        rankIcon.setOnClickListener(this::onRuleDescClick);
        roomPayIcon.setOnClickListener(this::onFeeDescClick);
        descriptionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        descriptionText.setOnClickListener(this::onGameDescClickInternal);
        establishButton.setOnClickListener(this::onEstablishClick);
        nameInput = (EditText) view.findViewById(R.id.et_name);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 房间名最长 22 个单位，非 ASCII 字符计 2 个
                int count = 0;
                // Each char from 0 to 128 counts 1 unit and every other char counts 2. Once the
                // total passes 22, the text is deleted from that char on. For example, eleven
                // two-unit chars make 22, and a twelfth makes 24, so the text from index 11 is
                // cut. The delete calls this watcher again, and that pass finds 22 or fewer units
                // and stops.
                for (int i = 0; i < editable.toString().length(); i++) {
                    char c = editable.toString().charAt(i);
                    if ((char) 0 <= c && c <= (char) 128) {
                        count += 1;
                    } else {
                        count += 2;
                    }
                    if (count > 22) {
                        editable.delete(i, editable.length());
                        break;
                    }
                }
            }
        });
        // Prefills the name from the user's nickname through a format string when user info is
        // loaded; validateRoomName later rejects a name that is empty after trimming.
        if (api.getInstance().getUserInfo() != null) {
            nameInput.setText(getString(R.string.hh_tools_compare_establish_edit_name, api.getInstance().getUserInfo().getNickName()));
        } else {
            nameInput.setText("");
        }
        CheckBox rewardCheckBox = (CheckBox) view.findViewById(R.id.cb_reward);
        rewardLayout = (LinearLayout) view.findViewById(R.id.ll_reward);
        RadioGroup currencyGroup = (RadioGroup) view.findViewById(R.id.rg_currency);
        scopeText = (TextView) view.findViewById(R.id.tv_scope);
        scopeSeekBar = (RangeSeekBar) view.findViewById(R.id.asb_scope);
        // The listener is registered before setChecked(false). If the box is already unchecked,
        // the change does not fire the listener, and the reward layout keeps its visibility from
        // the layout file.
        rewardCheckBox.setOnCheckedChangeListener(this::onRewardChecked);
        rewardCheckBox.setChecked(false);
        currencyGroup.setOnCheckedChangeListener(this::onCurrencyChecked);
        // setupScopeSeekBar sets scopeValue to the step, so the progress set below starts at the
        // minimum.
        setupScopeSeekBar();
        view.findViewById(R.id.iv_scope_sub).setOnClickListener(this::onScopeSubClick);
        view.findViewById(R.id.iv_scope_add).setOnClickListener(this::onScopeAddClick);
        scopeSeekBar.setProgress(scopeValue);
    }

    public final void initTypeAdapter() {
        // Each grid uses four columns, and a click on an item calls the matching select method
        // with its position.
        setupGrid(typeRecycler);
        typeAdapter = new CompareEstablishRadioAdapter(getActivity(), buildTypeItems());
        typeAdapter.setOnItemClickListener(this::selectType);
        typeRecycler.setAdapter(typeAdapter);
    }

    public final void initLevelAdapter() {
        setupGrid(levelRecycler);
        levelAdapter = new CompareEstablishRadioAdapter(getActivity(), buildLevelItems());
        levelAdapter.setOnItemClickListener(this::selectLevel);
        levelRecycler.setAdapter(levelAdapter);
    }

    public final void initNumberAdapter() {
        setupGrid(numberRecycler);
        numberAdapter = new CompareEstablishRadioAdapter(getActivity(), buildNumberItems());
        numberAdapter.setOnItemClickListener(this::selectNumber);
        numberRecycler.setAdapter(numberAdapter);
    }

    public final void initRankAdapter() {
        setupGrid(rankRecycler);
        rankAdapter = new CompareEstablishRadioAdapter(getActivity(), buildRankItems());
        rankAdapter.setOnItemClickListener(this::selectRank);
        rankRecycler.setAdapter(rankAdapter);
    }

    public final void initRoomPayAdapter() {
        setupGrid(roomPayRecycler);
        roomPayAdapter = new CompareEstablishRadioAdapter(getActivity(), buildRoomPayItems());
        roomPayAdapter.setOnItemClickListener(this::selectRoomPay);
        roomPayRecycler.setAdapter(roomPayAdapter);
    }

    public final void setupGrid(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 0, 8, 0, 8));
    }

    public final void setupScopeSeekBar() {
        // Resets the amount to the minimum and rebuilds the bar for the current step and max, with
        // tick labels only at the two ends. onCurrencyChecked calls this again each time the
        // currency changes.
        scopeValue = scopeStep;
        scopeSeekBar.setSteps(scopeStep);
        scopeSeekBar.setStepsWidth(1.0f);
        scopeSeekBar.setStepsAutoBonding(true);
        scopeSeekBar.setRange(scopeStep, scopeMax);
        scopeSeekBar.setTickMarkGravity(1);
        scopeSeekBar.setTickMarkLayoutGravity(1);
        scopeSeekBar.setTickMarkTextMargin(DisplayUtils.dp2px(getActivity(), 15.0f));
        scopeSeekBar.setTickMarkTextArray(new CharSequence[]{String.valueOf(scopeStep), String.valueOf(scopeMax)});
        scopeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float rawProgress, float max, boolean isTouching) {
                // 按步长取整
                scopeValue = Math.round(rawProgress / scopeStep) * scopeStep;
                scopeText.setText(getString(R.string.hh_compare_establish_fill_scope_value, String.valueOf(scopeValue), currencyName));
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isTouching) {
                // When the drag ends, the thumb snaps to the rounded amount.
                scopeSeekBar.setProgress(scopeValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isTouching) {
            }
        });
    }

    private void onRuleDescClick(View view) {
        // These dialogs read ruleListModel directly, so they rely on the rule model passed in the
        // arguments.
        new CommonTipDialog(context)
                .setTitle(ruleListModel.getRuleDescrTitle())
                .setContent(ruleListModel.getRuleDescr())
                .show();
    }

    private void onFeeDescClick(View view) {
        new CommonTipDialog(context)
                .setTitle(ruleListModel.getFeeDescrTitle())
                .setContent(ruleListModel.getFeeDescr())
                .show();
    }

    private void onGameDescClickInternal(View view) {
        toggleGameDescPopup();
    }

    private void onEstablishClick(View view) {
        // Only the name is checked here; the create request is sent later from the pay popup,
        // through onPaySelected.
        if (validateRoomName()) {
            // Setting it to true lets the balance result open the pay popup.
            refreshBalance = true;
            loadBalance();
        }
    }

    private void onRewardChecked(CompoundButton buttonView, boolean isChecked) {
        // rewardChecked decides whether submitEstablish sends the chosen currency and amount.
        if (isChecked) {
            rewardLayout.setVisibility(View.VISIBLE);
            rewardChecked = true;
        } else {
            rewardLayout.setVisibility(View.GONE);
            rewardChecked = false;
        }
    }

    private void onCurrencyChecked(RadioGroup group, int checkedId) {
        // Only the three known ids change the currency; any other id leaves the settings as they
        // were, but the bar and amount are still reset below.
        switch (checkedId) {
            case R.id.rb_doughnut:
                currencyType = 2;
                currencyName = getString(R.string.hh_compare_establish_fill_currency_doughnut);
                scopeStep = 10;
                scopeMax = 100;
                break;
            case R.id.rb_dragonest:
                currencyType = 3;
                currencyName = getString(R.string.hh_compare_establish_fill_currency_dragonest);
                scopeStep = 1;
                scopeMax = 10;
                break;
            case R.id.rb_candy:
                currencyType = 1;
                currencyName = getString(R.string.hh_compare_establish_fill_currency_candy);
                scopeStep = 100;
                scopeMax = 1000;
                break;
            default:
                break;
        }
        // Rebuilding the bar also resets scopeValue to the new step, so the chosen amount never
        // carries over between currencies. For example, 700 candy becomes 10 when switching to
        // doughnut.
        setupScopeSeekBar();
        scopeSeekBar.setProgress(scopeValue);
    }

    private void onScopeSubClick(View view) {
        // Keeps the amount at or above one step. With candy, for example, 300 becomes 200, and a
        // tap at 100 changes nothing.
        if (scopeValue == scopeStep) {
            return;
        }
        scopeValue -= scopeStep;
        if (scopeValue >= scopeStep) {
            scopeSeekBar.setProgress(scopeValue);
        }
    }

    private void onScopeAddClick(View view) {
        // Keeps the amount at or below the max. With candy, a tap at 1000 does nothing, and 900
        // becomes 1000.
        if (scopeValue == scopeMax) {
            return;
        }
        scopeValue += scopeStep;
        if (scopeValue <= scopeMax) {
            scopeSeekBar.setProgress(scopeValue);
        }
    }

    private void selectType(int position) {
        // Rebuilding the player-count list also resets playerNumber to that list's default, which
        // is 4 for type 5 and 8 otherwise, so a type change discards the chosen count.
        typeId = typeAdapter.getItems().get(position).getId();
        selectItem(typeId, typeAdapter);
        numberAdapter.updateItems(buildNumberItems());
    }

    private void selectLevel(int position) {
        levelId = levelAdapter.getItems().get(position).getId();
        selectItem(levelId, levelAdapter);
    }

    private void selectNumber(int position) {
        playerNumber = numberAdapter.getItems().get(position).getId();
        selectItem(playerNumber, numberAdapter);
    }

    private void selectRank(int position) {
        // Finds the rule whose game level matches the chosen id, and when several match, the last
        // one wins. The player count jumps to that rule's minimum players; if no count item has
        // that id, selectItem leaves every count unchecked.
        rankId = rankAdapter.getItems().get(position).getId();
        for (int i = 0; i < ruleDetails.size(); i++) {
            if (rankId.equals(String.valueOf(ruleDetails.get(i).getRedGameLevel()))) {
                playerNumber = String.valueOf(ruleDetails.get(i).getMinPlayers());
            }
        }
        selectItem(playerNumber, numberAdapter);
        selectItem(rankId, rankAdapter);
    }

    private void selectRoomPay(int position) {
        roomPayId = roomPayAdapter.getItems().get(position).getId();
        selectItem(roomPayId, roomPayAdapter);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void selectItem(String id, CompareEstablishRadioAdapter adapter) {
        // Checks each item whose id equals the given id and clears all the others, then redraws
        // the whole list. Ids compare as strings, so an id with no match leaves nothing checked.
        for (CompareEstablishRadioModel item : adapter.getItems()) {
            item.setChecked(id.equals(item.getId()));
        }
        adapter.notifyDataSetChanged();
    }

    public final List<CompareEstablishRadioModel> buildTypeItems() {
        List<CompareEstablishRadioModel> list = new ArrayList<>();
        // A single type item with id 0; submitEstablish also sends type 0.
        list.add(new CompareEstablishRadioModel("0", CommonUtils.getCustomText(context, "0"), true));
        return list;
    }

    public final List<CompareEstablishRadioModel> buildLevelItems() {
        List<CompareEstablishRadioModel> list = new ArrayList<>();
        // Each label comes from CommonUtils.getCupNames, keyed by the same id as the item, and id
        // 1 starts checked.
        list.add(new CompareEstablishRadioModel("40", CommonUtils.getCupNames(context, "40"), false));
        list.add(new CompareEstablishRadioModel("37", CommonUtils.getCupNames(context, "37"), false));
        list.add(new CompareEstablishRadioModel("28", CommonUtils.getCupNames(context, "28"), false));
        list.add(new CompareEstablishRadioModel("19", CommonUtils.getCupNames(context, "19"), false));
        list.add(new CompareEstablishRadioModel("10", CommonUtils.getCupNames(context, "10"), false));
        list.add(new CompareEstablishRadioModel("1", CommonUtils.getCupNames(context, "1"), true));
        return list;
    }

    public final List<CompareEstablishRadioModel> buildNumberItems() {
        List<CompareEstablishRadioModel> list = new ArrayList<>();
        // Type 5 offers 8, 6 and 4 players with 4 preselected, and every other type offers 8 down
        // to 2 with 8 preselected. Either way, playerNumber is set to the preselected value as a
        // side effect.
        if (typeId.equals("5")) {
            list.add(new CompareEstablishRadioModel("8", getNumberLimitText("8"), false));
            list.add(new CompareEstablishRadioModel("6", getNumberLimitText("6"), false));
            list.add(new CompareEstablishRadioModel("4", getNumberLimitText("4"), true));
            playerNumber = "4";
        } else {
            list.add(new CompareEstablishRadioModel("8", getNumberLimitText("8"), true));
            list.add(new CompareEstablishRadioModel("7", getNumberLimitText("7"), false));
            list.add(new CompareEstablishRadioModel("6", getNumberLimitText("6"), false));
            list.add(new CompareEstablishRadioModel("5", getNumberLimitText("5"), false));
            list.add(new CompareEstablishRadioModel("4", getNumberLimitText("4"), false));
            list.add(new CompareEstablishRadioModel("3", getNumberLimitText("3"), false));
            list.add(new CompareEstablishRadioModel("2", getNumberLimitText("2"), false));
            playerNumber = "8";
        }
        return list;
    }

    public final List<CompareEstablishRadioModel> buildRankItems() {
        List<CompareEstablishRadioModel> list = new ArrayList<>();
        // Also stores the rule list in ruleDetails and sets rankId to the level of the first rule,
        // which starts checked. A null model, a null or empty list, or a null first entry leaves
        // the grid empty and rankId at its default.
        if (ruleListModel != null) {
            ruleDetails = ruleListModel.getRuleInfos();
            if (ruleDetails != null && !ruleDetails.isEmpty() && ruleDetails.get(0) != null) {
                rankId = String.valueOf(ruleDetails.get(0).getRedGameLevel());
                for (int i = 0; i < ruleDetails.size(); i++) {
                    list.add(new CompareEstablishRadioModel(String.valueOf(ruleDetails.get(i).getRedGameLevel()), ruleDetails.get(i).getName(), i == 0));
                }
            }
        }
        return list;
    }

    public final List<CompareEstablishRadioModel> buildRoomPayItems() {
        List<CompareEstablishRadioModel> list = new ArrayList<>();
        // Three fee options; id 1 starts checked, which matches the roomPayId default.
        list.add(new CompareEstablishRadioModel("1", CommonUtils.getRoomPayName(context, "1"), true));
        list.add(new CompareEstablishRadioModel("2", CommonUtils.getRoomPayName(context, "2"), false));
        list.add(new CompareEstablishRadioModel("3", CommonUtils.getRoomPayName(context, "3"), false));
        return list;
    }

    public final String getNumberLimitText(String value) {
        return getString(R.string.hh_tools_compare_number_limit, value);
    }

    public final boolean validateRoomName() {
        // The text is trimmed before the check, so a whitespace-only name counts as empty; the
        // trimmed value is what gets sent.
        roomName = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(roomName)) {
            showToast(getString(R.string.hh_tools_compare_room_name_isempty));
            return false;
        }
        return true;
    }

    public final void submitEstablish() {
        // Without a reward, the request sends currency 0 and amount 0. The fields themselves keep
        // their values.
        int sendCurrency = currencyType;
        // Copies the reward values so the zeroing below affects only the request.
        int sendScope = scopeValue;
        if (!rewardChecked) {
            sendCurrency = 0;
            sendScope = 0;
        }
        // Stays disabled until MSG_ESTABLISH_FAILED re-enables it, so repeated taps cannot send a
        // second request while one is running.
        establishButton.setEnabled(false);
        UiHelper.showLoading(context);
        // typeId is reset to 0, which matches the literal type sent in the request.
        typeId = "0";
        api.createTeam(openId, gameId, roomName, "0", levelId, playerNumber, 0, "", "", "", "", rewardChecked, sendScope, sendCurrency, Integer.parseInt(rankId), Integer.parseInt(roomPayId), new api.Callback() {
            @Override
            public void onSuccess(Object api, String data) {
                KLogger.d("doEstablishRoom：" + data);
                RequestModel requestModel = JSON.parseObject(data, RequestModel.class);
                // Only errno 200 counts as success. roomModel is stored before the message is
                // sent, so the handler finds it when it builds the intent.
                if (requestModel.getErrno() == 200) {
                    roomModel = JSON.parseObject(requestModel.getData(), CompareRoomModel.class);
                    messageHandler.sendEmptyMessage(MSG_ESTABLISH_SUCCESS);
                } else {
                    messageHandler.sendEmptyMessage(MSG_ESTABLISH_FAILED);
                    ErrorHandler.handleResult(getActivity(), requestModel);
                }
            }

            @Override
            public void onFailure(Object api, Exception e) {
                messageHandler.sendEmptyMessage(MSG_ESTABLISH_FAILED);
                ErrorHandler.handleException(getActivity(), e);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code that onPaySelected uses for WebActionActivity. Clearing
        // refreshBalance makes this reload update the open pay popup instead of toggling it.
        if (requestCode == 111) {
            refreshBalance = false;
            loadBalance();
        }
    }

    public final void loadBalance() {
        api.fetchTradeAmount(new api.Callback() {
            @Override
            public void onSuccess(Object api, String data) {
                KLogger.d("doGetDragonest:" + data);
                RequestModel requestModel = JSON.parseObject(data, RequestModel.class);
                // On success, only a non-null model updates balance and posts MSG_SHOW_PAY_POPUP.
                // Any other errno zeroes the balance, and 30039 sets the bind-checked flag on the
                // api instance instead of going to ErrorHandler.
                if (requestModel.getErrno() == 200) {
                    MineDragonestModel mineDragonestModel = JSON.parseObject(requestModel.getData(), MineDragonestModel.class);
                    if (mineDragonestModel != null) {
                        balance = NumberUtils.parseDouble(mineDragonestModel.getMoney());
                        messageHandler.sendEmptyMessage(MSG_SHOW_PAY_POPUP);
                    }
                } else {
                    balance = 0.0d;
                    messageHandler.sendEmptyMessage(MSG_BALANCE_FAILED);
                    if (requestModel.getErrno() == 30039) {
                        p7.api.getInstance().setBindChecked(true);
                    } else {
                        ErrorHandler.handleResult(getActivity(), requestModel);
                    }
                }
                // Runs for every server reply, whatever its errno, so an open pay popup shows the
                // new or zeroed balance.
                postPayPopupUpdate();
            }

            @Override
            public void onFailure(Object api, Exception e) {
                ErrorHandler.handleException(getActivity(), e);
                balance = 0.0d;
                messageHandler.sendEmptyMessage(MSG_BALANCE_FAILED);
                postPayPopupUpdate();
            }
        });
    }

    public final void postPayPopupUpdate() {
        // Posting runs setCoinBalance on the handler's looper; when no popup has been created yet,
        // nothing is posted.
        if (payPopup != null) {
            messageHandler.post(this::updatePayPopup);
        }
    }

    private void updatePayPopup() {
        // Reads balance when the runnable runs rather than when it was posted, and formats it
        // through NumberUtils.formatMoney.
        payPopup.setCoinBalance(NumberUtils.formatMoney(balance));
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    public void initData() {
    }

    /** The pay popup restores the window alpha in its own dismiss listener. */
    @Override
    public void onDismiss() {
    }

    public final void toggleGameDescPopup() {
        // A new popup is built each time it opens. Opening dims the host window to half alpha, and
        // the dismiss listener restores full alpha, so any way of closing it undims the screen.
        if (gameDescPopup != null && gameDescPopup.isShowing()) {
            gameDescPopup.dismiss();
        } else {
            setWindowAlpha(0.5f);
            gameDescPopup = new PlayInstructionPopup(context, ruleListModel);
            gameDescPopup.setTitle(ruleListModel.getGameDescrTitle());
            gameDescPopup.setContent(ruleListModel.getGameDescr());
            gameDescPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1.0f);
                }
            });
            gameDescPopup.showAtLocation(rootView, 17, 0, 0);
        }
    }

    public final void toggleRoomPayPopup() {
        if (payPopup != null && payPopup.isShowing()) {
            payPopup.dismiss();
        } else {
            // The current balance, rank id and fee id are passed as they stand, so each opening
            // reflects the latest selections. Registering this fragment as listener after showing
            // routes the user's choice to onPaySelected.
            payPopup = new RoomPayPopup(context, ruleListModel, roomModel, balance, Integer.parseInt(rankId), Integer.parseInt(roomPayId), true);
            payPopup.setCoinBalance(String.valueOf(balance));
            setWindowAlpha(0.5f);
            payPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1.0f);
                }
            });
            payPopup.showAtLocation(rootView, 80, 0, 0);
            payPopup.setListener(this);
        }
    }

    public final void setWindowAlpha(float alpha) {
        // Changes the alpha of the host activity's whole window, so getActivity must be non-null
        // when this is called.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }

    @Override
    public void onPaySelected(int type) {
        // Choice 1 opens the game description, choice 2 goes to top-up or binding, and choice 3
        // creates the room; other values do nothing.
        switch (type) {
            case 1:
                toggleGameDescPopup();
                break;
            case 2:
                // The web screen opens for users on channel ly, for users with a non-empty uid,
                // and when no user info is loaded. It uses request code 111 so onActivityResult
                // reloads the balance. Users with info but an empty uid go to
                // DragonestBindActivity, which returns no result here.
                if (api.getInstance().getUserInfo() != null) {
                    if ("ly".equals(api.getInstance().getUserInfo().getChannel())) {
                        Intent intent = new Intent(getActivity(), WebActionActivity.class);
                        intent.putExtra("type", 0);
                        startActivityForResult(intent, 111);
                    } else if (!TextUtils.isEmpty(api.getInstance().getUserInfo().getUid())) {
                        Intent intent = new Intent(getActivity(), WebActionActivity.class);
                        intent.putExtra("type", 0);
                        startActivityForResult(intent, 111);
                    } else {
                        UiHelper.openActivity(getActivity(), DragonestBindActivity.class);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), WebActionActivity.class);
                    intent.putExtra("type", 0);
                    startActivityForResult(intent, 111);
                }
                break;
            case 3:
                if (payPopup != null) {
                    // The popup is closed first, then submitEstablish shows the loading indicator
                    // and sends the request.
                    payPopup.dismiss();
                }
                submitEstablish();
                break;
        }
    }
}
