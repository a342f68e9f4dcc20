/*
 * Shows a user's follow list by hosting FansFragment in fl_content, under a toolbar titled from
 * hh_mine_concern with its extra button hidden. onCreate reads the "userId" extra from the
 * launching intent and wires the toolbar. It then adds the fragment only on a fresh start, passing
 * that id on unchanged, null included.
 */
package com.rennotix.autochesstools.act.community;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.act.BaseActivity;
import com.rennotix.autochesstools.fragment.mine.FansFragment;

public class AtFollowActivity extends BaseActivity {
	public String userId;
	public static final int DEFAULT_LIMIT = 100;

	@Override
	public int getLayoutId() {
		return R.layout.heihe_act_post_at;
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getIntent().getStringExtra("userId");
		initView();
		// On recreation the fragment manager restores the fragment added earlier, so adding it
		// again here would stack a second copy in fl_content.
		if (savedInstanceState == null) {
			showFansList();
		}
	}


	public final void initView() {
		findViewById(R.id.rl_toolbar_back).setOnClickListener(this::onBackClick);
			((TextView)findViewById(R.id.tv_toolbar_title)).setText(getString(R.string.hh_mine_concern));
			findViewById(R.id.rl_toolbar_more).setVisibility(View.GONE);
	}


	public final void showFansList() {
		Fragment fansFragment = new FansFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("FANS_TYPE", 1);
		bundle.putString("USERID", userId);
		bundle.putBoolean("SHOW_FOLLOW", false);
		fansFragment.setArguments(bundle);
		FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
		// The simple class name is used as the tag, so the fragment can later be found with
		// findFragmentByTag.
		transition.add(R.id.fl_content, fansFragment, FansFragment.class.getSimpleName());
		// Allows the commit even after state has been saved, at the cost that this transaction may
		// be missing if the activity is later restored.
		transition.commitAllowingStateLoss();
	}

	private void onBackClick(View v){
		finish();
	}
}
