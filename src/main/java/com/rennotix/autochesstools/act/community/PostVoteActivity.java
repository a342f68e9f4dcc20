/*
 * Runs the screen for writing and publishing a vote post: a text body, between two and ten
 * options, single or multiple choice, an anonymous flag and a chosen plate. onCreate loads the
 * plates and the starting plate id, builds the views, seeds the options and draws the plate chips.
 * Option rows are rebuilt from the shared voteOptions list, and their text watchers write back
 * into it. The send click numbers and checks the options, then publish calls the API. The callback
 * hands UI work to the main-thread handler or runOnUiThread, which ends loading and, on success,
 * sets RESULT_POSTED and finishes.
 */
package com.rennotix.autochesstools.act.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import utils.CommonUtils;
import utils.KLogger;
import b8.UiHelper;

import com.alibaba.fastjson.JSON;
import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.RequestModel;
import com.rennotix.autochesstools.model.community.PlateModel;
import com.rennotix.autochesstools.model.community.VoteModel;
import com.rennotix.autochesstools.view.FlowLayout;
import com.sunhapper.x.spedit.view.SpXEditText;

import androidx.annotation.NonNull;

import util.SignTaskUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import p7.api;
import p7.ErrorHandler;

public class PostVoteActivity extends BaseEmojiActivity {

    /**
     * Result code that finishWithResult hands back to the activity that started this one.
     */
    public static final int RESULT_POSTED = 3223;
    /**
     * Guards against double submission: publish sets it, and only MSG_PUBLISH_DONE clears it.
     */
    public boolean posting;

    public static final int MSG_PUBLISH_DONE = 555;
    public static final int MSG_PUBLISH_SUCCESS = 556;

    public Button sendButton;
    public SpXEditText contentEdit;

    public LinearLayout optionContainer;
    public RadioButton singleRadio, moreRadio;

    public LinearLayout bottomLayout;
    public FlowLayout plateLayout;

    public List<PlateModel> plates = new ArrayList<>();
    /**
     * Publishing is refused while this is empty or null; onCreate replaces it with the intent
     * extra, which may be null.
     */
    public String plateId = "";
    /**
     * Filled from the trimmed editor text only when send is clicked.
     */
    public String content = "";

    /**
     * 1 when the single-choice radio is checked, 0 otherwise, as set in onVoteTypeChanged.
     */
    public int voteType = 1;
    public int anonymous = 0;
    /**
     * onOptionAction keeps the size between 2 and 10; initOptions starts it at two empty options.
     */
    public List<VoteModel> voteOptions;

