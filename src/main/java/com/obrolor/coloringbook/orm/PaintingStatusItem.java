/*
 * ObjectBox entity saving the coloring state of one picture: its item id, picture version and save
 * status, completion percent, filled ids, picked color, color tally and save path. Apart from the
 * int percent and the long key, every field is a single string, so any list they hold is encoded
 * in the text. MyObjectBox registers it as entity 3 with nine properties.
 */
package com.obrolor.coloringbook.orm;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class PaintingStatusItem {
    @Id
    private long id;
    private String pic_version;// 存放图版本
    private String status;// 存档状态
    private String itemId;
    /**
     * Kept as an int; nothing in the entity bounds its range.
     */
    private int percent;// 完成百分比
    private String filledIds;// 上色过的都存在这里
    private String pickColor;// 当前选择的颜色
    private String allSortColor;// 同一张图的颜色统计
    private String savePath;// 存储目录

    public String getAllSortColor() {
        return allSortColor;
    }

    public String getFilledIds() {
        return filledIds;
    }

    public long getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public int getPercent() {
        return percent;
    }

    public String getPic_version() {
        return pic_version;
    }

    public String getPickColor() {
        return pickColor;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getStatus() {
        return status;
    }

    public void setAllSortColor(String allSortColor) {
        this.allSortColor = allSortColor;
    }

    public void setFilledIds(String filledIds) {
        this.filledIds = filledIds;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setPic_version(String pic_version) {
        this.pic_version = pic_version;
    }

    public void setPickColor(String pickColor) {
        this.pickColor = pickColor;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // percent is printed in single quotes like the strings, for example percent='45', although
        // it is an int.
        return "PaintingStatusItem{" +
                "id=" + id +
                ", pic_version='" + pic_version + '\'' +
                ", status='" + status + '\'' +
                ", itemId='" + itemId + '\'' +
                ", percent='" + percent + '\'' +
                ", filledIds='" + filledIds + '\'' +
                ", pickColor='" + pickColor + '\'' +
                ", allSortColor='" + allSortColor + '\'' +
                ", savePath='" + savePath + '\'' +
                '}';
    }
}
