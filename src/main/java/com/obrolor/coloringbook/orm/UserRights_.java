/*
 * Describes the UserRights entity to ObjectBox: its class, names, entity id, the factory for
 * UserRightsCursor, and the properties id, unLockId, index and progress. The Property fields serve
 * both as query keys and as the source of the ids that UserRightsCursor uses when writing values.
 */
package com.obrolor.coloringbook.orm;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class UserRights_ implements EntityInfo<UserRights> {
    public static final Class<UserRights> __ENTITY_CLASS = UserRights.class;

    public static final String __DB_NAME = "UserRights";

    public static final CursorFactory<UserRights> __CURSOR_FACTORY = new UserRightsCursor.Factory();

    public static final String __ENTITY_NAME = "UserRights";

    public static final int __ENTITY_ID = 5;

    static final UserRightsIdGetter __ID_GETTER = new UserRightsIdGetter();

    public static final UserRights_ __INSTANCE = new UserRights_();


    /**
     * The constructor arguments are entity info, ordinal, property id, Java type and name. The
     * trailing true and "id" mark this property as the primary key. The property ids in this
     * entity are 1, 2, 5 and 6.
     */
    public final static Property<UserRights> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<UserRights> unLockId = new Property<>(__INSTANCE, 1, 2, String.class, "unLockId");
    public final static Property<UserRights> index = new Property<>(__INSTANCE, 2, 5, int.class, "index");
    public final static Property<UserRights> progress = new Property<>(__INSTANCE, 3, 6, int.class, "progress");

    /**
     * Listed in ordinal order, 0 to 3.
     */
    public final static Property<UserRights>[] __ALL_PROPERTIES = new Property[]{
            id,
            unLockId,
            index,
            progress
    };

    public final static Property<UserRights> __ID_PROPERTY = id;

    @Override
    public Class<UserRights> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public Property<UserRights> getIdProperty() {
        return __ID_PROPERTY;
    }


    @Override
    public Property<UserRights>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<UserRights> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserRights> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Supplies the key that UserRightsCursor.getId returns.
     */
    public static final class UserRightsIdGetter implements IdGetter<UserRights> {
        @Override
        public long getId(UserRights object) {
            return object.getId();
        }
    }

}
