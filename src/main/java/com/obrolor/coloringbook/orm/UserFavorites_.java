/*
 * Describes the UserFavorites entity to ObjectBox: its class, names, entity id, the cursor factory
 * used to write it, and its four properties. The static Property fields also serve as query keys,
 * as UserFavoritesBox does with itemId. UserFavoritesCursor reads their ids to label the values it
 * writes.
 */
package com.obrolor.coloringbook.orm;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class UserFavorites_ implements EntityInfo<UserFavorites> {
    public static final Class<UserFavorites> __ENTITY_CLASS = UserFavorites.class;

    public static final String __DB_NAME = "UserFavorites";

    public static final CursorFactory<UserFavorites> __CURSOR_FACTORY = new UserFavoritesCursor.Factory();

    public static final String __ENTITY_NAME = "UserFavorites";

    public static final int __ENTITY_ID = 6;

    static final UserFavoritesIdGetter __ID_GETTER = new UserFavoritesIdGetter();

    public static final UserFavorites_ __INSTANCE = new UserFavorites_();


    /**
     * The arguments follow the ObjectBox Property constructor: owning entity info, position in
     * __ALL_PROPERTIES, property id, Java type and name. The extra true and "id" mark this
     * property as the primary key. UserFavoritesCursor labels each written value with the property
     * id given here.
     */
    public final static Property<UserFavorites> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<UserFavorites> itemId = new Property<>(__INSTANCE, 1, 3, String.class, "itemId");
    public final static Property<UserFavorites> tag = new Property<>(__INSTANCE, 2, 4, int.class, "tag");
    public final static Property<UserFavorites> xtag = new Property<>(__INSTANCE, 3, 5, String.class, "xtag");

    /**
     * The order matches each property's ordinal, 0 to 3.
     */
    public final static Property<UserFavorites>[] __ALL_PROPERTIES = new Property[]{
            id,
            itemId,
            tag,
            xtag
    };

    public final static Property<UserFavorites> __ID_PROPERTY = id;

    @Override
    public Class<UserFavorites> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public Property<UserFavorites> getIdProperty() {
        return __ID_PROPERTY;
    }


    @Override
    public Property<UserFavorites>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<UserFavorites> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserFavorites> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the id straight from the entity; UserFavoritesCursor.getId returns this value as the
     * entity's key.
     */
    public static final class UserFavoritesIdGetter implements IdGetter<UserFavorites> {
        @Override
        public long getId(UserFavorites object) {
            return object.getId();
        }
    }

}
