/*
 * Shows a month grid of sign-in days for the current or the previous month. onCreate stores
 * today's date, builds the views and a seven-column grid, and then renders this month. renderMonth
 * builds a new cell list padded with nulls and requests that month's sign records. The callback
 * marks signed days and posts MSG_SUCCESS, and the handler then gives the list to the adapter. The
 * two arrow buttons switch between last month and this month, and each hides itself and shows the
 * other.
 */
package com.rennotix.autochesstools.act.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.KLogger;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.adapter.mine.MonthSignAdapter;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.mine.SignDayModel;
import com.rennotix.autochesstools.model.mine.SignRecordModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import p7.api;
import p7.ErrorHandler;

public class MineSignNoteActivity extends BaseActivity
{
    public TextView monthText;
    public RecyclerView monthRecycler;
    public ImageView prevMonthButton;
    public ImageView nextMonthButton;
    public MonthSignAdapter signAdapter;
    public List<SignDayModel> signDays = new ArrayList<>();
    /**
     * Today's year, 1-based month and day, set in onCreate and used only to flag the today cell.
     */
    public int year = 0;
    public int month = 0;
    public int day = 0;
    public static final int REQUEST_CODE = 2001;
    public static final int MSG_SUCCESS = 1;

    @Override public int getLayoutId()
    {
        return R.layout.heihe_act_mine_sign_notes;
    }

    /**
     * Always counts back from now, not from the shown month, so only one month back can be
     * reached; Calendar.add rolls January back to December of the previous year.
     */
    private void onPrevMonthClick(View v)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        renderMonth(calendar);
        prevMonthButton.setVisibility(View.GONE);
        nextMonthButton.setVisibility(View.VISIBLE);
    }

    private void onNextMonthClick(View v)
    {
        Calendar calendar = Calendar.getInstance();
        renderMonth(calendar);
        prevMonthButton.setVisibility(View.VISIBLE);
        nextMonthButton.setVisibility(View.GONE);
    }

    /**
     * Created during construction on the main thread, so setData runs there even when a network
     * callback posts from elsewhere.
     */
    public final Handler handler = new Handler(msg -> {
        switch (msg.what)
        {
            case MSG_SUCCESS:
            {
                signAdapter.setData(signDays);
                break;
            }
        }
        return false;
    });

    public final void initAdapter()
    {
        // The adapter starts with the initial empty list; each rendered list reaches it only
        // through the handler.
        signAdapter = new MonthSignAdapter(this, signDays);
        monthRecycler.setAdapter(signAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        monthRecycler.setLayoutManager(layoutManager);
    }

    /**
     * Example: the 1st is a Wednesday, so DAY_OF_WEEK is 4 and 3 leading nulls are added; 31 days
     * give 34 cells, and 34 % 7 = 6 adds 1 trailing null, for 35 cells or five rows. A Sunday
     * start adds no leading cells. The today check compares the 0-based Calendar month plus 1 with
     * the stored 1-based month.
     */
    public final void renderMonth(Calendar date)
    {
        String[] months = getResources().getStringArray(R.array.month);
        monthText.setText(months[date.get(Calendar.MONTH)]);
        signDays = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, date.get(Calendar.YEAR));
        c.set(Calendar.MONTH, date.get(Calendar.MONTH));
        c.set(Calendar.DAY_OF_MONTH, 1);
        // empty cells before the first day of the month
        int index = c.get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = index; i > 0; i--)
        {
            signDays.add(null);
        }
        int maxDate = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= maxDate; i++)
        {
            SignDayModel signDayModel = new SignDayModel();
            signDayModel.setTime(i);
            signDayModel.setToday(c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month && i == day);
            signDays.add(signDayModel);
        }
        // pad the last week to a full row
        int num = signDays.size() % 7;
        if (num != 0)
        {
            for (int i = 0; i < 7 - num; i++)
            {
                signDays.add(null);
            }
        }
        // Runs after the new list is built so the records mark cells in this list; the month is
        // passed 0-based and loadSignRecords adds 1.
        loadSignRecords(date.get(Calendar.MONTH), date.get(Calendar.YEAR));
    }

    public final void initView()
    {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(getString(R.string.hh_mine_sign_notes));
        monthText = findViewById(R.id.tv_month);
        monthRecycler = findViewById(R.id.rv_month);
        prevMonthButton = findViewById(R.id.iv_month_up);
        prevMonthButton.setOnClickListener(this::onPrevMonthClick);
        nextMonthButton = findViewById(R.id.iv_month_down);
        nextMonthButton.setOnClickListener(this::onNextMonthClick);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        initView();
        initAdapter();
        renderMonth(c);
    }

    @Override public void onDestroy()
    {
        super.onDestroy();
        // Drops queued MSG_SUCCESS messages so none reach the adapter after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void onBackClick(View v)
    {
        finish();
    }

    /**
     * With no records every cell keeps its default state, but the message is still sent so the
     * grid shows the new month even after a failure.
     */
    public final void applySignRecords(List<SignRecordModel> records)
    {
        if (records != null && records.size() > 0)
        {
            for (SignDayModel dayModel : signDays)
            {
                if (dayModel != null)
                {
                    dayModel.setSigned(isSignedOn(dayModel, records));
                }
            }
        }
        handler.sendEmptyMessage(MSG_SUCCESS);
    }

    /**
     * Only the day of the month is compared: each createTime is formatted as epoch milliseconds in
     * the default time zone, so a record on the 5th marks cell 5.
     */
    public final boolean isSignedOn(SignDayModel dayModel, List<SignRecordModel> records)
    {
        SimpleDateFormat df = new SimpleDateFormat("dd");
        for (SignRecordModel r : records)
        {
            String dateMs = df.format(Long.valueOf(r.getCreateTime()));
            if (dayModel.getTime() == Integer.parseInt(dateMs))
            {
                return true;
            }
        }
        return false;
    }

    public final void loadSignRecords(int monthCode, int year)
    {
        api.fetchSignRecord(2, monthCode + 1, year, new api.Callback()
        {
            @Override public void onFailure(Object o, Exception e)
            {
                applySignRecords(new ArrayList<>());
                ErrorHandler.handleFailure(MineSignNoteActivity.this, e);
            }

            @Override public void onSuccess(Object o, String s)
            {
                KLogger.debug("doGetMineSignRecord：" + s);
                RequestModel apiModel = JSON.parseObject(s, RequestModel.class);
                if (apiModel.getErrno() == 200)
                {
                    List<SignRecordModel> records = JSON.parseArray(apiModel.getData(), SignRecordModel.class);
                    applySignRecords(records);
                } else
                {
                    applySignRecords(new ArrayList<>());
                    ErrorHandler.handleApiStatus(MineSignNoteActivity.this, apiModel);
                }
            }
        });
    }
}
