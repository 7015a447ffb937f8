/*
 * Writes UserRights entities to ObjectBox. put collects unLockId, index and progress with their
 * property ids, passes them to the native collect313311 call, and sets the returned id on the
 * entity. Factory builds this cursor when UserRights_ hands out its cursor factory.
 */
package com.obrolor.coloringbook.orm;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class UserRightsCursor extends Cursor<UserRights> {
    private static final UserRights_.UserRightsIdGetter ID_GETTER = UserRights_.__ID_GETTER;

    /**
     * These ids are taken from UserRights_ once when the class loads.
     */
    private static final int __ID_unLockId = UserRights_.unLockId.id;
    private static final int __ID_index = UserRights_.index.id;
    private static final int __ID_progress = UserRights_.progress.id;

    public UserRightsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserRights_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UserRights entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into the box and sets the assigned ID on the entity.
     *
     * @return The ID of the entity
     */
    @Override
    public long put(UserRights entity) {
        String unLockId = entity.getUnLockId();
        // A null unLockId gets slot id 0, so nothing is written for it.
        int __id2 = unLockId != null ? __ID_unLockId : 0;

        // index and progress are always sent, since ints cannot be null; every unused slot carries
        // id 0.
        long __assignedId = collect313311(
                cursor, entity.getId(), 3,
                __id2, unLockId,
                0, null,
                0, null,
                0, null,
                __ID_index, entity.getIndex(),
                __ID_progress, entity.getProgress(),
                0, 0L,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0F,
                0, 0.0
        );
        // With the returned id set on the entity, putting the same object again updates its row.
        entity.setId(__assignedId);
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<UserRights> {
        @Override
        public Cursor<UserRights> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserRightsCursor(tx, cursor, boxStore);
        }
    }
}
