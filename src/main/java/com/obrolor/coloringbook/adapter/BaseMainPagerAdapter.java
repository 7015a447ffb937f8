/*
 * Links a FragmentPagerAdapter to a ViewPager and an optional MainNavigationView. Subclasses
 * supply each tab's icon, label and click listener by position. select moves the pager with smooth
 * scrolling and then tells the navigation view to highlight the same position, so the two stay in
 * step.
 */
package com.obrolor.coloringbook.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrolor.coloringbook.Views.MainNavigationView;
import com.obrolor.coloringbook.fragment.BaseFragment;

public abstract class BaseMainPagerAdapter extends FragmentPagerAdapter {
    private MainNavigationView mMainNavigationView;
    private final ViewPager mViewPaper;

    /**
     * Unchangeable bundle of one tab's fragment, click listener, icon and text values. The
     * constructor accepts only a MainPagerAdapter.TabClickListener, while the field holds any
     * OnClickListener.
     */
    public static final class TabItem {
        public final Fragment fragment;
        public final View.OnClickListener listener;
        public final int icon;
        public final int text;

        public TabItem(BaseFragment baseFragment, MainPagerAdapter.TabClickListener tabClickListener, int icon, int text) {
            this.fragment = baseFragment;
            this.listener = tabClickListener;
            this.icon = icon;
            this.text = text;
        }
    }

    public BaseMainPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager) {
        super(fragmentManager);
        this.mViewPaper = viewPager;
    }

    /**
     * Read from the ViewPager, so it reflects swipes as well as select calls.
     */
    public int getCurItem() {
        return this.mViewPaper.getCurrentItem();
    }

    public abstract int getIcon(int position);

    public abstract View.OnClickListener getListener(int position);

    public abstract int getText(int position);

    public void select(int position) {
        this.mViewPaper.setCurrentItem(position, true);
        MainNavigationView mainNavigationView = this.mMainNavigationView;
        // Without a navigation view, only the pager moves.
        if (mainNavigationView != null) {
            mainNavigationView.updateSelection(position);
        }
    }

    /**
     * A null argument is ignored, so any earlier navigation view stays attached. Otherwise the
     * view is stored and given this adapter through setPagerAdapter.
     */
    public void setMainNavigationView(MainNavigationView mainNavigationView) {
        if (mainNavigationView != null) {
            this.mMainNavigationView = mainNavigationView;
            mainNavigationView.setPagerAdapter(this);
        }
    }
}
