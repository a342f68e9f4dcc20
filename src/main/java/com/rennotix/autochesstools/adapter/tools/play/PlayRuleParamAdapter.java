/*
 * Lists rule parameters for editing, one row per model, and writes every change straight back into
 * the shared model list. A row whose type is empty or "Int" shows an edit box; any other type
 * shows its translated value plus a dropdown icon that opens a choice popup. Only "Int" rows get a
 * TextWatcher and a focus listener. The watcher caps typed values at the maximum, and losing focus
 * fills in the minimum. The watcher is kept in the EditText's tag so a recycled row can detach it
 * before the next bind. Every stored change is reported to the single OnTextChangeListener.
 */
package com.rennotix.autochesstools.adapter.tools.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.DisplayUtils;
import utils.KLogger;
import utils.PlayDataHelper;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.model.tools.play.PlayComponentConfigModel;
import com.rennotix.autochesstools.model.tools.play.PlayComponentParamModel;

import java.util.List;

import p8.PlayRulePopup;

public class PlayRuleParamAdapter extends RecyclerView.Adapter<PlayRuleParamAdapter.ParamViewHolder>{
    /**
     * Rows edit these models in place through setValue, so the caller's list always holds the
     * current values without any copy being returned.
     */
    public final List<PlayComponentParamModel> models;
    public final Activity activity;
    public OnTextChangeListener textChangeListener;

    public PlayRuleParamAdapter(Activity activity, List<PlayComponentParamModel> models){
        this.activity = activity;
        this.models = models;
    }

    public List<PlayComponentParamModel> getModels() {
        return models;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list. onBindViewHolder would fail on null, but it is never
        // reached when the count is 0.
        return models != null ? models.size() : 0;
    }

