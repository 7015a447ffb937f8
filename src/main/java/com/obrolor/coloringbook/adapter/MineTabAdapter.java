/*
 * Feeds a fragment pager with three fixed pages, each a MineTabListFragment built for its position
 * and titled from string resources. getItem records every page it creates in a sparse array keyed
 * by position. getItemPosition and getBaseFragment read that array, and destroyItem and
 * clearFragments empty it. instantiateItem separately keeps the last three fragments the pager
 * handed back. clearFragments tears down the views of everything tracked and forgets it, so
 * lookups return null until the pager recreates pages.
 */
package com.obrolor.coloringbook.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.fragment.BaseFragment;
import com.obrolor.coloringbook.fragment.MineTabListFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import text.StringBuilderFactory;

public class MineTabAdapter extends FragmentStatePagerAdapter {
    private final Activity activity;

    /**
     * Pages created by getItem, keyed by position; an entry lives from getItem until destroyItem
     * or clearFragments.
     */
    private final SparseArray<Object> mFragmentArray = new SparseArray<>();
    /**
     * At most three fragments, oldest first, in the order instantiateItem returned them.
     */
    private final List<Object> mFragmentList = new ArrayList<Object>();

    /**
     * Insertion order keeps the keys 0, 1, 2; the map's size is also the page count.
     */
    private final Map<Integer, String> titleMapping = new LinkedHashMap<>();
    public MineTabAdapter(FragmentManager fm, Activity activity) {
        super(fm);
        this.activity = activity;

        // Titles follow the pages' lists (MineTabListFragment): in progress, completed, favourites.
        titleMapping.put(0, activity.getResources().getString(R.string.inprogress));
        titleMapping.put(1, activity.getResources().getString(R.string.completed));
        titleMapping.put(2, activity.getResources().getString(R.string.collection_all));
    }

    /**
     * Views are torn down in both collections before each is emptied, so getBaseFragment returns
     * null afterwards.
     */
    public void clearFragments() {
        for (Object object : mFragmentList) {
            if (object instanceof Fragment) {
                ((Fragment) object).onDestroyView();
            }
        }
        mFragmentList.clear();
        int size = mFragmentArray.size();
        for (int i = 0; i < size; i++) {
            Object object = mFragmentArray.valueAt(i);
            if (object instanceof MineTabListFragment) {
                ((MineTabListFragment) object).onDestroyView();
            }
        }
        mFragmentArray.clear();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Only a tracked page gets onDestroy. Removing it keeps getItemPosition and
        // getBaseFragment from returning a page the pager has dropped.
        if (mFragmentArray.get(position) != null) {
            Object m = mFragmentArray.get(position);
            if (m instanceof MineTabListFragment) ((MineTabListFragment) m).onDestroy();
            mFragmentArray.remove(position);
        }
    }

    public BaseFragment getBaseFragment(int i) {
        // Returns null for a position whose page was never created or has been destroyed.
        return (BaseFragment) mFragmentArray.get(i);
    }

    @Override
    public int getCount() {
        // Always 3, since the constructor fills exactly three titles.
        return titleMapping.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns the page's key in the sparse array, its position. An untracked object gives -1,
        // which the pager reads as POSITION_UNCHANGED.
        int index = mFragmentArray.indexOfValue(object);
        return index < 0 ? index : mFragmentArray.keyAt(index);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 to 2 have titles; the title is padded with one space on each side.
        String title = titleMapping.get(position);
        SpannableStringBuilder builder = new SpannableStringBuilder(StringBuilderFactory.concat(" ", title, " "));
        return builder;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment f = (Fragment) super.instantiateItem(container, position);
        // Once three are held, the oldest is dropped before the new one is added, so the list
        // never exceeds three. Its view is torn down only when the pager no longer holds it.
        if (mFragmentList.size() >= 3) {
            Fragment removeFragment = (Fragment) mFragmentList.remove(0);
            if (!removeFragment.isAdded()) {
                removeFragment.onDestroyView();
            }
        }

        mFragmentList.add(f);
        return f;
    }

    @NonNull
    @Override
    public BaseFragment getItem(int position) {
        BaseFragment baseFragment = MineTabListFragment.createFragment(position);
        // If a page is recreated at a position that already has an entry, SparseArray.append
        // replaces the old one.
        mFragmentArray.append(position, baseFragment);
        return baseFragment;
    }
}
