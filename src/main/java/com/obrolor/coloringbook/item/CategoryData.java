/*
 * Holds the category list in a synchronized, lazily created instance and rebuilds the first entry
 * as a combined "All" category. init copies version, categories and source, then calls
 * resortCategory. resortCategory reads every item in every category, drops undated and
 * future-dated ones, and refreshes the new tag. It groups items into today, featured and the rest,
 * then writes "All" into slot 0. The shared preference "top:priority" lets TOP-tagged ordering
 * happen only on the first non-forced pass.
 */
package com.obrolor.coloringbook.item;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.util.DialogHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("all")
public class CategoryData implements IItemBase {

    public static final int SOURCE_SERVER = 0; // 从服务器下载/同步
    public static final int SOURCE_LOCAL = 1; // 来源本地
    /**
     * Starting stepOffset for each new Category.
     */
    public static final int DEFAULT_STEP_OFFSET = 10;

    private static CategoryData ins;
    private final List<Category> categories = new ArrayList<>();
    private String version;
    private int src = SOURCE_SERVER;

    public static synchronized CategoryData Instance() {
        if (ins == null) {
            ins = new CategoryData();
        }
        return ins;
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1. Month and day are zero-padded, so a day 5
     * becomes "05" and the result is year, two-digit month, two-digit day. Item dates in that
     * layout then compare correctly as integers.
     */
    private String getTodayString() {
        Calendar instance = Calendar.getInstance();
        int monthInt = instance.get(Calendar.MONTH) + 1;
        String month = monthInt < 10 ? "0" + monthInt : String.valueOf(monthInt);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        String days = day < 10 ? "0" + day : String.valueOf(day);
        return String.valueOf(instance.get(Calendar.YEAR)) + month + days;
    }

    public void addCategories(Category category) {
        categories.add(category);
    }

    @Override
    @NonNull
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public List<Category> getCategories() {
        return categories;
    }

    public int getSrc() {
        return src;
    }

    @Override
    public String getVersion() {
        return version;
    }

    public void init(CategoryData cd, boolean forceFresh) {
        setVersion(cd.getVersion());
        setCategories(cd.getCategories());
        setSrc(cd.getSrc());
        resortCategory(forceFresh);
    }

    /**
     * Expects at least one category, because slot 0 is overwritten at the end; an empty list
     * throws there. Items already in slot 0 are read like the others before it is replaced.
     */
    public void resortCategory(boolean forceFresh) {
        Category allCategory = new Category();
        allCategory.setName("All");

        List<CommonData> topDatas = new ArrayList<>();
        List<CommonData> todayDatas = new ArrayList<>();
        List<CommonData> recommendAllDatas = new ArrayList<>();
        List<CommonData> mArrayList = new ArrayList<>();
        boolean mShuffleList = true;
        for (int i = 0; i < categories.size(); i++) {
            List<CommonData> mList = categories.get(i).getDatas();
            for (CommonData item : mList) {
                // Items with no date are left out of "All" entirely.
                if (item.getDate() == null) {
                    // 无效时间戳，忽略
                    continue;
                } else {
                    // A non-numeric date throws NumberFormatException out of this method.
                    int mDate = Integer.parseInt(item.getDate());
                    int mToday = Integer.parseInt(getTodayString());
                    if (mDate > mToday) {
                        // 未来时刻，暂时不添加
                        continue;
                    } else {
                        // Example: an item dated today gets TAG_NEW. An older item that still has
                        // TAG_NEW is reset to 0, so it falls to the later branches.
                        if (mDate == mToday) {
                            // 当天
                            item.setTag(CommonData.TAG_NEW);
                        } else {
                            if (item.getTag() == CommonData.TAG_NEW) {
                                item.setTag(0);
                            }
                        }
                    }
                }
                // NEW items go to the today group, HOT items to the featured group, and the rest
                // are tested for the TOP rule.
                if (item.getTag() == CommonData.TAG_NEW) {
                    todayDatas.add(item);
                } else if (item.getTag() == CommonData.TAG_HOT) {
                    recommendAllDatas.add(item);
                } else {
                    // TOP counts only when xtag contains "TOP", forceFresh is false, and the flag
                    // is unset or true. When it counts, the featured group goes first and the
                    // remaining items are mixed in their own shuffle.
                    if (item.getXtag() != null
                            && item.getXtag().contains(CommonData.XTAG_TOP)
                            && !forceFresh
                            && (DialogHelper.prefs == null
                                || DialogHelper.prefs.getBoolean("top:priority", true))) {
                        // 优质队列加入顺序与首次加载判断
                        recommendAllDatas.add(item);
                        mShuffleList = false;
                    } else {
                        mArrayList.add(item);
                    }
                }
            }
        }
        // Today's items lead "All" in the order they were found.
        allCategory.getDatas().addAll(todayDatas);
        // With no qualifying TOP item, HOT items join the rest and are shuffled with them.
        // Otherwise the featured group is shuffled on its own and placed before the rest.
        if (mShuffleList) {
            mArrayList.addAll(recommendAllDatas); // 预置归类
        } else {
            // 随机
            Collections.shuffle(recommendAllDatas);
            allCategory.getDatas().addAll(recommendAllDatas);
        }
        // Local items from CategoryLocal are mixed only into the shuffled remainder.
        mArrayList.addAll(CategoryLocal.get().getDatas());
        Collections.shuffle(mArrayList);
        allCategory.getDatas().addAll(mArrayList);
        categories.set(0, allCategory);

        // 优质队列标识
        SharedPreferences prefs = DialogHelper.prefs;
        // Clearing the flag means later non-forced passes send TOP items to the shuffled
        // remainder.
        if (!forceFresh && prefs != null && prefs.getBoolean("top:priority", true)) {
            prefs.edit().putBoolean("top:priority", false).apply();
        }
    }

    /**
     * Copies the entries into the held list instead of keeping the caller's list.
     */
    public void setCategories(List<Category> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * An inner, non-static class, so each Category needs an enclosing CategoryData; resortCategory
     * creates one on this instance.
     */
    public class Category {

        private String name;
        private int stepOne = 1;
        private int stepOffset = DEFAULT_STEP_OFFSET;
        private List<CommonData> datas = new ArrayList<>();

        public List<CommonData> getDatas() {
            return datas;
        }

        public String getName() {
            return name;
        }

        public int getStepOffset() {
            return stepOffset;
        }

        public int getStepOne() {
            return stepOne;
        }

        /**
         * Keeps the caller's list itself, so changes made through either reference are shared.
         */
        public void setDatas(List<CommonData> datas) {
            this.datas = datas;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStepOffset(int stepOffset) {
            this.stepOffset = stepOffset;
        }

        public void setStepOne(int stepOne) {
            this.stepOne = stepOne;
        }
    }
}
