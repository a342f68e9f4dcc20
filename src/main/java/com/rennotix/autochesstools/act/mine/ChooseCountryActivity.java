/*
 * Lets the user pick a country flag from a five-column grid and returns the choice to the caller.
 * The list always starts with a local "secret" entry with an empty id, followed by the entries
 * from fetchNationalLogos. The entry whose id equals the "conutry_id" extra is marked checked.
 * Every reply, whether success, error or failure, sends MSG_COUNTRY_LOADED, so the loading view
 * always hides. The handler then shows the list and refreshes the adapter. Tapping an entry
 * returns result code 109 with that entry's id and URL.
 */
package com.rennotix.autochesstools.act.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.mine.CountryAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.CountryModel;
import com.rennotix.autochesstools.tools.recyclerView.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import p7.ErrorHandler;
import p7.api;

public class ChooseCountryActivity extends BaseActivity {
    private static final int MSG_COUNTRY_LOADED = 16;
    private RecyclerView countryList;
    private CountryAdapter adapter;
    /**
     * Backing list passed to the adapter; the placeholder entry is added before the request, so an
     * error still leaves one selectable entry.
     */
    private final List<CountryModel> countries = new ArrayList<>();
    private String selectedId = "";

    @SuppressLint("NotifyDataSetChanged")
    private final Handler handler = new Handler(msg -> onHandlerMessage(msg));

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_choose_country;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra may be absent; markSelected turns a null or empty id into "", which then
        // matches the placeholder entry.
        selectedId = getIntent().getStringExtra("conutry_id");
        initView();
        setupRecycler();
        UiHelper.showLoadingView(this);
        loadCountries();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        countryList = (RecyclerView) findViewById(R.id.rv_country);
    }

    private void setupRecycler() {
        adapter = new CountryAdapter(this, countries);
        adapter.setOnItemClickListener(this::onCountryClick);
        countryList.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        countryList.addItemDecoration(new SpaceItemDecoration(this, 0, 10));
        countryList.setLayoutManager(layoutManager);
    }

    private void loadCountries() {
        // Placeholder with an empty id, standing for not showing a country.
        countries.add(new CountryModel("", getString(R.string.hh_mine_flag_secret), ""));
        api.fetchNationalLogos(new api.Callback() {
            @Override
            public void onSuccess(Object tag, String response) {
                KLogger.debug("doGetCountry" + response);
                RequestModel model = JSON.parseObject(response, RequestModel.class);
                if (model.getErrno() == 200) {
                    List<CountryModel> list = JSON.parseArray(model.getData(), CountryModel.class);
                    if (list != null) {
                        countries.addAll(list);
                    }
                    // Checked state is set after the server list is appended, so the placeholder
                    // and every loaded entry are compared against the same id.
                    markSelected();
                    handler.sendEmptyMessage(MSG_COUNTRY_LOADED);
                } else {
                    handler.sendEmptyMessage(MSG_COUNTRY_LOADED);
                    ErrorHandler.handleError(ChooseCountryActivity.this, model);
                }
            }

            @Override
            public void onFailure(Object tag, Exception error) {
                handler.sendEmptyMessage(MSG_COUNTRY_LOADED);
                ErrorHandler.handleException(ChooseCountryActivity.this, error);
            }
        });
    }

    private void markSelected() {
        if (TextUtils.isEmpty(selectedId)) {
            selectedId = "";
        }
        for (CountryModel item : countries) {
            // Exactly one entry is checked when ids are unique; for example, an empty selectedId
            // checks only the placeholder.
            item.setIschecked(item.getId().equals(selectedId));
        }
    }

    private boolean onHandlerMessage(Message msg) {
        // The loading view was shown in onCreate; it is hidden here on every outcome, and the list
        // is made visible and redrawn with whatever entries it holds.
        if (msg.what == MSG_COUNTRY_LOADED) {
            UiHelper.hideLoadingView();
            countryList.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
        return false;
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The position indexes the adapter's list, and the same id and URL go back under the
     * "conutry_id" and "conutry_url" keys with result code 109.
     */
    private void onCountryClick(View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("conutry_id", adapter.getCountries().get(position).getId());
        intent.putExtra("conutry_url", adapter.getCountries().get(position).getUrl());
        setResult(109, intent);
        finish();
    }
}