    @NonNull
    @Override
    public ParamViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent with attach set to false keeps the parent's layout params,
        // and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.heihe_item_play_rule_param, viewGroup, false);
        return new ParamViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ParamViewHolder paramViewHolder, int position) {
        PlayComponentParamModel model = models.get(position);
        // The description may hold HTML markup, which is rendered as styled text rather than shown
        // raw.
        paramViewHolder.nameText.setText(Html.fromHtml(model.getDesc()));
        //设置输入限制
        setupInputLimit(paramViewHolder.editText, model);
        // An empty type is treated like "Int" for layout. setupInputLimit, however, only adds the
        // watcher for exactly "Int".
        if(TextUtils.isEmpty(model.getType()) || model.getType().equals("Int")){
            paramViewHolder.valueLayout.setVisibility(View.GONE);
            paramViewHolder.editLayout.setVisibility(View.VISIBLE);
            // The watcher from setupInputLimit is already attached, so this setText runs it. For
            // an in-range value it stores the trimmed text back and fires the change listener
            // during binding.
            paramViewHolder.editText.setText(model.getValue());
            paramViewHolder.valueText.setText(model.getValue());
        }else{
            paramViewHolder.valueLayout.setVisibility(View.VISIBLE);
            paramViewHolder.editLayout.setVisibility(View.GONE);
            // The hidden edit box is still filled, so both views hold the current value whichever
            // one is visible.
            paramViewHolder.editText.setText(model.getValue());
            paramViewHolder.valueText.setText(PlayDataHelper.translateValue(model.getValue(), model.getType()));
            //点击下拉
            paramViewHolder.downIcon.setOnClickListener(view -> onValueClick(model, paramViewHolder,position, view));
        }

        //编辑相关
        paramViewHolder.itemView.setOnTouchListener((view, motionEvent) ->
                onEditTouch(paramViewHolder, view, motionEvent)
        );
    }

    /**
     * Nothing opens when the model has no config choices, whether the list is null or empty.
     */
    private void onValueClick(PlayComponentParamModel model, ParamViewHolder paramViewHolder,
                              int position, View view) {
        if(model.getConfigModels() != null && model.getConfigModels().size() > 0){
            showConfigPopup(paramViewHolder.valueLayout, paramViewHolder.valueText, position, model.getConfigModels());
        }
    }

    /**
     * Moving focus onto the row takes it from the EditText. That fires onEditFocusChanged with
     * hasFocus false, so touching elsewhere in a row fills in the minimum. Returning false lets
     * the touch reach other handlers.
     */
    private boolean onEditTouch(ParamViewHolder paramViewHolder, View view, MotionEvent motionEvent) {
        //获取焦点
        paramViewHolder.itemView.setFocusable(true);
        paramViewHolder.itemView.setFocusableInTouchMode(true);
        paramViewHolder.itemView.requestFocus();
        //隐藏键盘
        hideKeyboard();
        return false;
    }

    public void hideKeyboard(){
        InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window has no decor yet, and then there is no token to
        // hide the keyboard from.
        View v = activity.getWindow().peekDecorView();
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Range text is split on commas. The first part is the minimum and the last part is the
     * maximum. "1,10" gives 1 to 10. A range containing "+", such as "1,+", has no maximum. An
     * empty range gives a minimum of 0 and no maximum. If parsing throws, the catch leaves the
     * field with no watcher and no focus listener.
     */
    public final void setupInputLimit(EditText editText, PlayComponentParamModel model){
        // The old watcher is removed first. Otherwise the setText calls in onBindViewHolder would
        // run it, and it would write the new row's text into the previously bound model.
        Object oldWatcher = editText.getTag(R.id.et_value);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
            editText.setTag(R.id.et_value, null);
        }
        // Cleared on every bind so a non-"Int" row does not keep the focus listener from an
        // earlier "Int" binding.
        editText.setOnFocusChangeListener(null);
        try {
            if ("Int".equals(model.getType())) {
                KLogger.log("getRange==" + model.getRange());
                //数据取值范围
                long max = Long.MAX_VALUE;
                long min = 0;
                boolean isUseMax = false;
                if (!TextUtils.isEmpty(model.getRange())) {
                    String[] rangeArr = model.getRange().split(",");
                    min = Long.parseLong(rangeArr[0]);
                    if (!model.getRange().contains("+")) {
                        //如果包含+号, 那么最大值是整数最大值, 范围比较大
                        max = Long.parseLong(rangeArr[rangeArr.length - 1]);
                        isUseMax = true;
                    }
                }

                //取值下限
                final long limitMin = min;
                //取值上限
                final long limitMax = max;
                //上限开关
                final boolean useLimitMax = isUseMax;
                //设置编辑框限制
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Empty or blank text skips every check and stores "" in the model.
                        if (!TextUtils.isEmpty(s.toString().trim())) {
                            // Text above the maximum is replaced by the bound. That setText runs
                            // this method again, and the return keeps the rejected text out of the
                            // model. With limits 1 to 10, typing "25" stores "10". Text below the
                            // minimum is kept out of the model until focus leaves the field.
                            long val = Long.parseLong(s.toString().trim());
                            //判断是否低于下限
                            if (val < limitMin) {
                                return;
                            }
                            //判断是否超出上限
                            if (useLimitMax && (val > limitMax)) {
                                editText.setText(String.valueOf(limitMax));
                                editText.setSelection(editText.getText().length());
                                return;
                            }
                            //过滤0
                            if (s.toString().startsWith("0") && (s.toString().trim().length() > 1)) {
                                editText.setText(s.subSequence(1, s.length()));
                                editText.setSelection(editText.getText().length());
                                return;
                            }
                        }
                        // Reached only for text that passed every check, or for empty text.
                        model.setValue(s.toString().trim());
                        if (textChangeListener != null) {
                            textChangeListener.onChanged();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                editText.addTextChangedListener(watcher);
                editText.setTag(R.id.et_value, watcher);

                editText.setOnFocusChangeListener((view, hasFocus) -> onEditFocusChanged(editText, limitMin, model, view, hasFocus));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills in the minimum when focus leaves a field that is empty or below the minimum. The
     * maximum was already checked as it was typed.
     */
    private void onEditFocusChanged(EditText editText, long limitMin, PlayComponentParamModel model, View view, boolean hasFocus) {
        KLogger.log("hasFocus=="+hasFocus);
        //失焦若为空, 则设置下限值
        String text = editText.getText().toString().trim();
        // With a minimum of 1, an empty field becomes "1". The setText below runs the watcher,
        // which stores the value and notifies too, so the listener fires twice here.
        if (!hasFocus && (TextUtils.isEmpty(text) || Long.parseLong(text) < limitMin)) {
            editText.setText(String.valueOf(limitMin));
            editText.setSelection(editText.getText().length());
            model.setValue(String.valueOf(limitMin));
            if (textChangeListener != null) {
                textChangeListener.onChanged();
            }
        }
    }

    public final void showConfigPopup(View anchor, final TextView textView, int position, List<PlayComponentConfigModel> models){
        // The popup is shown 5 dp below the value row. The chosen item is applied to the row at
        // the position captured when it was bound.
        PlayRulePopup popup = new PlayRulePopup(activity, models);
        popup.setListener((model) -> onConfigSelected(position, textView, model));
        popup.showAsDropDown(anchor,0, DisplayUtils.dp2px(activity,5.0F));
    }

    private void onConfigSelected(int position, TextView textView, PlayComponentConfigModel configModel) {
        // The choice's data id becomes the stored value, and the shown text is then rebuilt from
        // it by type.
        models.get(position).setValue(configModel.getDataId());
        textView.setText(PlayDataHelper.translateValue(models.get(position).getValue(), models.get(position).getType()));
        if(textChangeListener != null){
            textChangeListener.onChanged();
        }
    }

    /**
     * Only one listener is kept. A later call replaces it, and null stops change notifications.
     */
    public void setOnTextChangeListener(OnTextChangeListener listener){
        this.textChangeListener = listener;
    }

    public interface OnTextChangeListener{
        void onChanged();
    }

    public static class ParamViewHolder extends RecyclerView.ViewHolder{
        public View itemView;
        public TextView nameText;
        public EditText editText;
        public TextView valueText;
        public LinearLayout valueLayout;
        public ImageView downIcon;
        public LinearLayout editLayout;

        public ParamViewHolder(@NonNull View view) {
            super(view);
            itemView = view;
            nameText = view.findViewById(R.id.tv_name);
            valueLayout = itemView.findViewById(R.id.ll_text);
            valueText = itemView.findViewById(R.id.tv_value);
            downIcon = itemView.findViewById(R.id.iv_down);
            editLayout = itemView.findViewById(R.id.ll_edit);
            editText = itemView.findViewById(R.id.et_value);
        }
    }
}
