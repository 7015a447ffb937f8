/*
 * Drives a fragment pager with one page per category, in list order. Each page is a
 * PaintCategoryListFragment created with its category's data. setCategories replaces the
 * categories without notifying the pager. notifyUIRefresh then pushes the new data into pages that
 * already exist, matching them by position, and asks each recently instantiated fragment to
 * refresh. Page titles come from category names, with three known names swapped for localized
 * strings and the text enlarged after a leading space. Created pages are tracked in a sparse array
 * by position, and the last three instantiated fragments in a list.
 */
package com.obrolor.coloringbook.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrolor.coloringbook.R;
import com.obrolor.coloringbook.fragment.PaintCategoryListFragment;
import com.obrolor.coloringbook.item.CategoryData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import text.StringBuilderFactory;

public class PaintCategoryAdapter extends FragmentStatePagerAdapter {
    private final Activity activity;

    private final SparseArray<Object> mFragmentArray = new SparseArray<>();
    private final List<Object> mFragmentList = new ArrayList<>();
    /**
     * List order is page order; getCount follows its size.
     */
    private final List<CategoryData.Category> categories = new ArrayList<>();

    private final Map<String, String> titleMapping = new HashMap<>();
    public PaintCategoryAdapter(FragmentManager fm, Activity activity) {
        super(fm);
        this.activity = activity;

        // The string array must have at least three entries, or the constructor throws.
        String[] mTitles = activity.getResources().getStringArray(R.array.paint_category_title);
        // Maps category names from the data to localized titles; other names are shown unchanged.
        titleMapping.put("All", mTitles[0]);
        titleMapping.put("Bonus", mTitles[1]);
        titleMapping.put("Xmas", mTitles[2]);
    }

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
            if (object instanceof PaintCategoryListFragment) {
                ((PaintCategoryListFragment) object).onDestroyView();
            }
        }
        mFragmentArray.clear();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removing a position that has no entry does nothing.
        mFragmentArray.remove(position);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // The position must be below categories.size(), which getCount ensures while the list is
        // unchanged.
        PaintCategoryListFragment fragment = PaintCategoryListFragment.createFragment(position, categories.get(position).getDatas());
        mFragmentArray.append(position, fragment);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // The page's key in the sparse array is its position; an untracked object gives -1.
        int index = mFragmentArray.indexOfValue(object);
        return index < 0 ? index : mFragmentArray.keyAt(index);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title = "Jesus";
        try {
            // A position past the list, or a null entry, gets the plain title "None", with no
            // padding or size span.
            if (categories.size() == 0 || categories.size() < position + 1 || categories.get(position) == null) {
                return "None";
            } else {
                title = categories.get(position).getName();

                // For example, "Bonus" becomes the array's second entry, while an unmapped name
                // such as "Animals" stays as it is.
                if (titleMapping.containsKey(title)) {
                    title = titleMapping.get(title);
                }
            }
        } catch (Exception e) {
            // Any exception while reading the name falls back to the fixed default title.
            e.printStackTrace();
            title = "Jesus";
        }


        SpannableStringBuilder builder = new SpannableStringBuilder(StringBuilderFactory.concat(" ", title, " "));

        RelativeSizeSpan foregroundSpan = new RelativeSizeSpan(1.2f);
        // The span starts at index 1, after the leading space, and enlarges the title and its
        // trailing space to 1.2 times normal size.
        builder.setSpan(foregroundSpan, 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment f = (Fragment) super.instantiateItem(container, position);
        // Keeps only the last three instantiated fragments; the oldest is dropped without touching
        // its view.
        if (mFragmentList.size() >= 3) {
            mFragmentList.remove(0);

        }

        mFragmentList.add(f);
        return f;
    }

    public void notifyUIRefresh() {
        // No fragment has been instantiated yet, so a full notify lets the pager build its pages.
        // Pages that already exist are updated in place below.
        if (mFragmentList.size() == 0) {
            this.notifyDataSetChanged();
        }

        for (int i = 0; i < mFragmentArray.size(); i++) {
            int key = mFragmentArray.keyAt(i);
            // The key is the page position; a page past a shorter category list keeps its data.
            if (key >= categories.size()) {
                continue;
            }
            // The cast holds because getItem stores only PaintCategoryListFragment instances here.
            PaintCategoryListFragment paintCategoryListFragment = (PaintCategoryListFragment) mFragmentArray.get(key);
            paintCategoryListFragment.reload(categories.get(key).getDatas());
        }

        // After new data is pushed in, each fragment still held in the recent list redraws.
        for (int i = 0; i < mFragmentList.size(); i++) {
            Object object = mFragmentList.get(i);
            if (object instanceof PaintCategoryListFragment) {
                ((PaintCategoryListFragment) object).notifyUIRefresh();
            }
        }
    }

    /**
     * Does not notify the pager; callers follow with notifyUIRefresh so existing pages pick up the
     * new data.
     */
    public void setCategories(List<CategoryData.Category> list) {
        this.categories.clear();
        this.categories.addAll(list);
    }
}
