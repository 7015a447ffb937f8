/*
 * Writes UserFavorites entities into an ObjectBox store. put reads itemId, tag and xtag, hands
 * them with their property ids to the native collect313311 call, and then stores the returned id
 * back on the entity. The nested Factory lets the entity info in UserFavorites_ create this cursor
 * for a transaction.
 */
package com.obrolor.coloringbook.orm;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class UserFavoritesCursor extends Cursor<UserFavorites> {
    private static final UserFavorites_.UserFavoritesIdGetter ID_GETTER = UserFavorites_.__ID_GETTER;

    /**
     * Property ids are read once from UserFavorites_ when the class loads, so they always match
     * the ids declared there.
     */
    private static final int __ID_itemId = UserFavorites_.itemId.id;
    private static final int __ID_tag = UserFavorites_.tag.id;
    private static final int __ID_xtag = UserFavorites_.xtag.id;

    public UserFavoritesCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserFavorites_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UserFavorites entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into the box and sets the assigned ID on the entity.
     *
     * @return The ID of the entity
     */
    @Override
    public long put(UserFavorites entity) {
        String itemId = entity.getItemId();
        // A null string gets slot id 0, which leaves that slot unused, so no value is written for
        // it.
        int __id1 = itemId != null ? __ID_itemId : 0;
        String xtag = entity.getXtag();
        int __id5 = xtag != null ? __ID_xtag : 0;

        // Slots that are not used pass id 0. tag is always sent with its id, because an int cannot
        // be null.
        long __assignedId = collect313311(
                cursor, entity.getId(), 3,
                __id1, itemId,
                __id5, xtag,
                0, null,
                0, null,
                __ID_tag, entity.getTag(),
                0, 0L,
                0, 0L,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0F,
                0, 0.0
        );
        // Writing the assigned id back means a later put of the same object updates that row
        // instead of adding a new one.
        entity.setId(__assignedId);
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<UserFavorites> {
        @Override
        public Cursor<UserFavorites> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserFavoritesCursor(tx, cursor, boxStore);
        }
    }
}
