/*
 * A plain ObjectBox entity with a getter and a setter for each field and no logic of its own.
 */
package com.obrolor.coloringbook.orm;

import io.objectbox.annotation.Entity;

/**
 * Stored unlock of one picture: its item id, the unlock step index and the completions it took.
 * The id stays 0 until the first put assigns it.
 */
@Entity
public class UserRights {
    private long id;
    private String unLockId;
    /**
     * In a new record, index and progress both start at 0 and change only through their setters.
     */
    private int index;
    private int progress;

    public long getId() {
        return id;
    }

    public String getUnLockId() {
        return unLockId;
    }

    public int getIndex() {
        return index;
    }

    public int getProgress() {
        return progress;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUnLockId(String unLockId) {
        this.unLockId = unLockId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

}
