/*
 * Lets the user edit a room's wait time and overtime setting and save them to the server before
 * returning to the caller. Starting values come in through the intent extras and are held in
 * waitTime and overTime. The minus and plus buttons, the seek bar and the radio group each change
 * those fields. Saving sends both fields through api.updateTeamRoomConfig, and the callback posts
 * a message to handler. On success, handleResult returns the saved values to the caller.
 */
package com.rennotix.autochesstools.act.compare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import utils.DisplayUtils;
import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.model.RequestModel;
import com.jaygoo.widget.RangeSeekBar;

import p7.api;
import p7.ErrorHandler;

import com.jaygoo.widget.OnRangeChangedListener;

public class CompareRoomSetActivity extends BaseActivity {
    /**
     * Codes the request callbacks post to handler, plus the result code the caller receives after
     * a successful save.
     */
    public static final int MSG_SAVE = 10;
    public static final int MSG_FAIL = 11;
    public static final int RESULT_SAVED = 101;

    /**
     * Extra keys used both to read the starting values in onCreate and to write the saved values
     * into the result intent.
     */
    public static final String EXTRA_ROOM_ID = "roomId";
    public static final String EXTRA_WAIT_TIME = "waitTime";
    public static final String EXTRA_OVER_TIME = "overTime";

    // Receives the results of the settings request on the main thread
    public Handler handler = new Handler(msg -> handleResult(msg));

    public String roomId;
    /**
     * Kept between 1 and 10 by the buttons and the seek bar; this is the value shown in
     * waitTimeText and sent on save.
     */
    public int waitTime;
    /**
     * 0 when the dismiss radio button is checked and 1 for any other button.
     */
    public int overTime;

    public TextView waitTimeText;
    public RangeSeekBar timeSeekBar;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_compare_room_setting;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        roomId = intent.getStringExtra(EXTRA_ROOM_ID);
        // Falls back to a wait time of 2 and an overtime of 0 (dismiss) when the caller passes no
        // extras.
        waitTime = intent.getIntExtra(EXTRA_WAIT_TIME, 2);
        overTime = intent.getIntExtra(EXTRA_OVER_TIME, 0);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    public final void initView() {
        findViewById(R.id.rl_toolbar_back).setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.tv_save).setOnClickListener(v -> onSaveClick(v));
        waitTimeText = (TextView) findViewById(R.id.tv_time);
        waitTimeText.setText(getString(R.string.hh_tools_compare_room_setting_waittime, String.valueOf(waitTime)));
        findViewById(R.id.iv_time_sub).setOnClickListener(v -> decreaseWaitTime(v));
        timeSeekBar = (RangeSeekBar) findViewById(R.id.asb_time);
        initTimeSeekBar();
        findViewById(R.id.iv_time_add).setOnClickListener(v -> increaseWaitTime(v));
        // Runs after initTimeSeekBar so that the 1 to 10 range is already set when the thumb is
        // placed.
        timeSeekBar.setProgress(waitTime);
        RadioGroup overTimeGroup = (RadioGroup) findViewById(R.id.rg_overtime);
        overTimeGroup.setOnCheckedChangeListener((group, checkedId) -> onOvertimeChanged(group, checkedId));
        // Only the 0 case checks a button here; for any other overTime, this code leaves the group
        // as the layout defines it.
        if (overTime == 0) {
            overTimeGroup.check(R.id.rb_dismiss);
        }
    }

    public final void initTimeSeekBar() {
        // One-unit steps with auto bonding over the range 1 to 10, so the thumb snaps to whole
        // values that line up with the ten tick labels below.
        timeSeekBar.setSteps(1);
        timeSeekBar.setStepsWidth(1.0f);
        timeSeekBar.setStepsAutoBonding(true);
        timeSeekBar.setRange(1.0f, 10.0f);
        timeSeekBar.setTickMarkGravity(1);
        timeSeekBar.setTickMarkLayoutGravity(1);
        timeSeekBar.setTickMarkTextMargin(DisplayUtils.dpToPx(this, 15.0f));
        timeSeekBar.setTickMarkTextArray(new CharSequence[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"});
        timeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Puts the thumb back on the current waitTime when a drag starts, so tracking
                // begins from the value the buttons last set.
                timeSeekBar.setProgress(waitTime);
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Rounds the float thumb position to a whole number, for example 3.4 to 3 and 3.6
                // to 4; the label is refreshed only here and in initView.
                waitTime = Math.round(leftValue);
                waitTimeText.setText(getString(R.string.hh_tools_compare_room_setting_waittime, String.valueOf(waitTime)));
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        submitRoomSetting();
    }

    private void decreaseWaitTime(View view) {
        // At the lower bound a press does nothing; from 2 it drops to 1 and moves the thumb to
        // match.
        if (waitTime == 1) {
            return;
        }
        waitTime--;
        if (waitTime >= 1) {
            timeSeekBar.setProgress(waitTime);
        }
    }

    private void increaseWaitTime(View view) {
        // At the upper bound a press does nothing; from 9 it rises to 10 and moves the thumb.
        if (waitTime == 10) {
            return;
        }
        waitTime++;
        if (waitTime <= 10) {
            timeSeekBar.setProgress(waitTime);
        }
    }

    private void onOvertimeChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_dismiss) {
            overTime = 0;
        } else {
            overTime = 1;
        }
    }

    /**
     * Both outcomes close the loading dialog, but only MSG_SAVE returns the edited values and
     * closes the screen. Returning false lets the Handler's own handleMessage run as well.
     */
    private boolean handleResult(Message msg) {
        switch (msg.what) {
            case MSG_SAVE:
                UiHelper.dismissLoading();
                Intent result = new Intent();
                result.putExtra(EXTRA_WAIT_TIME, waitTime);
                result.putExtra(EXTRA_OVER_TIME, overTime);
                setResult(RESULT_SAVED, result);
                finish();
                break;
            case MSG_FAIL:
                UiHelper.dismissLoading();
                break;
        }
        return false;
    }

    public final void submitRoomSetting() {
        KLogger.log("overTime==" + overTime);
        KLogger.log("waitTime==" + waitTime);
        UiHelper.showLoading(this);
        // Both settings are sent as strings. An errno of 200 counts as success; any other errno or
        // a failed request posts MSG_FAIL and passes the error to ErrorHandler.
        api.updateTeamRoomConfig(roomId, String.valueOf(overTime), String.valueOf(waitTime), new api.Callback() {
            @Override
            public void onFailure(Object tag, Exception e) {
                handler.sendEmptyMessage(MSG_FAIL);
                ErrorHandler.handleException(CompareRoomSetActivity.this, e);
            }

            @Override
            public void onSuccess(Object tag, String result) {
                KLogger.log("doSettingRoom：" + result);
                RequestModel model = JSON.parseObject(result, RequestModel.class);
                if (model.getErrno() == 200) {
                    handler.sendEmptyMessage(MSG_SAVE);
                } else {
                    handler.sendEmptyMessage(MSG_FAIL);
                    ErrorHandler.handleErrorResponse(CompareRoomSetActivity.this, model);
                }
            }
        });
    }
}
