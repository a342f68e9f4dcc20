/*
 * Picks a sex value ("1", "0" or "2") from three rows, each showing a check image when chosen. The
 * value goes back to the caller under "sex" with result code 200. onCreate takes the incoming
 * value and defaults it to "2" when missing or empty. The toolbar back button is the confirm
 * action.
 */
package com.rennotix.autochesstools.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;

public class EditSexActivity extends BaseActivity {
    public String sex = "2"; // “0”是女，“1”是男，“2”是保密
    public ImageView manImageView;
    public ImageView womanImageView;
    public ImageView secretImageView;

    private void onConfirmClick(View view) {
        if (TextUtils.isEmpty(
                sex)) {
            sex = "2";
        }
        Intent intent = new Intent();
        intent.putExtra("sex", sex);
        // 200 matches EditInfoActivity.CODE_SEX, which that screen checks as a result code.
        setResult(200, intent);
        finish();
    }

    private void onManClick(View view) {
        // Tapping the row that is already selected does nothing; otherwise the value changes and
        // the check images are redrawn.
        if (!"1".equals(sex)) {
            sex = "1";
            updateSexImages();
        }
    }

    private void onWomanClick(View view) {
        if (!"0".equals(sex)) {
            sex = "0";
            updateSexImages();
        }
    }

    private void onSecretClick(View view) {
        if (!"2".equals(sex)) {
            sex = "2";
            updateSexImages();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_edit_sex;
    }

    @Override
    public void onCreate(
            @Nullable Bundle savedInstanceState) {
        super.onCreate(
                savedInstanceState);
        // A caller that passes no extra, or an empty one, gets the secret choice.
        sex = getIntent().getStringExtra("sex");
        if (TextUtils.isEmpty(
                sex)) {
            sex = "2";
        }
        initView();
    }

    public final void initView() {
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        TextView title = findViewById(R.id.tv_toolbar_title);
        title.setText(this.getString(R.string.hh_mine_sex));
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onConfirmClick);
        manImageView = findViewById(
                R.id.image_sex_man
        );
        findViewById(R.id.layout_sex_man).setOnClickListener(this::onManClick);
        womanImageView = findViewById(
                R.id.image_sex_woman
        );
        findViewById(R.id.layout_sex_woman).setOnClickListener(this::onWomanClick);
        secretImageView = findViewById(
                R.id.image_sex_secret
        );
        findViewById(R.id.layout_sex_secret).setOnClickListener(this::onSecretClick);
        // Drawn once here so the incoming value shows as checked before any tap.
        updateSexImages();
    }

    public final void updateSexImages() {
        // Exactly one check image is visible: "1" shows man, "0" woman, and any other value shows
        // secret, the same mapping EditInfoActivity.refreshView uses for its labels.
        if ("1".equals(sex)) {
            manImageView.setVisibility(View.VISIBLE);
            womanImageView.setVisibility(View.GONE);
            secretImageView.setVisibility(View.GONE);
        } else if ("0".equals(sex)) {
            womanImageView.setVisibility(View.VISIBLE);
            manImageView.setVisibility(View.GONE);
            secretImageView.setVisibility(View.GONE);
        } else {
            womanImageView.setVisibility(View.GONE);
            manImageView.setVisibility(View.GONE);
            secretImageView.setVisibility(View.VISIBLE);
        }
    }
}
