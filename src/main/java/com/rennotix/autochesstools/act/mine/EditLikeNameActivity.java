/*
 * Edits a nickname and hands it back to the caller under "likename" with result code 100. The
 * toolbar back button validates the name first (not empty, no spaces). The system back key returns
 * the trimmed text, falling back to the name passed in when that text is empty.
 */
package com.rennotix.autochesstools.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;

public class EditLikeNameActivity extends BaseActivity {

    /**
     * Name passed in by the caller. It is restored when the system back key is pressed with an
     * empty field.
     */
    public String originalLikeName = "";
    public EditText likeNameEdit;


    private void onConfirmClick(View view) {
        if (TextUtils.isEmpty(likeNameEdit.getText().toString())) {
            showToastDebounced(
                    getString(R.string.hh_nikeName_null));
            return;
        }
        // Any space, leading, trailing or inner, rejects the name on this path.
        if (likeNameEdit.getText().toString().contains(
                " ")) {
            showToastDebounced(
                    getString(R.string.hh_nikeName_space));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("likename", likeNameEdit.getText().toString());
        // 100 matches EditInfoActivity.CODE_LIKE_NAME, which that screen's onActivityResult checks
        // as a result code.
        setResult(100, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_edit_likename;
    }

    @Override
    public void onCreate(
            @Nullable Bundle savedInstanceState) {
        super.onCreate(
                savedInstanceState);
        if (getIntent().getStringExtra("likename") != null) {
            originalLikeName = getIntent().getStringExtra("likename");
        }
        initView();
    }

    public final void initView() {
        likeNameEdit = findViewById(
                R.id.likename_edit
        );
        likeNameEdit.setText(
                originalLikeName
        );
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        TextView title = findViewById(R.id.tv_toolbar_title);
        title.setText(this.getString(R.string.hh_mine_edit_nikeName));
        // The toolbar back button acts as confirm, so leaving this way requires a valid name.
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void onBackPressed() {
        // trim removes only outer whitespace, and inner spaces are not checked on this path.
        String nickName = likeNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            showToastDebounced(getString(R.string.hh_nikeName_null));
            // Example: original "Ann" with the field cleared shows the toast and returns "Ann".
            // With no original, "" is returned and the caller keeps its name.
            nickName = !TextUtils.isEmpty(originalLikeName) ? originalLikeName : "";
        }
        Intent intent = new Intent();
        intent.putExtra("likename", nickName);
        setResult(100, intent);
        finish();
        super.onBackPressed();
    }
}
