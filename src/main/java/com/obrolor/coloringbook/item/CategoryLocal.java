/*
 * Lazily created, synchronized single instance holding locally supplied items.
 * CategoryData.resortCategory appends these items to the shuffled part of its "All" category.
 * addInTop is only stored and returned here.
 */
package com.obrolor.coloringbook.item;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地category
 */
public class CategoryLocal {

    private static CategoryLocal ins;
    private boolean addInTop = false;
    /**
     * setDatas replaces this reference and getDatas returns the live list, so edits through either
     * one show up in "All" on the next resort.
     */
    private List<CommonData> datas = new ArrayList<>();

    public static final String ids = "['dc5c7001', '93dd4002', 'e88a4003', '11364004', 'ce08b005', '56862006', " +
            "'9e94b007', 'a13ee008', 'dc5e8009', 'ea20a010', '84eb1011', 'd2490012', '44195013', '0e510014', " +
            "'af032015', '738cc017', '7658d018', '9c3ce019', '8f03a020', 'f803d021', '7f514022', '8fc4c023', " +
            "'defd4024', 'c4de9025', '2c621026', '3994f027', 'cf2e4028', '5c7d5029', '9f9ce030']";

    public static synchronized CategoryLocal get() {
        if (ins == null) {
            ins = new CategoryLocal();
        }
        return ins;
    }

    public List<CommonData> getDatas() {
        return datas;
    }

    public boolean isAddInTop() {
        return addInTop;
    }

    public void setAddInTop(boolean addInTop) {
        this.addInTop = addInTop;
    }

    public void setDatas(List<CommonData> datas) {
        this.datas = datas;
    }
}
