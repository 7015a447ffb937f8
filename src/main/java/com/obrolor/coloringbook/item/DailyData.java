/*
 * Holds daily pictures grouped by month in a synchronized, lazily created instance. init copies
 * version, isUpdate, host and months. setMonths orders the months newest first, then sorts each
 * month's items by CommonData's descending index. Month names must read "year/month" for that
 * ordering to work.
 */
package com.obrolor.coloringbook.item;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("all")
/**
 * 每日数据结构
 */
public class DailyData implements IItemBase {

    private static DailyData dailies;
    private String version;
    private String host;
    private int isUpdate;
    private List<Months> months = new ArrayList<>();

    public static synchronized DailyData Instance() {
        if (dailies == null) {
            dailies = new DailyData();
        }
        return dailies;
    }

    @Override
    @NonNull
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getHost() {
        return host;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public List<Months> getMonths() {
        return months;
    }

    @Override
    public String getVersion() {
        return version;
    }

    /**
     * setMonths keeps and sorts the given list in place, so the source instance's months are
     * reordered too.
     */
    public void init(DailyData ds) {
        setVersion(ds.getVersion());
        setIsUpdate(ds.getIsUpdate());
        setHost(ds.getHost());
        setMonths(ds.getMonths());
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * A null list throws at the sort. Any month name without "/" or with non-numeric parts makes
     * the sort throw as well.
     */
    public void setMonths(List<Months> months) {
        this.months = months;
        Collections.sort(months);

        // 内部排序
        for (Months month : months) {
            Collections.sort(month.getDatas());
        }
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public class Months implements Comparable<Months> {

        private String name;
        private List<CommonData> datas = new ArrayList<>();

        public Months() {

        }

        public void addDatas(CommonData d) {
            datas.add(d);
        }

        public List<CommonData> getDatas() {
            return datas;
        }

        public String getName() {
            return name;
        }

        public void setDatas(List<CommonData> datas) {
            this.datas = datas;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int compareTo(Months month) {
            // Newest first. "1/9" becomes 109 and "1/10" becomes 110, so "1/10" sorts before
            // "1/9".
            return formatYearMonth(month.getName()) - formatYearMonth(name);
        }

        private int formatYearMonth(String month) {
            String[] split = month.split("/");
            String a = split[0];
            String b = split[1];
            // Padding a one-digit month keeps months 1 to 9 below 10 to 12 once the parts are
            // joined as one number.
            if (b.length() == 1) {
                b = "0".concat(b);
            }
            return Integer.parseInt(a + b);
        }
    }
}
