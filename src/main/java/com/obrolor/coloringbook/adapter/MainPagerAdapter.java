/*
 * Builds the three main tabs in a fixed order: the library fragment, a MineFragment and a
 * MoreFragment. It serves each tab's fragment, icon, label and click listener by position. The
 * library fragment is also kept in a field, so notifyUIRefresh can forward refresh and inner-tab
 * commands to it directly.
 */
package com.obrolor.coloringbook.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.obrolor.coloringbook.Views.RedPointImageView;
import com.obrolor.coloringbook.fragment.BaseFragment;
import com.obrolor.coloringbook.fragment.LibFragment;
import com.obrolor.coloringbook.fragment.MineFragment;
import com.obrolor.coloringbook.fragment.MoreFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends BaseMainPagerAdapter {

    /**
     * notifyUIRefresh sends tab indices 0 and 1000 to the library fragment and 2 to the My works
     * fragment.
     */
    public static final int CMD_EXP_LISTS = 2;

    public static final int CMD_DAILY_LISTS = 4;

    public static final int CMD_LIB_BANNER = 0;


    public static final int CMD_MY_LISTS = 3;

    public static final int CMD_LIB_LISTS = 1;

    public static final int TAB_INDEX_EXP = 1;

    /**
     * Matches the 0 case in notifyUIRefresh.
     */
    public static final int TAB_INDEX_LIB = 0;

    /**
     * Matches the 1000 case in notifyUIRefresh, which switches the library's inner tab.
     */
    public static final int TAB_INDEX_LIB_TAB = 1000;

    public static final int TAB_INDEX_MY_ART = 3;

    /**
     * Filled in the constructor. getCount, getItem and the per-position getters all index this
     * list, so a position outside 0 to 2 throws.
     */
    public List<TabItem> mMainTabItemList = new ArrayList<>();

    /**
     * Kept as its own field so notifyUIRefresh can call LibFragment methods without a cast.
     */
    private final LibFragment mLibFragment = new LibFragment();

    public void destroyItem(@NonNull ViewGroup viewGroup, int i, @NonNull Object obj) {
        super.destroyItem(viewGroup, i, obj);
    }

    public int getCount() {
        return this.mMainTabItemList.size();
    }

    public Fragment getFragment(int i) {
        return this.mMainTabItemList.get(i).fragment;
    }

    public int getIcon(int i) {
        return this.mMainTabItemList.get(i).icon;
    }

    @NonNull
    public Fragment getItem(int i) {
        return this.mMainTabItemList.get(i).fragment;
    }

    public List<TabItem> getItems() {
        return this.mMainTabItemList;
    }

    public View.OnClickListener getListener(int i) {
        return this.mMainTabItemList.get(i).listener;
    }

    public int getText(int i) {
        return this.mMainTabItemList.get(i).text;
    }

    public void modifyLibFragment() {
    }

    public void modifyUI() {
    }

    /**
     * Index 0 refreshes the library with value, and 1000 switches its inner tab to value. Any
     * other index but 2, which refreshes the My works lists, is ignored.
     */
    public void notifyUIRefresh(int tabIndex, int value) {
        // Index 2 refreshes the fragment at position 1, the MineFragment built in the constructor,
        // and then matches none of the later checks.
        if (tabIndex == 2) {
            ((BaseFragment) getFragment(1)).refresh();
        }
        if (tabIndex == 0) {
            this.mLibFragment.notifyUIRefresh(value);
            return;
        }
        if (tabIndex == 1000) {
            this.mLibFragment.changeTab(value);
        }
    }

    /**
     * Only cmd 1 reacts to clicks: the clicked view must then be a RedPointImageView, and its
     * message marker is cleared. For the cmd values 0 and 3 used in the constructor, onClick has
     * no effect.
     */
    public final class TabClickListener implements View.OnClickListener {
        public int cmd = 0;

        public TabClickListener(int i) {
            this.cmd = i;
        }

        public final void onClick(View view) {
            if (this.cmd == 1) {
                RedPointImageView redPointImageView = (RedPointImageView) view;
                if (redPointImageView.isHaveMessage()) {
                    redPointImageView.setHaveMessage(false);
                }
            }
        }
    }

    public MainPagerAdapter(FragmentManager fragmentManager, ViewPager viewpager) {
        super(fragmentManager, viewpager);
        // Position 0 holds mLibFragment, so getFragment(0) and the field are the same instance.
        TabItem tabItem = new TabItem(this.mLibFragment, new TabClickListener(0), 2131231101, 2131886586);
        TabItem tabItem2 = new TabItem(new MineFragment(), new TabClickListener(3), 2131231100, 2131886585);
        TabItem tabItem3 = new TabItem(new MoreFragment(), new TabClickListener(3), 2131231102, 2131886562);
        this.mMainTabItemList.add(tabItem);
        this.mMainTabItemList.add(tabItem2);
        this.mMainTabItemList.add(tabItem3);
        // Tells the pager that its count is now three.
        notifyDataSetChanged();
    }

}
