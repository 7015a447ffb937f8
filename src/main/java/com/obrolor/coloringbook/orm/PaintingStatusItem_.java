/*
 * Describes the PaintingStatusItem entity to ObjectBox: its store name, entity id 3, one Property
 * per field with its position and store id, the id property, the cursor factory and the id getter.
 * Queries elsewhere use these Property constants as conditions, and PaintingStatusItemCursor reads
 * their store ids when it writes a row. Every member is a static singleton returned by the
 * EntityInfo getters.
 */
package com.obrolor.coloringbook.orm;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class PaintingStatusItem_ implements EntityInfo<PaintingStatusItem> {
    public static final String __DB_NAME = "PaintingStatusItem";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "PaintingStatusItem";

    public static final Class<PaintingStatusItem> __ENTITY_CLASS = PaintingStatusItem.class;

    public static final CursorFactory<PaintingStatusItem> __CURSOR_FACTORY = new PaintingStatusItemCursor.Factory();

    /**
     * Package-visible so that PaintingStatusItemCursor can share this getter.
     */
    static final PaintingStatusItemIdGetter __ID_GETTER = new PaintingStatusItemIdGetter();

    /**
     * Must be declared before the Property fields. Static fields initialize in textual order and
     * each Property receives this instance, so if it were moved lower they would receive null.
     */
    public static final PaintingStatusItem_ __INSTANCE = new PaintingStatusItem_();

    /**
     * The id property is ordinal 0 and property id 1 in every entity.
     */
    public static final Property<PaintingStatusItem> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The second constructor argument is the position in __ALL_PROPERTIES and the third is the
     * store id. For percent these are 1 and 10, and only the store id reaches the cursor.
     */
    public static final Property<PaintingStatusItem> percent = new Property<>(__INSTANCE, 1, 10, int.class, "percent");
    public static final Property<PaintingStatusItem> pic_version = new Property<>(__INSTANCE, 2, 8, String.class, "pic_version");
    public static final Property<PaintingStatusItem> status = new Property<>(__INSTANCE, 3, 2, String.class, "status");
    public static final Property<PaintingStatusItem> itemId = new Property<>(__INSTANCE, 4, 3, String.class, "itemId");
    public static final Property<PaintingStatusItem> filledIds = new Property<>(__INSTANCE, 5, 4, String.class, "filledIds");
    public static final Property<PaintingStatusItem> pickColor = new Property<>(__INSTANCE, 6, 5, String.class, "pickColor");
    public static final Property<PaintingStatusItem> allSortColor = new Property<>(__INSTANCE, 7, 7, String.class, "allSortColor");
    public static final Property<PaintingStatusItem> savePath = new Property<>(__INSTANCE, 8, 6, String.class, "savePath");


    /**
     * The array order matches each property's position argument, 0 through 8; reordering either
     * one breaks that match.
     */
    public static final Property<PaintingStatusItem>[] __ALL_PROPERTIES = new Property[]{
            id,
            percent,
            pic_version,
            status,
            itemId,
            filledIds,
            pickColor,
            allSortColor,
            savePath
    };

    public static final Property<PaintingStatusItem> __ID_PROPERTY = id;


    @Override
    public Property<PaintingStatusItem>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<PaintingStatusItem> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<PaintingStatusItem> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<PaintingStatusItem> getIdGetter() {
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
        // Returns the literal 3, which has to stay equal to __ENTITY_ID.
        return 3;
    }

    @Override
    public Class<PaintingStatusItem> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class PaintingStatusItemIdGetter implements IdGetter<PaintingStatusItem> {
        @Override
        public long getId(PaintingStatusItem object) {
            // An id of 0 here means the object has not been put yet.
            return object.getId();
        }
    }

}
