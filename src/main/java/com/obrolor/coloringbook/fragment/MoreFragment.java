/*
 * Builds a screen of promoted apps with a horizontal featured strip, a vertical list and a pulsing
 * remove-ads button. initWorkList sets up both RecyclerViews and fills them at once from the
 * bundled 3.json asset. When the fragment is first shown, initList fetches JSON from
 * RequestClientFactory.URL_MORE and, on success, reruns filter on the UI thread with the fetched
 * items. filter places each item by its tag and by whether its package is already installed.
 * Tapping an item logs an analytics event and opens the target app by package name.
 */
package com.obrolor.coloringbook.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.PurchaseUtils;

import app.dialog.BaseDialog;
import app.dialog.ShopDialog;

import app.util.AppJumpUtils;
import app.util.AppUtils;

import common.DensityUtils;

import com.alibaba.fastjson.JSON;
import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.adapter.MoreListAdapter;
import com.obrolor.coloringbook.adapter.SpacesItemDecoration;
import com.obrolor.coloringbook.http.RequestClientFactory;
import com.obrolor.coloringbook.item.MoreData;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;

import app.util.AssetUtils;

public class MoreFragment extends BaseFragment {
    private RecyclerView mWorkList;

    private ImageView btnRemoveAds;
    private RecyclerView mChoiceList;
    private MoreListAdapter allListAdapter;
    private MoreListAdapter choiceAdapter;
    boolean isPad;

