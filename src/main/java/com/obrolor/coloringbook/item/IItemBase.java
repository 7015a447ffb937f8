/*
 * Lets BannerData, CategoryData and DailyData each report their version string.
 */
package com.obrolor.coloringbook.item;

public interface IItemBase {
    String getVersion();
}
