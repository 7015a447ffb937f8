/*
 * Simple carrier for one drawing event: item id, image path, watermark flag and size. Every field
 * is set and read through accessors with no checks, and defaults to null, false or 0.
 */
package com.obrolor.coloringbook.item;

/**
 * 画图事件
 */
public class CanvasEvent {

    private String itemId;
    private String path; // 图
    private boolean watermark;
    private int size;

    public String getItemId() {
        return itemId;
    }

    public String getPath() {
        return path;
    }

    public int getSize() {
        return size;
    }

    public boolean isWatermark() {
        return watermark;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setWatermark(boolean watermark) {
        this.watermark = watermark;
    }
}
