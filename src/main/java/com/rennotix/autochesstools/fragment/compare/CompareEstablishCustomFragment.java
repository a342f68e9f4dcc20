/*
 * Builds the screen for creating a room on a custom map. It loads maps sorted by popularity and
 * lets the user pick a map and sub-scheme, a player count, a room name and a reward scope, then
 * sends these through createTeam. Network callbacks never touch views directly. They store their
 * results in fields (mapList, room) and post message codes to handler, which updates the UI only
 * while the fragment is added. A map can be chosen in the chooser dialog from showMapChooser or
 * returned by CompareCustomActivity through onActivityResult. Both paths set mapId and
 * selectedSubscheme, and applySubscheme copies the sub-scheme into subId, subMode and ticketType
 * for the request. A successful creation opens CompareRoomActivity and finishes the host activity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.compare.CompareCustomActivity;
import com.rennotix.autochesstools.act.compare.CompareRoomActivity;
import com.rennotix.autochesstools.adapter.compare.CompareEstablishCustomAdapter;
import com.rennotix.autochesstools.adapter.compare.CompareEstablishRadioAdapter;
import com.rennotix.autochesstools.fragment.BaseFragment;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.compare.CompareEstablishRadioModel;
import com.rennotix.autochesstools.model.compare.CompareRoomModel;
import com.rennotix.autochesstools.model.compare.CompareRuleListModel;
import com.rennotix.autochesstools.model.compare.CustomMapModel;
import com.rennotix.autochesstools.model.compare.CustomMapSubschemeModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;
import com.jaygoo.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

import com.jaygoo.widget.OnRangeChangedListener;

public class CompareEstablishCustomFragment extends BaseFragment {

    /**
     * Message codes that network callbacks post to handler so that view work happens in
     * handleMessage.
     */
    public static final int MSG_MAPS_LOADED = 10;
    public static final int MSG_ROOM_CREATED = 11;
    public static final int MSG_CREATE_FAILED = 12;

    /**
     * Bounds of the reward scope. minScope is also the step used by the plus and minus buttons.
     */
    public final int minScope = 100;
    public final int maxScope = 1000;
    public Context context;
    public String openId = "";
    public String gameId = "";
    public String currencyName;
    public String roomName = "";
    /**
     * Id of the chosen player-count option, sent to createTeam. buildModeList resets it to "8" to
     * match the pre-checked option.
     */
    public String playerMode = "8";
    /**
     * Stays -1 until applySubscheme runs. It is passed to the chooser dialog as "subId" and sent
     * with the request.
     */
    public int subId = -1;
    /**
     * -1 means no map is chosen, and validateInput refuses to create a room in that state.
     */
    public int mapId = -1;
    /**
     * Reward amount. initScopeSeekBar starts it at minScope, the seek bar listener rounds it to
     * hundreds, and establishRoom forces it to 0 when the reward is off.
     */
    public int scopeValue;
    /**
     * Sub-scheme mode as a string. It stays "0" until applySubscheme copies it from a chosen
     * sub-scheme.
     */
    public String subMode = "0";
    public int ticketType;
    public boolean rewardEnabled;
    public CustomMapModel selectedMap;
    public CustomMapSubschemeModel selectedSubscheme;

    /**
     * loadMapData replaces this list with a new parsed one, and onActivityResult reorders it in
     * place.
     */
    public List<CustomMapModel> mapList = new ArrayList<>();
    public CompareRoomModel room;
    public CompareRuleListModel ruleModel;
    public CompareEstablishCustomAdapter mapAdapter;
    public CompareEstablishRadioAdapter numberAdapter;
    public RecyclerView mapRecycler;
    public RecyclerView numberRecycler;
    public EditText nameEdit;
    public TextView establishButton;
    public TextView moreButton;
    public TextView scopeText;
    public LinearLayout rewardLayout;
    public RangeSeekBar scopeSeekBar;
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A result posted after the fragment left its screen is dropped, as onDestroy drops
            // the ones already queued.
            if (!isAdded()) return false;
            switch (msg.what) {
                case MSG_MAPS_LOADED:
                    // A missing or empty list hides the "more" button instead of feeding the
                    // adapter.
                    if (mapList == null || mapList.size() <= 0) {
                        moreButton.setVisibility(View.GONE);
                    } else {
                        mapAdapter.setItems(mapList);
                        moreButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_ROOM_CREATED:
                    UiHelper.hideLoading();
                    // Reads room, which the success callback stored before posting this message,
                    // and passes it with the rule model, type "creat" and both ids.
                    startActivity(new Intent(context, CompareRoomActivity.class).putExtra("model", room).putExtra("ruleModel", ruleModel).putExtra("type", "creat").putExtra("openid", openId).putExtra("gameid", gameId));
                    getActivity().finish();
                    break;
                case MSG_CREATE_FAILED:
                    UiHelper.hideLoading();
                    // Re-enables the button that establishRoom disabled, so the user can try again
                    // after a failure.
                    establishButton.setEnabled(true);
                    break;
            }
            return false;
        }
    });

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.heihe_frag_compare_establish_custom, container, false);
        openId = getArguments().getString("openid");
        gameId = getArguments().getString("gameid");
        ruleModel = (CompareRuleListModel) getArguments().getSerializable("ruleModel");
        context = getContext();
        currencyName = getString(R.string.hh_compare_establish_fill_currency_candy);
        initView(rootView);
        initMapList();
        initNumberList();
        loadMapData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every queued message and callback, so no late result runs against a
        // destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 is acted on; cancelled or other results leave the current selection
        // unchanged.
        if (resultCode == 101) {
            selectedMap = (CustomMapModel) data.getSerializableExtra("model");
            selectedSubscheme = (CustomMapSubschemeModel) data.getSerializableExtra("subModel");
            if (selectedMap != null) {
                mapId = selectedMap.getId();
                // Move the chosen map to the front of the list
                for (int i = 0; i < mapList.size(); i++) {
                    CustomMapModel model = mapList.get(i);
                    if (mapId == model.getId()) {
                        mapList.remove(i);
                        break;
                    }
                }
                mapList.add(0, selectedMap);
                mapAdapter.updateItems(mapList);
                mapRecycler.scrollToPosition(0);
                updateMapChecked();
            }
            // Runs even when no map came back, so a returned sub-scheme alone still updates subId,
            // subMode and ticketType.
            applySubscheme();
        }
    }

    public final void initView(View root) {
        mapRecycler = root.findViewById(R.id.rv_custom);
        numberRecycler = root.findViewById(R.id.rv_number);
        establishButton = root.findViewById(R.id.tv_toolbar_establish);
        establishButton.setOnClickListener(view -> onEstablishClick(view));
        nameEdit = root.findViewById(R.id.et_name);
        nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Limits the name to 22 units; characters above U+0080 count twice
            @Override
            public void afterTextChanged(Editable s) {
                // The count restarts on every change. Ten ASCII letters use 10 units and eleven
                // wide characters use exactly 22. A twelfth wide character reaches 24, so
                // everything from that index on is deleted.
                int counter = 0;
                for (int index = 0; index < s.toString().length(); index++) {
                    char c = s.toString().charAt(index);
                    if (c >= 0 && c <= 128) {
                        counter += 1;
                    } else {
                        counter += 2;
                    }
                    if (counter > 22) {
                        s.delete(index, s.length());
                        break;
                    }
                }
            }
        });
        // Pre-fills the name from a template with the user's nickname when user info is available;
        // otherwise the field is left blank.
        if (api.getInstance().getUserInfo() != null) {
            nameEdit.setText(getString(R.string.hh_tools_compare_establish_edit_name, api.getInstance().getUserInfo().getNickName()));
        } else {
            nameEdit.setText("");
        }
        moreButton = root.findViewById(R.id.tv_more);
        moreButton.setOnClickListener(view -> onMoreClick(view));
        CheckBox rewardCheckbox = root.findViewById(R.id.cb_reward);
        rewardLayout = root.findViewById(R.id.ll_reward);
        scopeText = root.findViewById(R.id.tv_scope);
        ImageView scopeMinusButton = root.findViewById(R.id.iv_scope_sub);
        scopeSeekBar = root.findViewById(R.id.asb_scope);
        ImageView scopePlusButton = root.findViewById(R.id.iv_scope_add);
        rewardCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> onRewardChanged(buttonView, isChecked));
        initScopeSeekBar();
        scopeMinusButton.setOnClickListener(view -> onScopeDecrease(view));
        scopePlusButton.setOnClickListener(view -> onScopeIncrease(view));
        // Must follow initScopeSeekBar, which sets scopeValue to minScope, so the thumb starts at
        // 100.
        scopeSeekBar.setProgress(scopeValue);
        // The checkbox starts unchecked, so rewardEnabled starts false. setClickable(false) keeps
        // taps on the box from toggling it.
        rewardCheckbox.setChecked(false);
        rewardCheckbox.setClickable(false);
    }

    private void onMapItemClick(int position) {
        // Reads from the adapter's current list so the position matches the row that was tapped.
        showMapChooser(mapAdapter.getItems().get(position));
    }

    public final void showMapChooser(final CustomMapModel mapModel) {
        CustomChooseDialogFragment dialogFragment = new CustomChooseDialogFragment();
        // The map is committed only when the dialog reports a sub-scheme, so the map and
        // sub-scheme are always set together.
        dialogFragment.setOnCallBackListener(subscheme -> {
            selectedMap = mapModel;
            mapId = mapModel.getId();
            updateMapChecked();
            selectedSubscheme = subscheme;
            applySubscheme();
        });
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mapModel);
        bundle.putBoolean("isChoose", true);
        // Passes the current subId, which is -1 before any sub-scheme has been applied.
        bundle.putInt("subId", subId);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getActivity().getSupportFragmentManager(), CustomChooseDialogFragment.class.getSimpleName());
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void updateMapChecked() {
        for (CustomMapModel model : mapAdapter.getItems()) {
            // Checks each item whose id equals mapId. While mapId is -1, no map with that id is
            // expected, so nothing is checked.
            model.setChecked(mapId == model.getId());
        }
        mapAdapter.notifyDataSetChanged();
    }

    private void onRewardChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            rewardLayout.setVisibility(View.VISIBLE);
            rewardEnabled = true;
        } else {
            rewardLayout.setVisibility(View.GONE);
            rewardEnabled = false;
        }
    }

    private void onScopeDecrease(View view) {
        // At 300 a tap moves the value to 200. At 100 the early return keeps it at the minimum.
        if (scopeValue == minScope) {
            return;
        }
        scopeValue -= minScope;
        if (scopeValue >= minScope) {
            scopeSeekBar.setProgress(scopeValue);
        }
    }

    private void onScopeIncrease(View view) {
        if (scopeValue == maxScope) {
            return;
        }
        // At 900 a tap moves the value to 1000. Any further tap returns early.
        scopeValue += minScope;
        if (scopeValue <= maxScope) {
            scopeSeekBar.setProgress(scopeValue);
        }
    }

    private void onMoreClick(View view) {
        // Request code 100. onActivityResult checks only the result code, not this request code.
        startActivityForResult(new Intent(getContext(), CompareCustomActivity.class).putExtra("map_id", mapId), 100);
    }

    private void onNumberItemClick(int position) {
        CompareEstablishRadioModel model = numberAdapter.getItems().get(position);
        // The option id, such as "6", becomes the player count sent on creation.
        playerMode = model.getId();
        selectRadio(playerMode, numberAdapter);
    }

    private void onEstablishClick(View view) {
        if (!validateInput()) {
            return;
        }
        establishRoom();
    }

    public final boolean validateInput() {
        // The name is trimmed first, so a name of only spaces counts as empty.
        roomName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(roomName)) {
            showToast(getString(R.string.hh_tools_compare_room_name_isempty));
            return false;
        } else if (mapId == -1) {
            showToast(getString(R.string.hh_tools_compare_establish_custom_hint));
            return false;
        }
        return true;
    }

    public final void establishRoom() {
        // Disabled to block repeat taps while the request runs. Only the failure message
        // re-enables it; success leaves the screen.
        establishButton.setEnabled(false);
        // With the reward off, the scope is sent as 0 whatever the seek bar shows.
        if (!rewardEnabled) {
            scopeValue = 0;
        }
        UiHelper.showLoading(context);
        // Sends the current choices (name, subMode, playerMode, mapId, subId, reward flag, scope
        // and ticketType) with the other arguments fixed.
        api.createTeam(openId, gameId, roomName, subMode, "1", playerMode, 3, "", "", String.valueOf(mapId), String.valueOf(subId), rewardEnabled, scopeValue, ticketType, 0, 1, new api.Callback() {
            @Override
            public void onSuccess(Object onceTag, String data) {
                KLogger.debug("doEstablishRoom：" + data);
                RequestModel requestModel = JSON.parseObject(data, RequestModel.class);
                // Only errno 200 counts as success. The room is parsed before the message is
                // posted so the handler can read it.
                if (requestModel.getErrno() == 200) {
                    room = JSON.parseObject(requestModel.getData(), CompareRoomModel.class);
                    handler.sendEmptyMessage(MSG_ROOM_CREATED);
                } else {
                    handler.sendEmptyMessage(MSG_CREATE_FAILED);
                    ErrorHandler.handleError(getActivity(), requestModel);
                }
            }

            @Override
            public void onFailure(Object onceTag, Exception e) {
                handler.sendEmptyMessage(MSG_CREATE_FAILED);
                ErrorHandler.handleException(getActivity(), e);
            }
        });
    }

    public final List<CompareEstablishRadioModel> buildModeList() {
        List<CompareEstablishRadioModel> models = new ArrayList<>();
        // Options run from 8 down to 2 players, and only 8 starts checked, which is why playerMode
        // is reset to "8" below.
        models.add(new CompareEstablishRadioModel("8", getModeLabel("8"), true));
        models.add(new CompareEstablishRadioModel("7", getModeLabel("7"), false));
        models.add(new CompareEstablishRadioModel("6", getModeLabel("6"), false));
        models.add(new CompareEstablishRadioModel("5", getModeLabel("5"), false));
        models.add(new CompareEstablishRadioModel("4", getModeLabel("4"), false));
        models.add(new CompareEstablishRadioModel("3", getModeLabel("3"), false));
        models.add(new CompareEstablishRadioModel("2", getModeLabel("2"), false));
        playerMode = "8";
        return models;
    }

    public final String getModeLabel(String value) {
        return getString(R.string.hh_tools_compare_number_limit, value);
    }

    public final void initMapList() {
        mapAdapter = new CompareEstablishCustomAdapter(getActivity(), mapList);
        mapAdapter.setOnItemClickListener(position -> onMapItemClick(position));
        mapRecycler.setAdapter(mapAdapter);
        mapRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    }

    public final void initNumberList() {
        numberAdapter = new CompareEstablishRadioAdapter(getActivity(), buildModeList());
        numberAdapter.setOnItemClickListener(position -> onNumberItemClick(position));
        // Four columns, so the seven options fill two rows of 4 and 3.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        numberRecycler.addItemDecoration(new SpaceItemDecoration(getActivity(), 4, 4, 0, 8));
        numberRecycler.setLayoutManager(gridLayoutManager);
        numberRecycler.setAdapter(numberAdapter);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void selectRadio(String id, CompareEstablishRadioAdapter adapter) {
        for (CompareEstablishRadioModel model : adapter.getItems()) {
            model.setChecked(id.equals(model.getId()));
        }
        adapter.notifyDataSetChanged();
    }

    public final void initScopeSeekBar() {
        // The scope starts at the minimum, and initView then moves the thumb there.
        scopeValue = minScope;
        scopeSeekBar.setSteps(100);
        scopeSeekBar.setStepsWidth(1);
        scopeSeekBar.setStepsAutoBonding(true);
        scopeSeekBar.setRange(minScope, maxScope);
        scopeSeekBar.setTickMarkGravity(1);
        scopeSeekBar.setTickMarkLayoutGravity(1);
        scopeSeekBar.setTickMarkTextMargin(DisplayUtils.dpToPx(getActivity(), 15));
        scopeSeekBar.setTickMarkTextArray(new CharSequence[]{String.valueOf(minScope), String.valueOf(maxScope)});
        scopeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            // Rounds the value to the nearest step of 100
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Rounds to the nearest hundred, so 349 becomes 3.49, rounds to 3 and gives 300. A
                // value of 350 becomes 3.5, rounds to 4 and gives 400.
                scopeValue = Math.round(leftValue / 100.0f) * 100;
                scopeText.setText(getString(R.string.hh_compare_establish_fill_scope_value, String.valueOf(scopeValue), currencyName));
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {
                // When the thumb is released, it snaps to the rounded value that the label already
                // shows.
                scopeSeekBar.setProgress(scopeValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {
            }
        });
    }

    public final void loadMapData() {
        api.searchGameMaps(1, 10, 1, "", "", new api.Callback() {
            @Override
            public void onSuccess(Object onceTag, String data) {
                KLogger.debug("doGetMapData：" + data);
                RequestModel requestModel = JSON.parseObject(data, RequestModel.class);
                if (requestModel.getErrno() == 200) {
                    JSONObject jsonObject = JSON.parseObject(requestModel.getData());
                    // Replaces mapList with a new list. The adapter only receives it through
                    // setItems when the handler processes MSG_MAPS_LOADED.
                    mapList = JSON.parseArray(jsonObject.getString("details"), CustomMapModel.class);
                    // Most popular maps first
                    Collections.sort(mapList, (a, b) -> Double.compare(b.getPopular(), a.getPopular()));
                    // Only success posts a message. On error, the "more" button keeps the
                    // visibility set in its layout.
                    handler.sendEmptyMessage(MSG_MAPS_LOADED);
                } else {
                    ErrorHandler.handleError(getActivity(), requestModel);
                }
            }

            @Override
            public void onFailure(Object onceTag, Exception e) {
                ErrorHandler.handleException(getActivity(), e);
            }
        });
    }

    public final void applySubscheme() {
        // A null sub-scheme leaves the previous subId, subMode and ticketType unchanged.
        if (selectedSubscheme != null) {
            subId = selectedSubscheme.getId();
            subMode = String.valueOf(selectedSubscheme.getMode());
            ticketType = selectedSubscheme.getTicketType();
        }
    }
}
