/*
 * Describes the UserAssets entity to ObjectBox: its store name, entity id 4, the id property and
 * five int properties with their positions and store ids. It also supplies the cursor factory and
 * id getter, which let the store create UserAssetsCursor and read ids. UserAssetsCursor reads its
 * property ids from these Property constants.
 */
package com.obrolor.coloringbook.orm;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class UserAssets_ implements EntityInfo<UserAssets> {
    public static final String __DB_NAME = "UserAssets";

    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "UserAssets";

    public static final Class<UserAssets> __ENTITY_CLASS = UserAssets.class;

    public static final CursorFactory<UserAssets> __CURSOR_FACTORY = new UserAssetsCursor.Factory();

    static final UserAssetsIdGetter __ID_GETTER = new UserAssetsIdGetter();

    /**
     * Declared before the Property fields, which receive it during static initialization; if
     * placed after them, they would receive null.
     */
    public static final UserAssets_ __INSTANCE = new UserAssets_();

    public static final Property<UserAssets> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Here each store id is the position plus one, running from 2 for hint to 6 for vip.
     */
    public static final Property<UserAssets> hint = new Property<>(__INSTANCE, 1, 2, int.class, "hint");
    public static final Property<UserAssets> bucket = new Property<>(__INSTANCE, 2, 3, int.class, "bucket");
    public static final Property<UserAssets> diamond = new Property<>(__INSTANCE, 3, 4, int.class, "diamond");
    public static final Property<UserAssets> gold = new Property<>(__INSTANCE, 4, 5, int.class, "gold");
    public static final Property<UserAssets> vip = new Property<>(__INSTANCE, 5, 6, int.class, "vip");


    /**
     * The array order must match each property's position argument.
     */
    public static final Property<UserAssets>[] __ALL_PROPERTIES = new Property[]{
            id,
            hint,
            bucket,
            diamond,
            gold,
            vip
    };

    public static final Property<UserAssets> __ID_PROPERTY = id;


    @Override
    public Property<UserAssets>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<UserAssets> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<UserAssets> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<UserAssets> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        // Returns the literal 4, which has to stay equal to __ENTITY_ID.
        return 4;
    }

    @Override
    public Class<UserAssets> getEntityClass() {
        return __ENTITY_CLASS;
    }


    public static final class UserAssetsIdGetter implements IdGetter<UserAssets> {
        @Override
        public long getId(UserAssets object) {
            return object.getId();
        }
    }
}
