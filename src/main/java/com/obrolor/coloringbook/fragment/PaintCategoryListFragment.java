/*
 * Shows one category's paintings in a grid, with three columns on tablets and two otherwise. The
 * paintings are held in mPaintItemList, which the constructor or reload fills, while only the tab
 * position travels in the arguments Bundle under "extra_index". onCreateView builds a new adapter
 * over that list, and the bonus position turns on the adapter's lock display.
 */
package com.obrolor.coloringbook.fragment;

import common.DensityUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.adapter.PaintCategoryListAdapter;
import com.obrolor.coloringbook.adapter.SpacesItemDecoration;
import com.obrolor.coloringbook.item.CommonData;

import java.util.ArrayList;
import java.util.List;

public class PaintCategoryListFragment extends BaseFragment {
  private static final int POS_BONUS = 1;
  private final List<CommonData> mPaintItemList = new ArrayList<>();
  private PaintCategoryListAdapter mPaintCategoryListAdapter;
  View inflate;

  public PaintCategoryListFragment() {
    mPaintItemList.clear();
  }

  /**
   * A null or empty list leaves mPaintItemList empty; otherwise the items are copied, so later
   * changes to the caller's list do not reach this fragment.
   */
  public PaintCategoryListFragment(List<CommonData> paintItemList) {
    if (paintItemList != null && paintItemList.size() > 0) {
      mPaintItemList.clear();
      mPaintItemList.addAll(paintItemList);
    }
  }

  public static PaintCategoryListFragment createFragment(int position,
                                                         List<CommonData> data) {
    PaintCategoryListFragment fragment = new PaintCategoryListFragment(data);
    Bundle args = new Bundle();
    args.putInt("extra_index", position);
    fragment.setArguments(args);
    return fragment;
  }

  private void initView(View view) {
    final RecyclerView rvPaint = view.findViewById(R.id.recyclerview);
    final int column = AppUtils.isTablet(getContext()) ? 3 : 2;
    rvPaint.setLayoutManager(new GridLayoutManager(getContext(), column));
    rvPaint.setItemAnimator(null);
    // Needs the arguments set by createFragment, because getArguments() is not null-checked here.
    int tabIndex = getArguments().getInt("extra_index");

    // Cell size is the screen width minus 6dp, minus 10dp per column, split across the columns.
    // For example, a 1080px screen at density 3 with 2 columns gives (1080 - 18 - 60) / 2 = 501px.
    int space = DensityUtils.getScreenWidth(getActivity()) -
      AppUtils.dpToPx(getContext(), 6f);
    space -= AppUtils.dpToPx(getContext(), 10f) * column;
    int size = space / column;

    mPaintCategoryListAdapter =
      new PaintCategoryListAdapter(getActivity(), size);
    mPaintCategoryListAdapter.setHasStableIds(true);

    mPaintCategoryListAdapter.setPaintItemList(mPaintItemList);
    rvPaint.setAdapter(mPaintCategoryListAdapter);
    rvPaint.addItemDecoration(new SpacesItemDecoration(AppUtils.dpToPx(getContext(),
      5)));
    // Locks are displayed only on the tab at POS_BONUS, position 1.
    mPaintCategoryListAdapter.setDisplayLock(tabIndex == POS_BONUS);
  }

  /**
   * Keeps the list for the next initView; the adapter, once built, shows it at once.
   */
  public void reload(List<CommonData> list) {
    // The new rows are copied into mPaintItemList so a later onCreateView rebuilds with them; a
    // live adapter receives the caller's list itself.
    mPaintItemList.clear();
    mPaintItemList.addAll(list);
    if (mPaintCategoryListAdapter != null) {
      mPaintCategoryListAdapter.setPaintItemList(list);
      mPaintCategoryListAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    inflate = inflater.inflate(R.layout.fragment_paint_category_list, container, false);
    initView(inflate);
    return inflate;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  public void notifyUIRefresh() {
    // Before the view is built there is no adapter, so this call does nothing.
    if (mPaintCategoryListAdapter != null) {
      mPaintCategoryListAdapter.notifyDataSetChanged();
    }
  }
}