    /**
     * Returns false for a null or empty name, and also when PackageManager throws
     * NameNotFoundException, because info then stays null.
     */
    private boolean checkAppInstalled(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        PackageInfo info = null;
        try {
            info = getActivity().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return info != null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Tag 2 items always go to the featured strip, even when installed; every other item appears
     * only if its app is not installed. The full list is ordered tag 1, then tag 2, then the rest.
     * For example, A (tag 1), B (tag 2), C (tag 0, installed) and D (tag 0) give the strip [B] and
     * the list [A, B, D].
     */
    private void filter(List<MoreData> data) {
        ArrayList<MoreData> finalChoiceList = new ArrayList<>();
        ArrayList<MoreData> finalAllList = new ArrayList<>();
        ArrayList<MoreData> otherAllList = new ArrayList<>();
        for (MoreData item : data) {
            // Never list this app itself
            if ("jesus.coloring.book.bible.color.by.number.christ.oil.painting".equals(item.getPackageName())) {
                continue;
            }
            if (item.getTag() == 2) {
                finalChoiceList.add(item);
                continue;
            }
            boolean installed = checkAppInstalled(item.getPackageName());
            if (!installed) {
                if (item.getTag() == 1) {
                    finalAllList.add(item);
                } else {
                    otherAllList.add(item);
                }
            }
        }
        // Every call hands both adapters freshly built lists and then notifies them.
        choiceAdapter.setItemCount(finalChoiceList);
        choiceAdapter.notifyDataSetChanged();

        ArrayList<MoreData> totalList = new ArrayList<>();
        totalList.addAll(finalAllList);
        totalList.addAll(finalChoiceList);
        totalList.addAll(otherAllList);
        allListAdapter.setItemCount(totalList);
        allListAdapter.notifyDataSetChanged();
    }

    private void initList() {
        isPad = AppUtils.isTablet(getContext());
        RequestClientFactory.get(RequestClientFactory.URL_MORE, new RequestClientFactory.StringCallback() {
            @Override
            public void success(String response) {
                // The reply is parsed in the callback; filter works on adapters and views, so it
                // is posted to the UI thread.
                List<MoreData> wrap = JSON.parseArray(response, MoreData.class);
                // The reply may come after the fragment has left its activity.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        filter(wrap);
                    }
                });
            }

            // A failed request leaves the lists that were built from the bundled asset in
            // initWorkList.
            @Override
            public void failed(int code, String message) {
            }
        });
        // The button shows only while PurchaseUtils reports that ads have not been removed.
        if (PurchaseUtils.hasRemovedAds(getContext())) {
            btnRemoveAds.setVisibility(View.GONE);
        } else {
            btnRemoveAds.setVisibility(View.VISIBLE);
        }
        btnRemoveAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDialog dialog = new ShopDialog(getActivity());
                dialog.resultListener = new BaseDialog.SelectionListener() {
                    @Override
                    public void onSelected(int result) {
                        // A dialog result of 1 hides the button at once without checking the
                        // purchase again; other results leave it visible.
                        if (result == 1) {
                            btnRemoveAds.setVisibility(View.GONE);
                        }
                    }
                };
                dialog.show();
                Analytics.instance.logEvent("more_ads_remove_click");
            }
        });
        startAnim();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mWorkList = view.findViewById(R.id.work_list);
        mChoiceList = view.findViewById(R.id.choice_list);
        btnRemoveAds = view.findViewById(R.id.remove_ads);
        initWorkList();
    }

    private void initWorkList() {
        int column = 1;
        // With one column, item width is the screen width minus 20dp and then 10dp. A 1080px
        // screen at density 3 gives 1080 - 60 - 30 = 990px, and featured items get 990 - 420 =
        // 570px.
        int space = DensityUtils.getScreenWidth(getActivity()) -
                AppUtils.dpToPx(getContext(), 20f);
        space -= AppUtils.dpToPx(getContext(), 10f) * column;
        int size = space / column;
        int width = getResources().getDimensionPixelSize(R.dimen.more_item_m_width);
        int height = getResources().getDimensionPixelSize(R.dimen.more_item_s_height);
        allListAdapter = new MoreListAdapter(getActivity(), size, width, AppUtils.dpToPx(getContext(), 5));
        // Featured items are 140dp narrower, use the small-height dimension and pass 0 as the last
        // argument, where list items pass 5dp.
        choiceAdapter = new MoreListAdapter(getActivity(), size - AppUtils.dpToPx(getContext(), 140), height, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.scrollToPosition(0);
        mChoiceList.setLayoutManager(linearLayoutManager);
        // This spacing is the plain value 10, not converted from dp like the main list's 10dp
        // spacing.
        mChoiceList.addItemDecoration(new SpacesItemDecoration(10));
        mChoiceList.setAdapter(choiceAdapter);

        choiceAdapter.setOnItemClickListener(new MoreListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MoreData data) {
                Analytics.instance.logEvent("more_banner_click", data.getName());
                String packageName = data.getPackageName();
                String url = data.getLink();
                toOthersApp(packageName, url);
            }
        });
        mWorkList.setLayoutManager(new GridLayoutManager(getContext(), column));
        mWorkList.addItemDecoration(new SpacesItemDecoration(AppUtils.dpToPx(getContext(), 10)));
        mWorkList.setAdapter(allListAdapter);
        allListAdapter.setOnItemClickListener(new MoreListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MoreData data) {
                Analytics.instance.logEvent("more_banner_click", data.getName());
                String packageName = data.getPackageName();
                String url = data.getLink();
                toOthersApp(packageName, url);
            }
        });
        // Fills both lists synchronously from the bundled asset, so they have content before any
        // network reply; onCreateView runs this before returning the view.
        String json = AssetUtils.readAsset(getContext(), "3.json");
        List<MoreData> wrap = JSON.parseArray(json, MoreData.class);
        filter(wrap);
    }


    @Override
    public void onFragmentFirstVisible() {
        // The network fetch, button setup and animation wait until the fragment is first shown, by
        // which point initWorkList has already created the two adapters that filter needs.
        initList();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Opens the target app by package name through AppJumpUtils.
     */
    public void toOthersApp(String pkg, String url) {
        AppJumpUtils.openApp(getActivity(), pkg);
    }

    private void startAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Eighteen evenly spaced keyframes give three 1.2x pulses early in each run, then a rest
        // at normal size. With 17 intervals over 4000ms, each step lasts about 235ms.
        ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(btnRemoveAds, "scaleX", 1f, 1.2f, 1f, 1f, 1.2f, 1f, 1f, 1.2f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f);
        ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(btnRemoveAds, "scaleY", 1f, 1.2f, 1f, 1f, 1.2f, 1f, 1f, 1.2f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f);
        // A repeat count of 3 plays each animator four times, and the set's 4000ms duration
        // applies to each child, so the pulsing lasts about 16 seconds.
        scaleXAnimator.setRepeatCount(3);
        scaleYAnimator.setRepeatCount(3);
        animatorSet.setDuration(4000);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.start();
    }
}
