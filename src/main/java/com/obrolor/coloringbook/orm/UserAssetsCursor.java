/*
 * Writes a UserAssets row into the ObjectBox store with one native collect call. It passes the
 * five int counts with their store ids from UserAssets_ and returns the assigned row id, which is
 * copied back into the entity. The Factory creates this cursor for a transaction.
 */
package com.obrolor.coloringbook.orm;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class UserAssetsCursor extends Cursor<UserAssets> {
    private static final UserAssets_.UserAssetsIdGetter ID_GETTER = UserAssets_.__ID_GETTER;

    private static final int __ID_hint = UserAssets_.hint.id;
    private static final int __ID_bucket = UserAssets_.bucket.id;
    private static final int __ID_diamond = UserAssets_.diamond.id;
    private static final int __ID_gold = UserAssets_.gold.id;
    private static final int __ID_vip = UserAssets_.vip.id;


    public UserAssetsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserAssets_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UserAssets entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(UserAssets entity) {

        // Flag 3 marks this as both the first and the completing call. The four string slots and
        // the byte-array slot are unused; hint, bucket and diamond fill the long slots, and gold
        // and vip fill the int slots.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                0, null, 0, null, 0, null, 0, null, __ID_hint, entity.getHint(),
                __ID_bucket, entity.getBucket(), __ID_diamond, entity.getDiamond(), __ID_gold, entity.getGold(), __ID_vip, entity.getVip(), 0, 0,
                0, 0.0F, 0, 0.0);
        // Writing the id back makes later puts of the same object update its row.
        entity.setId(__assignedId);
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<UserAssets> {
        @Override
        public Cursor<UserAssets> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserAssetsCursor(tx, cursor, boxStore);
        }
    }
}
