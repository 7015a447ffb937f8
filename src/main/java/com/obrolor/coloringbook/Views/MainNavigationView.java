/*
 * Builds a horizontal bar of tab icons from a BaseMainPagerAdapter. setPagerAdapter creates one
 * equally weighted tab per adapter page and fills tabs and tabIcons in the same index order, then
 * marks tab 0 selected. A tap asks the adapter to select that index. updateSelection gives the
 * chosen icon no padding and the others 15 px, so the selected icon draws larger, and sets each
 * tab's selected state.
 */
package com.obrolor.coloringbook.Views;

import app.time.DateUtils;

import app.util.AppUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrolor.coloringbook.adapter.BaseMainPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.PrefsStore;

public class MainNavigationView extends LinearLayout {
    static {
        HashMap<Integer, String> iconIds = new HashMap<>();
        iconIds.put(0, "tab_lib");
        iconIds.put(1, "tab_explorer");
        iconIds.put(2, "tab_daily");
        iconIds.put(3, "tab_my_art");
    }
    public final Context context;
    /**
     * Kept parallel to tabIcons: index i in both lists belongs to adapter page i.
     */
    public final ArrayList<View> tabs = new ArrayList<>();
    public final ArrayList<ImageView> tabIcons = new ArrayList<>();
    public BaseMainPagerAdapter pagerAdapter;

    public MainNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setBaselineAligned(false);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);

        this.context = context;
    }

    /**
     * If selectedIndex is out of range, the first tabIcons.get throws and the exception is
     * printed, leaving every padding and selected state unchanged.
     */
    public final void updateSelection(int selectedIndex) {
        try {
            for (int i = 0; i < tabIcons.size(); i++) {
                ImageView imageView = tabIcons.get(i);
                LinearLayout.LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();

                if (imageView == tabIcons.get(selectedIndex)) {
                    imageView.setPadding(0, 0, 0, 0);
                } else {
                    imageView.setPadding(15, 15, 15, 15);
                }
                imageView.setLayoutParams(layoutParams);
            }

            for (int i = 0; i < tabs.size(); i++) {
                View tab = tabs.get(i);
                tab.setSelected(i == selectedIndex);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void setPagerAdapter(BaseMainPagerAdapter adapter) {
        this.pagerAdapter = adapter;
        // A null adapter keeps the existing tabs but still reselects index 0 below.
        if (this.pagerAdapter != null) {
            removeAllViews();
            tabs.clear();
            tabIcons.clear();
            LayoutParams params;

            LayoutParams layoutParams;
            // Each icon is a fixed 45 dp square, converted to pixels once for all tabs.
            int squareSize = AppUtils.dpToPx(getContext(), 45);
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                LinearLayout tab = new LinearLayout(getContext());
                tab.setGravity(Gravity.CENTER);
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(pagerAdapter.getIcon(i));
                params = new LayoutParams(squareSize, squareSize);
                params.gravity= Gravity.CENTER;
                tab.addView(imageView,params);

                tab.setOnClickListener(new TabClickListener(i));

                // Zero width with weight 1 splits the bar's width equally between all tabs.
                layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
                layoutParams.setMargins(40, 5, 40, 5);
                addView(tab, layoutParams);
                tabs.add(tab);
                tabIcons.add(imageView);
            }
        }
        updateSelection(0);
    }

    public final class TabClickListener implements OnClickListener {
        public final int tabIndex;

        public TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public final void onClick(View v) {
            pagerAdapter.select(this.tabIndex);
            // Opening the tab at index 2 also stores today's date under the launch-date key.
            if (this.tabIndex==2){
                PrefsStore.putString(context, "sp:launched:date", DateUtils.today());
            }
            pagerAdapter.getListener(this.tabIndex);
        }
    }
}
