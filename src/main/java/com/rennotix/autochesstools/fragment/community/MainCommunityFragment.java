/*
 * Builds the two-page community pager and keeps three things in step: the tab labels, the pager
 * and the static selectedPage. A tapped label moves the pager. A page change records the new page
 * and recolours the labels. The home screen drives the child pages through onTabSelected and
 * reloadData, which forward to the fragments created in onCreateView. Because selectedPage is
 * static, the last page shown outlives this fragment and is restored the next time the view is
 * built.
 */
package com.rennotix.autochesstools.fragment.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rennotix.autochesstools.R;
import com.rennotix.autochesstools.fragment.BaseFragment;

/**
 * The community tab of the home screen: hosts the following feed (page 0) and the plate feed
 * (page 1) under a two-item tab row.
 */
public class MainCommunityFragment extends BaseFragment {

    /** The page on show; the child pages read it. */
    public static int selectedPage = 1;

    /**
     * The four fields below stay null until onCreateView runs, so the public methods check them
     * before use.
     */
    public ViewPager viewPager;
    public TextView[] tabTexts;
    public CommunityFollowFragment followFragment;
    public CommunityFragmentDynamics dynamicsFragment;

    @Override
    public String getPageName() {
        return "MainCommunityFragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.heihe_fragment_main_community, container, false);
        followFragment = new CommunityFollowFragment();
        dynamicsFragment = new CommunityFragmentDynamics();
        // The order of this array must match tabTexts: index 0 is the follow feed, index 1 the
        // plate feed.
        final Fragment[] pages = new Fragment[]{followFragment, dynamicsFragment};
        tabTexts = new TextView[]{rootView.findViewById(R.id.tv_community_follow), rootView.findViewById(R.id.tv_community_dynamics)};
        for (int i = 0; i < tabTexts.length; i++) {
            // The loop variable is copied into a final local so the lambda can capture it.
            final int index = i;
            tabTexts[i].setOnClickListener(v -> selectPage(index));
        }
        viewPager = rootView.findViewById(R.id.vp_community);
        // With this behaviour only the page on show is resumed; the other is held at STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedPage = position;
                updateTabIndicator(position);
            }
        });
        // No scroll animation is used, so the page appears directly. If selectedPage is already
        // the current item, onPageSelected does not fire, so the labels are coloured by the
        // explicit call below.
        viewPager.setCurrentItem(selectedPage, false);
        updateTabIndicator(selectedPage);
        return rootView;
    }

    public void selectPage(int index) {
        if (viewPager != null) {
            // Uses a smooth scroll. The page-change listener then updates selectedPage and the
            // labels.
            viewPager.setCurrentItem(index);
        }
    }

    /** Marks the tab at index as the one on show. */
    public void updateTabIndicator(int index) {
        // Returns early before the view exists or when the fragment is not attached, since
        // getResources would need a context.
        if (tabTexts == null || getContext() == null) {
            return;
        }
        for (int i = 0; i < tabTexts.length; i++) {
            // The chosen tab gets start_accent and every other tab gets main_bottom_text_unselect.
            tabTexts[i].setTextColor(getResources().getColor(i == index ? R.color.start_accent : R.color.main_bottom_text_unselect));
        }
    }

    /**
     * Called by the home screen when its community tab is chosen; a second tap on the tab already
     * on show (reselected) takes the current page back to its top and refreshes it.
     */
    public void onTabSelected(boolean reselected) {
        if (!reselected) {
            return;
        }
        // Only page 0 goes to the follow feed; any other value, including the default 1, goes to
        // the plate feed.
        if (selectedPage == 0 && followFragment != null) {
            followFragment.scrollToTop();
        } else if (dynamicsFragment != null) {
            dynamicsFragment.scrollToTop();
        }
    }

    /** After a log-in: both feeds load again for the new user. */
    public void reloadData() {
        // isAdded skips pages not yet attached. The follow feed reloads with MSG_REFRESH, while
        // the plate feed goes through scrollToTop.
        if (followFragment != null && followFragment.isAdded()) {
            followFragment.loadFollows(CommunityFollowFragment.MSG_REFRESH);
        }
        if (dynamicsFragment != null && dynamicsFragment.isAdded()) {
            dynamicsFragment.scrollToTop();
        }
    }
}
