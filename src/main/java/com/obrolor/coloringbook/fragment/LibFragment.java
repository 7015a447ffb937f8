/*
 * Library screen with a banner carousel above a tabbed category pager, plus entry points to the
 * shop and a delayed bonus dialog. onCreateView inflates the layout and wires the banner and the
 * pager. onResume runs the unlock check, refreshes categories when UIRefreshContainer reports type
 * 1, and starts the carousel, which onStop stops and onDestroyView destroys. Banner taps end in
 * doBannerClick, which branches on the item type to open a picture, a link, a web dialog, the VIP
 * shop or a prompt. notifyUIRefresh lets callers push new banner data (type 0) or category data
 * (type 1).
 */
package com.obrolor.coloringbook.fragment;

import app.dialog.BaseDialog;
import app.dialog.BonusDialog;
import app.dialog.ShopDialog;
import app.dialog.WebDialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.obrolor.coloringbook.GameActivity;
import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.adapter.PaintCategoryAdapter;
import com.obrolor.coloringbook.http.RequestClientFactory;
import com.obrolor.coloringbook.item.BannerData;
import com.obrolor.coloringbook.item.CategoryData;
import com.obrolor.coloringbook.item.CommonData;
import com.obrolor.coloringbook.item.DataResponseEvent;
import com.obrolor.coloringbook.item.UIRefreshContainer;
import com.obrolor.coloringbook.orm.SQLUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import state.AdState;

import shop.DiamondDialog;

import reward.ConfirmHelper;
import reward.PromptCallback;
import reward.PromptDialog;

import unlock.UnlockGuard;

import app.util.AppUtils;

public class LibFragment extends BaseFragment {
    /**
     * Set after the first type 1 refresh, so categories are handed to the adapter again only once
     * per fragment instance.
     */
    private boolean hasNotifyTitle = false;
    private PaintCategoryAdapter mLibCateAdapter;
    private ViewPager mViewPaper;
    private Banner mBanner;
    private BannerImageAdapter mBannerAdapter;
    /**
     * Makes checkUnlock skip the very first resume.
     */
    private boolean firstOnResume = true;

    public void changeTab(int position) {
        if (mViewPaper != null) {
            mViewPaper.setCurrentItem(position, true);
        }
    }

    /**
     * Offers a bonus for the next unlockable picture on every resume except the first. The index
     * from SQLUtils is 1-based into the second category's items: an index of 3 picks list.get(2).
     * An index below 1, or one beyond the list size, shows nothing.
     */
    private void checkUnlock() {
        if (firstOnResume) {
            firstOnResume = false;
        } else {
            if (!UnlockGuard.shouldSkip(getContext())) {
                try {
                    int index = SQLUtils.getNextUnlockItem();
                    if (index < 1) return;
                    CategoryData data = CategoryData.Instance();
                    List<CategoryData.Category> lst = data.getCategories();
                    // Category position 1 is fixed; with fewer than two categories this throws,
                    // and the exception is caught below.
                    CategoryData.Category category = lst.get(1);
                    List<CommonData> list = category.getDatas();
                    if (list.size() < index) return;
                    String itemid = list.get(index - 1).getItemId();
                    // The dialog appears 1000 ms later, on the looper of the thread that ran
                    // onResume.
                    new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Skipped once the user has left the fragment.
                                if (getActivity() == null) {
                                    return;
                                }
                                new BonusDialog(getActivity(), itemid).show();
                            }
                        }, 1000);
                } catch (Exception e) {
                    // Any failure in the lookup is printed and the bonus is skipped.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_lib, container, false);
        initView(inflate);
        return inflate;
    }

    /**
     * The banner adapter built by initBanner; its clicks reach this fragment through libFragment.
     */
    public abstract class BannerAdapter extends BannerImageAdapter<BannerData.BannerItem> {
        public final LibFragment libFragment = LibFragment.this;

        public BannerAdapter(List<BannerData.BannerItem> datas) {
            super(datas);
        }
    }

