/*
 * Writes Achievement objects into the ObjectBox native store through a cursor handle. put spreads
 * the entity's fields over two native collect calls. The first opens the record with
 * PUT_FLAG_FIRST and the second closes it with PUT_FLAG_COMPLETE. It then copies the id the store
 * returns back into the entity. Property ids come from Achievement_, so both classes must agree on
 * the schema. The Factory lets the store build this cursor for each transaction.
 */
package com.obrolor.coloringbook.orm;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class AchievementCursor extends Cursor<Achievement> {
    private static final Achievement_.AchievementIdGetter ID_GETTER = Achievement_.__ID_GETTER;

    /**
     * Property ids are read once at class load from Achievement_, so put does no lookup per write.
     */
    private final static int __ID_aid = Achievement_.aid.id;
    private final static int __ID_content = Achievement_.content.id;
    private final static int __ID_currentMile = Achievement_.currentMile.id;
    private final static int __ID_currentProgress = Achievement_.currentProgress.id;
    private final static int __ID_mileObtained = Achievement_.mileObtained.id;
    private final static int __ID_mileReceive = Achievement_.mileReceive.id;
    private final static int __ID_mileReward = Achievement_.mileReward.id;
    private final static int __ID_milestone = Achievement_.milestone.id;
    private final static int __ID_model = Achievement_.model.id;
    private final static int __ID_rewardType = Achievement_.rewardType.id;
    private final static int __ID_title = Achievement_.title.id;

    public AchievementCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Achievement_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Achievement entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Achievement entity) {
        String title = entity.getTitle();
        // A null string is sent with property id 0, the same marker used for unused slots, so null
        // fields are left unset rather than stored.
        int __id2 = title != null ? __ID_title : 0;
        String content = entity.getContent();
        int __id3 = content != null ? __ID_content : 0;
        String milestone = entity.getMilestone();
        int __id4 = milestone != null ? __ID_milestone : 0;
        String mileReward = entity.getMileReward();
        int __id5 = mileReward != null ? __ID_mileReward : 0;
        // The first call carries four strings and starts the record; it passes 0L because the key
        // is only given on the final call.
        collect400000(this.cursor, 0L, PUT_FLAG_FIRST, __id2, title, __id3, content, __id4, milestone, __id5, mileReward);
        String mileReceive = entity.getMileReceive();
        int __id6 = mileReceive != null ? __ID_mileReceive : 0;
        String mileObtained = entity.getMileObtained();
        int __id7 = mileObtained != null ? __ID_mileObtained : 0;
        // Finishes the record with the last two strings and the five ints, filling the unused
        // string, long, float and double slots with id 0. An entity id of 0 asks the store for a
        // new id; any other id overwrites that stored object.
        long __assignedId = collect313311(this.cursor, entity.getId(), PUT_FLAG_COMPLETE, __id6, mileReceive, __id7, mileObtained, 0, null, 0, null, __ID_aid, (long)entity.getAid(), __ID_rewardType, (long)entity.getRewardType(), __ID_model, (long)entity.getModel(), __ID_currentMile, entity.getCurrentMile(), __ID_currentProgress, entity.getCurrentProgress(), 0, 0, 0, 0.0f, 0, 0.0d);
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Exposed as Achievement_.__CURSOR_FACTORY so the store can wrap its native handle in this
     * cursor inside each transaction.
     */
    public static final class Factory implements CursorFactory<Achievement> {
        @Override
        public Cursor<Achievement> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new AchievementCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
