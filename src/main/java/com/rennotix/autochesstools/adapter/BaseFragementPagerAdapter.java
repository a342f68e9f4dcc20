/*
 * Supplies a fixed list of fragments to a ViewPager and keeps them alive across page changes. When
 * a page leaves the pager's range, destroyItem hides its fragment instead of removing it.
 * instantiateItem then shows the fragment returned by the base class, so each page keeps its
 * state. Both transactions use commitAllowingStateLoss, which commits even after the host has
 * saved its state.
 */
package com.rennotix.autochesstools.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.annotation.Keep;

import java.util.List;

public class BaseFragementPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments;
    public final FragmentManager fragmentManager;

    public BaseFragementPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 只隐藏不销毁，保留 Fragment 的状态
        Fragment fragment = fragments.get(position);
        // The base class's detach is skipped, so the fragment stays added with its views and
        // state.
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position past the end of the list falls back to the first fragment.
        return position < fragments.size() ? fragments.get(position) : fragments.get(0);
    }

    @Keep
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Undoes the hide done in destroyItem for a fragment that the base class reused.
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }
}