    private void initBanner() {
        // An anonymous subclass, so that onBindView can reach this fragment's getActivity and hand
        // the adapter to each click listener.
        mBannerAdapter = new BannerAdapter(BannerData.Instance().getDatas()) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerData.BannerItem item, int position, int size) {
                if (item == null) return;
                try {
                    if (getActivity() == null) return;

                    String url = RequestClientFactory.getImages(item.getBanner());
                    ImageView i = holder.imageView;
                    if (i != null) {
                        i.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    // Glide shows img_load_big while loading and default_banner when the load
                    // fails.
                    Glide.with(holder.itemView)
                        .load(url).placeholder(R.drawable.img_load_big)
                        .error(R.drawable.default_banner)
                        .into(holder.imageView);
                    // The listener is rebuilt on every bind, so its position matches the item just
                    // bound.
                    holder.itemView.setOnClickListener(new BannerClickListener(this, position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mBanner.setAdapter(mBannerAdapter);
        mBannerAdapter.notifyDataSetChanged();
        // Ties the carousel to this fragment's lifecycle. It advances every 6000 ms with an 800 ms
        // slide, and the circle indicator's selected dot is 20 wide and white.
        mBanner.addBannerLifecycleObserver(this)
            .setLoopTime(6000)
                .setScrollTime(800)
                .setIndicator(new CircleIndicator(getContext()))
                .setIndicatorSelectedWidth(20)
                .setIndicatorSelectedColorRes(R.color.white);
    }

    private void initView(View i) {
        mBanner = i.findViewById(R.id.banner_main);
        View viewById = i.findViewById(R.id.lay_paint_main_shop);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShopDialog();
            }
        });

        initBanner();

        mViewPaper = i.findViewById(R.id.vp_paint);
        // The child fragment manager scopes the category pages to this fragment.
        mLibCateAdapter = new PaintCategoryAdapter(getChildFragmentManager(), getActivity());
        mViewPaper.setAdapter(mLibCateAdapter);
        mLibCateAdapter.setCategories(CategoryData.Instance().getCategories());
        mLibCateAdapter.notifyDataSetChanged();
        TabLayout tl = i.findViewById(R.id.tl_paint);
        // Called after the adapter has its categories, so the tabs are built from the adapter's
        // page titles.
        tl.setupWithViewPager(mViewPaper);
    }

    /**
     * Logs the open event. On a selection of 1 it posts a data response event on the greenrobot
     * bus, and it also refreshes the category pages when the purchase id is vip.
     */
    private void openShopDialog() {
        AppUtils.logEvent(getContext(), "shop_open_from_main");
        DiamondDialog dlg = new DiamondDialog(getActivity());
        dlg.setCancelable(true);
        dlg.listener = new DiamondDialog.DiamondListener() {
            @Override
            public void onSelect(int selection, String purchaseId) {
                if (selection == 1) {
                    EventBus.getDefault().post(new DataResponseEvent("com.receive.explore.data", null));
                    if (purchaseId.equals("vip")) {
                        notifyUIRefresh(1);
                    }
                    modifyUI();
                }
            }
        };
        dlg.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkUnlock();
        modifyUI();

        // Type 1 in UIRefreshContainer asks the category pages to redraw; the adapter is null
        // between onDestroyView and the next view.
        if (UIRefreshContainer.get().hasUI(1)
                && mLibCateAdapter != null) {
            mLibCateAdapter.notifyUIRefresh();
        }

        if (mBanner != null) {
            mBanner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The carousel and pager references go with the view, so notifyUIRefresh(1) returns early
        // until onCreateView runs again.
        if (mBanner != null) {
            mBanner.destroy();
        }
        if (mLibCateAdapter != null) {
            mLibCateAdapter = null;
        }
        mViewPaper = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles a tap on the banner at position, which comes from the bound item. The analytics
     * value joins the 1-based position and the banner name: position 0 with banner b.png logs
     * 1:b.png. Types 2 to 6 each open a screen or dialog; unlisted types open nothing.
     */
    final void doBannerClick(int position) {
        BannerData data = BannerData.Instance();
        List<BannerData.BannerItem> items = data.getDatas();
        BannerData.BannerItem bannerItem = items.get(position);
        if (bannerItem == null) return;
        AppUtils.logEventWithParam(getContext(),
                "banner_click", (position + 1) + ":" + bannerItem.getBanner());
        switch (bannerItem.getType()) {
            case 1: {
                String id = bannerItem.getItemId();
                if(id == null || id.equalsIgnoreCase("")) {
                    break;
                }
            }
            break;
            // Type 3 starts GameActivity with the banner's item id under the itemId extra.
            case 3: {
                AppUtils.logEventWithParam(requireContext(), "pic_click", "Unknown," + bannerItem.getItemId());
                Intent intent = new Intent(getContext(), GameActivity.class);
                intent.putExtra("itemId", bannerItem.getItemId());
                requireContext().startActivity(intent);
            }
            break;
            // Type 4 opens the URL in whatever app handles ACTION_VIEW. A missing context skips
            // it, and a launch failure such as having no handler is caught.
            case 4: {
                Context context = getContext();
                String url = bannerItem.getUrl();
                if (context == null) {
                    break;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 2: {
                WebDialog dialog = new WebDialog(getActivity(), bannerItem.getUrl());
                dialog.show();
            }
            break;
            // Type 5 shows the VIP shop; any result refreshes the category pages and calls
            // modifyUI.
            case 5: {
                ShopDialog vipDialog = new ShopDialog(getActivity());
                vipDialog.resultListener = new BaseDialog.SelectionListener() {
                    @Override
                    public void onSelected(int result) {
                        notifyUIRefresh(1);
                        modifyUI();
                    }
                };
                vipDialog.show();
            }
            break;
            case 6: {
                final FragmentActivity activity = getActivity();
                ConfirmHelper.Callback callback = new LibFragmentCallback();
                // The flag is set before the prompt appears, and the LibFragmentCallback passed in
                // does nothing on confirm.
                AdState.shareFromApp = true;
                PromptDialog dialog = new PromptDialog(activity, true, new PromptCallback(activity, callback));
                dialog.show();
            }
            break;
        }
    }

    /**
     * Type 0 pushes fresh banner data and type 1 refreshes categories; other types are ignored.
     */
    public void notifyUIRefresh(int type) {
        if(type == 0) {
            if(mBannerAdapter != null) {
                // The carousel keeps a copy of the list: hand it the new banners.
                mBanner.setDatas(BannerData.Instance().getDatas());
                mBannerAdapter.notifyDataSetChanged();
            }
        } else if(type == 1) {
            if(mViewPaper == null) {
                return;
            }

            // The category list goes to the adapter only on the first type 1 call for this
            // instance; later calls just ask the pages to redraw.
            if(!hasNotifyTitle) {
                mLibCateAdapter.setCategories(CategoryData.Instance().getCategories());
                mLibCateAdapter.notifyDataSetChanged();
                hasNotifyTitle = true;
            }

            if(mLibCateAdapter != null) {
                mLibCateAdapter.notifyUIRefresh();
            }
        }
    }

    /**
     * Hook run on resume and after shop purchases; it is empty here.
     */
    public void modifyUI() {

    }

    public void update() {

    }
}
