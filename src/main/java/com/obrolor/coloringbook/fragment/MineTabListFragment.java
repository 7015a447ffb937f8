/*
 * Shows one of the user's work tabs in a grid: tab 0 lists in-progress paintings, tab 2 lists
 * favorites, and any other index lists completed paintings. The tab index comes in through the
 * arguments Bundle set by createFragment and is read in onCreateView. Views and adapters are built
 * only on first visibility. After that, updateListData loads rows from SQLUtils or
 * UserFavoritesBox and attaches the matching adapter to the single RecyclerView, and onResume and
 * refresh rerun that load.
 */
package com.obrolor.coloringbook.fragment;

import common.DensityUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import app.util.AppUtils;

import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.adapter.MineTabListAdapter;
import com.obrolor.coloringbook.adapter.PaintCategoryListAdapter;
import com.obrolor.coloringbook.adapter.SpacesItemDecoration;
import com.obrolor.coloringbook.item.CommonData;
import com.obrolor.coloringbook.item.UIRefreshContainer;
import com.obrolor.coloringbook.orm.PaintingStatusItem;
import com.obrolor.coloringbook.orm.SQLUtils;
import com.obrolor.coloringbook.orm.UserFavoritesBox;
import com.obrolor.coloringbook.widget.ArtRecycleView;

import java.util.List;

import ads.NativeAdHelper;

public class MineTabListFragment extends BaseFragment {
  private int mTabIndex = 0;
  private ArtRecycleView mWorkList;
  private MineTabListAdapter mTabListAdapter;

  private PaintCategoryListAdapter mFavAdapter;
  View inflate;

  /**
   * This is where the "index" argument gets set; onCreateView reads getArguments() without a null
   * check, so an instance built any other way would fail there.
   */
  public static MineTabListFragment createFragment(int index) {
    Bundle args = new Bundle();
    args.putInt("index", index);
    MineTabListFragment fragment = new MineTabListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private List<PaintingStatusItem> getWorkList(int index) {
    if (index == 0) {
      return SQLUtils.getInProgressList();
    }
    return SQLUtils.getCompletedList();
  }

  private void initView(View view) {
    mWorkList = view.findViewById(R.id.tab_work_list);
    final int column = AppUtils.isTablet(getContext()) ? 3 : 2;
    mWorkList.setItemAnimator(null);
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), column);
    mWorkList.setLayoutManager(layoutManager);
    mWorkList.setEmptyView(view.findViewById(R.id.empty));

    // Cell size is the screen width minus 6dp, minus 10dp per column, split across the columns.
    // For example, a 1080px screen at density 3 with 2 columns gives (1080 - 18 - 60) / 2 = 501px.
    int space = DensityUtils.getScreenWidth(getActivity()) -
      AppUtils.dpToPx(getContext(), 6f);
    space -= AppUtils.dpToPx(getContext(), 10f) * column;
    int size = space / column;

    mWorkList.addItemDecoration(new SpacesItemDecoration(AppUtils.dpToPx(getContext(), 5)));
    mTabListAdapter = new MineTabListAdapter(getActivity(), size, false);
    // Tells the adapter whether its rows are the in-progress list (tab 0) or the completed list.
    mTabListAdapter.setSelectProgressList(mTabIndex == 0);
    mTabListAdapter.setHasStableIds(true);
    // The favorites adapter is created here but attached to the list only when the tab index is 2.
    mFavAdapter = new PaintCategoryListAdapter(getActivity(), size);
    mWorkList.setAdapter(mTabListAdapter);
    mTabListAdapter.notifyDataSetChanged();
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    inflate = inflater.inflate(R.layout.fragment_tab_list, container, false);
    mTabIndex = getArguments().getInt("index");
    return inflate;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onFragmentFirstVisible() {
    super.onFragmentFirstVisible();
    initView(inflate);
    updateListData();
    showNative();
  }

  private void showNative() {
    FrameLayout mAdViewNative = inflate.findViewById(R.id.layout_native);
    NativeAdHelper.loadNativeAd(getActivity(), mAdViewNative, R.layout.design_ad_small_native, "minePage");
  }

  @Override
  public void onFragmentVisibleChange(boolean isVisible) {
    super.onFragmentVisibleChange(isVisible);
    // The native ad is requested again each time the tab becomes visible.
    if (isVisible) {
      showNative();
    }
  }

  private void updateListData() {
    // Views are created only in onFragmentFirstVisible, so a resume or refresh before then has
    // nothing to fill and returns.
    if (mWorkList == null) return;
    if (mTabIndex == 2) {
      final List<CommonData> userFavorites = UserFavoritesBox.getUserFavorites();
      mFavAdapter.setPaintItemList(userFavorites);
      mFavAdapter.notifyDataSetChanged();
      // Setting the adapter on every update keeps the list showing the adapter that matches this
      // tab.
      mWorkList.setAdapter(mFavAdapter);
    } else {
      List<PaintingStatusItem> workList = getWorkList(mTabIndex);
      mTabListAdapter.setItemCount(workList);
      mTabListAdapter.notifyDataSetChanged();
      mWorkList.setAdapter(mTabListAdapter);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads on resume only when UIRefreshContainer.get().hasUI(3) is true; otherwise the list
    // keeps its current rows.
    if (UIRefreshContainer.get().hasUI(3)) {
      updateListData();
    }
  }

  @Override
  public void refresh() {
    super.refresh();
    updateListData();
  }
}
