/*
 * An ObjectBox entity storing an itemId with an int tag and a string xtag, keyed by a long id; it
 * has plain fields with getters and setters and no logic of its own.
 */
package com.obrolor.coloringbook.orm;

import io.objectbox.annotation.Entity;

@Entity
public class UserFavorites {
    /**
     * The row id; 0 means the object has not been put yet.
     */
    private long id;
    private String itemId;
    private int tag;
    private String xtag;

    public long getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public int getTag() {
        return tag;
    }

    public String getXtag() {
        return xtag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setXtag(String xtag) {
        this.xtag = xtag;
    }

}
