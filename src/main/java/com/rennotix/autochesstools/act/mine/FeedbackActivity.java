/*
 * Shows a feedback form whose text is capped at 2000 characters and sends it through
 * api.submitSuggestion. initView wires the screen: a text watcher keeps the counter and the send
 * button's enabled state in step with the text length, a tap on the main layout opens the
 * keyboard, and the toolbar back button closes the page. A tap on send runs onSendClick's length
 * checks and then sendFeedback. Its callback shows a success toast and closes the page when errno
 * is 200, and otherwise passes the response or the exception to ErrorHandler.
 */
package com.rennotix.autochesstools.act.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import utils.KLogger;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.model.RequestModel;

import p7.api;
import p7.ErrorHandler;

/**
 * @describe: 功能设置-意见反馈
 */
public class FeedbackActivity extends BaseActivity {
    /**
     * Filled in by initView from the layout, so these views stay null until onCreate has run it.
     */
    public EditText feedbackEdit;
    public Button sendButton;
    public TextView inputNumberView;

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_feedback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run after super.onCreate, which is where the layout from getLayoutId is
        // expected to be set, because every findViewById below depends on it.
        initView();
    }

    @SuppressLint("SetTextI18n")
    public final void initView() {
        // 点击空白区域时，弹出键盘
        findViewById(R.id.main_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMainLayoutClick(v);
            }
        });

        sendButton = findViewById(R.id.btn_toolbar_send);
        feedbackEdit = findViewById(R.id.et_feedback);
        inputNumberView = findViewById(R.id.tv_feedback_inputNumber);

        // 点击返回按钮，关闭页面
        findViewById(R.id.rl_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });

        // 初始化Title和发布按钮
        sendButton.setVisibility(View.VISIBLE);
        TextView titleView = (TextView) findViewById(R.id.tv_toolbar_title);
        titleView.setText(getString(R.string.hh_mine_setting_feedback));

        // 初始化输入框和限制字数：不超过2000字
        inputNumberView.setText("0/2000");
        // The LengthFilter stops typing or pasting past 2000 characters, so the counter never
        // shows more than 2000/2000.
        InputFilter[] filter = new InputFilter[1];
        filter[0] = new InputFilter.LengthFilter(2000);
        feedbackEdit.setFilters(filter);

        feedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. Empty text disables the send button and gives it the normal
                // background; one or more characters enable it with the selected background. For
                // example, typing "ok" turns the counter to 2/2000 and enables the button.
                if(s.length() == 0){
                    sendButton.setEnabled(false);
                    sendButton.setTextColor(Color.parseColor("#FFBDBDBD"));
                    sendButton.setBackgroundResource(R.drawable.ly_btn_normal_bg);
                }else{
                    sendButton.setEnabled(true);
                    sendButton.setTextColor(Color.parseColor("#FF303033"));
                    sendButton.setBackgroundResource(R.drawable.ly_btn_select_bg);
                }
                // The counter uses the same 2000 limit as the filter and the checks in
                // onSendClick, so all three must change together.
                inputNumberView.setText(s.length() + "/2000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Clears focus so the screen opens with no field focused; the keyboard then appears only
        // when the layout is tapped.
        feedbackEdit.clearFocus();

        // 点击“发布”按钮，校验数据，并调用接口，发布内容，展示结果
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClick(v);
            }
        });
    }

    private void onMainLayoutClick(View v) {
        showKeyboard(feedbackEdit);
    }

    /**
     * Rejects text over 2000 characters or under 1 character with a debounced toast and sends
     * nothing. Only text of 1 to 2000 characters reaches sendFeedback. Whitespace counts toward
     * the length, so a single space is sent.
     */
    private void onSendClick(View v) {

        String feedBack = feedbackEdit.getText().toString();
        if(feedBack.length() > 2000){
            // 文本字数超过2000
            showToastDebounced(getString(R.string.hh_toast_post_tooMuch_word));
            return;
        }else if(feedBack.length() < 1){
            // 文本字数过少
            showToastDebounced(getString(R.string.hh_toast_post_tooLittle_word));
            return;
        }else{
            sendFeedback(feedBack);
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    //======================= 调用API接口，发布意见反馈 ======================

    public final void sendFeedback(String content) {
        // 开始发布
        api.submitSuggestion(content, new api.Callback() {
            // The response is logged and then parsed as a RequestModel; errno 200 is the only
            // value treated as success.
            @Override
            public void onSuccess(Object obj, String response) {
                KLogger.log("doFeedBack:" + response);
                RequestModel requestModel = JSON.parseObject(response, RequestModel.class);

                if (requestModel.getErrno() == 200) {
                    // The toast and finish are posted to the UI thread, so the screen is only
                    // touched from there whatever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToastDebounced(getString(R.string.hh_mine_setting_feedback_success));
                            finish();
                        }
                    });
                } else {
                    // Any errno other than 200 goes to ErrorHandler with this activity as context,
                    // and the page stays open so the text can be sent again.
                    ErrorHandler.handleResponseError(FeedbackActivity.this,requestModel);

                }
            }

            @Override
            public void onFailure(Object obj, Exception error) {
                // A failed request is handed to ErrorHandler in the same way and leaves the typed
                // text in place.
                ErrorHandler.handleException(FeedbackActivity.this, error);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