    /**
     * Built during field initialisation, so it uses the looper of the thread that creates the
     * activity. Returning false passes each message on to the Handler's own no-op handleMessage.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case MSG_PUBLISH_DONE:
                    UiHelper.dismissLoading();
                    // Cleared after every response, success or failure, so send can be used again.
                    posting = false;
                    break;
                case MSG_PUBLISH_SUCCESS:
                    contentEdit.setText("");
                    contentEdit.clearFocus();
                    // message.obj carries the server's msg text; a local success string is shown
                    // when that is empty.
                    if (!TextUtils.isEmpty((String) message.obj))
                        showToastDebounced((String) message.obj);
                    else
                        showToastDebounced(getString(R.string.hh_tools_contribution_edit_success));
                    // The result is set before finish so the caller receives RESULT_POSTED.
                    finishWithResult();
                    PostVoteActivity.this.finish();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Binds the toolbar, the content editor, the vote-type radios and the anonymous checkbox, and
     * routes their events to the handlers below.
     */
    public final void initView() {
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.hh_community_vote_post));

        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        sendButton = findViewById(R.id.btn_toolbar_send);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText(getString(R.string.hh_recoment_lineup_confirm));

        optionContainer = findViewById(R.id.ll_option);
        bottomLayout = findViewById(R.id.ll_bottom);
        plateLayout = findViewById(R.id.fl_plate);
        contentEdit = findViewById(R.id.et_content);
        contentEdit.setTag("etContent");
        singleRadio = findViewById(R.id.rb_single);
        moreRadio = findViewById(R.id.rb_more);
        RadioGroup radioGroup = findViewById(R.id.rg_type);
        radioGroup.setOnCheckedChangeListener(this::onVoteTypeChanged);
        CheckBox checkBox = findViewById(R.id.radio_result);
        checkBox.setOnCheckedChangeListener(this::onAnonymousChanged);

        contentEdit.setOnFocusChangeListener(this::onContentFocusChange);
        contentEdit.setOnClickListener(this::onContentClick);
        contentEdit.setOnLongClickListener(this::onContentLongClick);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled only while the trimmed content is non-empty, and it
                // is restyled to match.
                if (s.toString().trim().length() > 0) {
                    sendButton.setEnabled(true);
                    sendButton.setTextColor(Color.parseColor("#FF303033"));
                    sendButton.setBackground(getResources().getDrawable(R.drawable.ly_btn_select_bg));
                    // The limit of 36 goes through CommonUtils, so it is not a plain character
                    // count. Cutting with setText fires this watcher again, and that stops once
                    // the trimmed text is within the limit.
                    int maxLen = CommonUtils.getEmotionsWidth(s, 36);
                    if (s.toString().trim().length() > maxLen) {
                        // The cut is made on the trimmed text, and replaceEmoji rebuilds the emoji
                        // spans for the shortened string.
                        contentEdit.setText(CommonUtils.replaceEmoji(s.toString().trim().substring(0, maxLen), PostVoteActivity.this));
                        // Replacing the text moves the caret, so it is put back at the end.
                        contentEdit.setSelection(Objects.requireNonNull(contentEdit.getText()).length());
                    }
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setTextColor(Color.parseColor("#FFBDBDBD"));
                    sendButton.setBackground(getResources().getDrawable(R.drawable.ly_btn_normal_bg));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sendButton.setOnClickListener(this::onSendClick);
    }

    /**
     * Two empty options are the minimum onOptionAction allows, so the form starts there.
     */
    public final void initOptions() {
        voteOptions = new ArrayList<>();
        voteOptions.add(new VoteModel());
        voteOptions.add(new VoteModel());
        renderOptions();
    }

    /**
     * Shows the emoji icon and hides the text toggle and emoticon panel. It then moves the
     * inherited inputEditText to the given editor, opens the keyboard and shows the bottom bar.
     * Exceptions are printed and swallowed.
     */
    public final void requestFocusOn(EditText editText) {
        try {
            emoIconView.setVisibility(View.VISIBLE);
            textToggleView.setVisibility(View.GONE);
            emoticonLayout.setVisibility(View.GONE);

            if (inputEditText != null) {
                // Editors are compared by identity, since rebuilt rows reuse their tags. Re-focusing the
                // editor that already has input returns early and leaves the keyboard state alone.
                if (editText == inputEditText) {
                    return;
                }
                inputEditText.clearFocus();
            }

            inputEditText = editText;
            inputEditText.requestFocus();
            showKeyboard(inputEditText);
            bottomLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClick(View view) {
        PostVoteActivity.this.finish();
    }

    /**
     * Checks the plate, then the posting flag, then shows loading and sends content, anonymous
     * flag, vote type and options to the API.
     */
    public final void publish() {
        if (TextUtils.isEmpty(plateId)) {
            showToastDebounced(getString(R.string.hh_community_post_plate_empty));
            return;
        }
        if (posting) {
            return;
        }
        posting = true;
        UiHelper.showLoading(PostVoteActivity.this, getString(R.string.hh_toast_posting));
        api.publishVote(plateId, content, anonymous, voteType, voteOptions, new api.Callback() {
            @Override
            public void onFailure(Object obj, Exception e) {
                ErrorHandler.handleException(PostVoteActivity.this, e);
                handler.sendEmptyMessage(MSG_PUBLISH_DONE);
            }

            @Override
            public void onSuccess(Object obj, String result) {
                // DONE is queued before the body is parsed, so loading ends on every response. On
                // errno 200 it is handled ahead of SUCCESS, since both go through the same queue.
                handler.sendEmptyMessage(MSG_PUBLISH_DONE);
                KLogger.log("doPublishVote==" + result);
                RequestModel model = JSON.parseObject(result, RequestModel.class);
                if (model.getErrno() == 200) {
                    SignTaskUtils.onPostSuccess(PostVoteActivity.this);

                    Message message = handler.obtainMessage();
                    message.what = MSG_PUBLISH_SUCCESS;
                    message.obj = model.getMsg();
                    handler.sendMessage(message);
                } else {
                    ErrorHandler.handleError(PostVoteActivity.this, model);
                    // After the usual error handling, errno 10028 also clears the editor, sets the
                    // result and closes the screen.
                    if(model.getErrno() == 10028) {
                        PostVoteActivity.this.runOnUiThread(() -> {
                            contentEdit.setText("");
                            contentEdit.clearFocus();
                            finishWithResult();
                            PostVoteActivity.this.finish();
                        });
                    }
                }
            }
        });

    }

    /**
     * Rebinds the plate chips with the current selection, so a new selection is redrawn as
     * highlighted.
     */
    public final void refreshPlateLayout() {
        UiHelper.bindPlates(this, plateLayout, plates, plateId, this::onPlateSelected);
    }

    private void onPlateSelected(String id) {
        plateId = id;
        refreshPlateLayout();
    }

    /**
     * Drops every row and inflates one per option. The last row gets the add icon and the others
     * get the delete icon. With three options, rows 0 and 1 show delete, row 2 shows add, and the
     * hints read 1, 2 and 3.
     */
    public final void renderOptions() {
        optionContainer.removeAllViews();
        for (int i = 0; i < voteOptions.size(); i++) {
            VoteModel option = voteOptions.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.heihe_item_post_vote, null, false);
            EditText editText = view.findViewById(R.id.et_option);
            ImageView imageView = view.findViewById(R.id.iv_add);

            if (i == voteOptions.size() - 1) {
                imageView.setImageResource(R.mipmap.ly_icon_vote_option_add);
            } else {
                imageView.setImageResource(R.mipmap.ly_icon_vote_option_del);
            }
            // Tags are indexed per row. Hints are
            // numbered from 1.
            editText.setTag("et_option" + i);
            editText.setHint(getString(R.string.hh_community_vote_option_hint, i + 1));

            if (!TextUtils.isEmpty(option.getDescr())) {
                // Rebuilt rows get back their saved text with emoji spans, so adding or deleting
                // an option keeps what was typed.
                editText.setText(CommonUtils.replaceEmoji(option.getDescr(),
                        PostVoteActivity.this, 25, 22));
            } else {
                editText.setText("");
            }

            editText.setOnFocusChangeListener((v, hasFocus) -> onOptionFocusChange(editText, v, hasFocus));
            editText.setOnClickListener(v -> onOptionClick(editText, v));
            editText.setOnLongClickListener(v -> onOptionLongClick(editText, v));
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().trim().length() > 0) {
                        // Options are capped at 15 through CommonUtils, the same way the
                        // content is capped.
                        int maxLen = CommonUtils.getEmotionsWidth(s, 15);
                        if (s.toString().trim().length() > maxLen) {
                            editText.setText(CommonUtils.replaceEmoji(s.toString().trim().substring(0, maxLen),
                                    PostVoteActivity.this, 25, 22));
                            editText.setSelection(Objects.requireNonNull(editText.getText()).length());
                        }
                    }
                    // Runs on every change, so the captured option always holds the current
                    // trimmed text, including after a cut.
                    option.setDescr(editText.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Copies the loop counter into an effectively final local so the lambda can capture
            // it.
            int index = i;
            imageView.setOnClickListener(v -> onOptionAction(index, option, v));
            optionContainer.addView(view);
        }
    }

    private void onVoteTypeChanged(RadioGroup group, int checkId) {
        if (checkId == R.id.rb_single) {
            singleRadio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            moreRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            voteType = 1;
        } else {
            singleRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            moreRadio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            voteType = 0;
        }
    }

    private void onAnonymousChanged(CompoundButton buttonView, boolean isChecked) {
        anonymous = isChecked ? 1 : 0;
    }

    /**
     * Option numbers "1" to "n" are assigned in list order before the empty check. The loop stops
     * at the first empty option, so numbers before it are already set.
     */
    private void onSendClick(View view) {
        if (contentEdit.getText() != null) {
            content = contentEdit.getText().toString().trim();
        }
        for (int i = 0; i < voteOptions.size(); i++) {
            VoteModel option = voteOptions.get(i);
            option.setNo(String.valueOf(i + 1));
            if (TextUtils.isEmpty(voteOptions.get(i).getDescr())) {
                showToastDebounced(getString(R.string.hh_community_vote_option_empty));
                return;
            }
        }
        // Reached only when every option has text; the plate check is left to publish.
        this.publish();
    }

    private void onContentFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            requestFocusOn(contentEdit);
        }
    }

    private void onContentClick(View view) {
        requestFocusOn(contentEdit);
    }

    /**
     * Returning true consumes the long press, so the editor's own long-press handling does not
     * run.
     */
    private boolean onContentLongClick(View view) {
        requestFocusOn(contentEdit);
        return true;
    }

    private void onOptionFocusChange(EditText editText, View v, boolean hasFocus) {
        if (hasFocus) {
            requestFocusOn(editText);
        }
    }

    private void onOptionClick(EditText editText, View v) {
        requestFocusOn(editText);
    }

    /**
     * As with the content editor, returning true consumes the long press.
     */
    private boolean onOptionLongClick(EditText editText, View v) {
        requestFocusOn(editText);
        return true;
    }

    // The last option's button adds an option, the others delete their own option
    private void onOptionAction(int index, VoteModel option, View v) {
        // Adding stops at ten options: a tap with ten rows does nothing.
        if (index == voteOptions.size() - 1) {
            if (voteOptions.size() < 10) {
                voteOptions.add(new VoteModel());
                renderOptions();
            }
        } else {
            // Deleting stops at two options. With three rows, tapping row 0 removes it and redraws
            // two rows.
            if (voteOptions.size() > 2) {
                voteOptions.remove(option);
                renderOptions();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_post_vote;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The plate list comes from the shared api instance and is passed to the chip layout as
        // is.
        plates = api.getInstance().getPlates();
        plateId = getIntent().getStringExtra("plate");
        // initView must run first, because renderOptions and refreshPlateLayout use the containers
        // it looks up.
        initView();
        initOptions();
        refreshPlateLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued publish messages so none reach views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sets the result with an empty Intent but does not finish; callers call finish next.
     */
    public final void finishWithResult() {
        setResult(RESULT_POSTED, new Intent());
    }
}
