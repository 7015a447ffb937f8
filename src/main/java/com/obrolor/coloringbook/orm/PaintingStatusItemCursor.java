/*
 * Writes a PaintingStatusItem into the ObjectBox store through the native cursor. put spreads the
 * entity's seven string fields and its percent across two collect calls. The first call, with flag
 * 1, starts the write with four strings. The second, with flag 2, adds the rest and completes it,
 * and returns the row id, which is copied back into the entity. The Factory lets the store create
 * this cursor for a transaction, and every property id used here is read from PaintingStatusItem_.
 */
package com.obrolor.coloringbook.orm;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class PaintingStatusItemCursor extends Cursor<PaintingStatusItem> {
    /**
     * The same getter instance that PaintingStatusItem_ hands out, used by getId.
     */
    private static final PaintingStatusItem_.PaintingStatusItemIdGetter ID_GETTER = PaintingStatusItem_.__ID_GETTER;

    /**
     * These are store property ids, not positions: pic_version is 8 and percent is 10, so they
     * have to stay in step with PaintingStatusItem_.
     */
    private static final int __ID_pic_version = PaintingStatusItem_.pic_version.id;
    private static final int __ID_status = PaintingStatusItem_.status.id;
    private static final int __ID_itemId = PaintingStatusItem_.itemId.id;
    private static final int __ID_filledIds = PaintingStatusItem_.filledIds.id;
    private static final int __ID_pickColor = PaintingStatusItem_.pickColor.id;
    private static final int __ID_allSortColor = PaintingStatusItem_.allSortColor.id;
    private static final int __ID_savePath = PaintingStatusItem_.savePath.id;
    private static final int __ID_percent = PaintingStatusItem_.percent.id;


    public PaintingStatusItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PaintingStatusItem_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(PaintingStatusItem entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(PaintingStatusItem entity) {
        String pic_version = entity.getPic_version();
        // A null string is sent with property id 0 instead of its own id, so that slot is left out
        // of the write rather than stored as a value.
        int __id1 = pic_version != null ? __ID_pic_version : 0;
        String status = entity.getStatus();
        int __id2 = status != null ? __ID_status : 0;
        String itemId = entity.getItemId();
        int __id3 = itemId != null ? __ID_itemId : 0;
        String filledIds = entity.getFilledIds();
        int __id4 = filledIds != null ? __ID_filledIds : 0;

        // The key is 0 here because the entity id is passed only with the completing call below.
        collect400000(cursor, 0, 1,
                __id1, pic_version, __id2, status, __id3, itemId, __id4, filledIds);

        String pickColor = entity.getPickColor();
        int __id5 = pickColor != null ? __ID_pickColor : 0;
        String allSortColor = entity.getAllSortColor();
        int __id6 = allSortColor != null ? __ID_allSortColor : 0;
        String savePath = entity.getSavePath();
        int __id7 = savePath != null ? __ID_savePath : 0;

        // Passing entity.getId() lets an id of 0 receive a new id from the store. The int percent
        // travels in the first long slot, and every unused slot carries property id 0.
        long __assignedId = collect313311(cursor, entity.getId(), 2,
                __id5, pickColor, __id6, allSortColor, __id7, savePath, 0, null, __ID_percent, entity.getPercent(),
                0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Copying the assigned id back means a later put of the same object updates its row
        // instead of adding another one.
        entity.setId(__assignedId);
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<PaintingStatusItem> {
        @Override
        public Cursor<PaintingStatusItem> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PaintingStatusItemCursor(tx, cursor, boxStore);
        }
    }
}
