/*
 * Shows a community feedback screen: a toolbar with a title and a back button above a fragment
 * that holds the content. The fragment is added only on the first creation, under its class's
 * simple name as tag. onActivityResult uses that same tag to find the fragment and pass the result
 * on.
 */
package com.rennotix.autochesstools.act.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.fragment.community.CommunityFragmentProblem;

/**
 * 文 件 名: CommunityProblemActivity
 * 类 说 明：社区反馈
 */
public class CommunityProblemActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(getString(R.string.hh_community_problem));
        findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
        // After a re-creation the FragmentManager restores the fragment by itself, so adding it
        // again here would show two copies.
        if (savedInstanceState == null) {
            CommunityFragmentProblem fragmentProblem = new CommunityFragmentProblem();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.fl_problem, fragmentProblem, CommunityFragmentProblem.class.getSimpleName());
            // This commit is allowed even after state has been saved, so the fragment can be lost
            // if the state is later restored.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * A question published from the pen comes back here (this screen started it): the fragment,
     * found by its tag, takes the result as its own and loads again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This tag must match the one used in onCreate, or the result is dropped without any
        // notice.
        Fragment problems = getSupportFragmentManager().findFragmentByTag(CommunityFragmentProblem.class.getSimpleName());
        if (problems != null) {
            problems.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onBackClick(View view) {
        this.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.heihe_act_community_problem;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
