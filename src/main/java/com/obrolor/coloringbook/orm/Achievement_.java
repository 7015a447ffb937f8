/*
 * Describes the Achievement entity to ObjectBox: its name, entity id 7, cursor factory, id getter
 * and one Property per stored field. The static block builds the Property objects in field order.
 * Each gets an ordinal and a model property id matching those registered for Achievement in
 * MyObjectBox. AchievementCursor sends the same ids when it writes. These Property fields also
 * serve as query keys, such as the map keys taken by ObjectBox.getListByCondition.
 */
package com.obrolor.coloringbook.orm;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Achievement_ implements EntityInfo<Achievement> {
   public static final String __DB_NAME = "Achievement";
   public static final int __ENTITY_ID = 7;
   public static final Property<Achievement> __ID_PROPERTY;
   public static final Class<Achievement> __ENTITY_CLASS = Achievement.class;
   public static final String __ENTITY_NAME = "Achievement";
   public static final CursorFactory<Achievement> __CURSOR_FACTORY = new AchievementCursor.Factory();
   static final AchievementIdGetter __ID_GETTER = new AchievementIdGetter();
   /**
    * Static initializers run in textual order, so the factory and id getter are set before this
    * instance is made, and this instance exists before the static block below uses it as every
    * Property's owner.
    */
   public static final Achievement_ __INSTANCE = new Achievement_();
   public static final Property<Achievement> aid;
   public static final Property<Achievement> content;
   public static final Property<Achievement> currentMile;
   public static final Property<Achievement> currentProgress;
   public static final Property<Achievement> id;
   public static final Property<Achievement> mileObtained;
   public static final Property<Achievement> mileReceive;
   public static final Property<Achievement> mileReward;
   public static final Property<Achievement> milestone;
   public static final Property<Achievement> model;
   public static final Property<Achievement> rewardType;
   public static final Property<Achievement> title;
   public static final Property<Achievement>[] __ALL_PROPERTIES;

   public Property<Achievement>[] getAllProperties() {
      return __ALL_PROPERTIES;
   }

   public CursorFactory<Achievement> getCursorFactory() {
      return __CURSOR_FACTORY;
   }

   public IdGetter<Achievement> getIdGetter() {
      return __ID_GETTER;
   }

   public Class<Achievement> getEntityClass() {
      return __ENTITY_CLASS;
   }

   public Property<Achievement> getIdProperty() {
      return __ID_PROPERTY;
   }

   /**
    * The literal here and __DB_NAME must both stay equal to the entity name registered in
    * MyObjectBox.
    */
   public String getDbName() {
      return "Achievement";
   }

   /**
    * Must match the entity id 7 passed to entityBuilder.id in MyObjectBox.buildEntityAchievement.
    */
   public int getEntityId() {
      return 7;
   }

   public String getEntityName() {
      return "Achievement";
   }

   static {
      // Arguments are owner, ordinal, model property id, Java type and name; the key also passes
      // true to mark it as the primary key, plus its database name. For example title has ordinal
      // 2 and property id 3, the id AchievementCursor sends as __ID_title.
      id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
      aid = new Property<>(__INSTANCE, 1, 2, Integer.TYPE, "aid");
      title = new Property<>(__INSTANCE, 2, 3, String.class, "title");
      content = new Property<>(__INSTANCE, 3, 4, String.class, "content");
      milestone = new Property<>(__INSTANCE, 4, 5, String.class, "milestone");
      mileReward = new Property<>(__INSTANCE, 5, 6, String.class, "mileReward");
      rewardType = new Property<>(__INSTANCE, 6, 7, Integer.TYPE, "rewardType");
      mileReceive = new Property<>(__INSTANCE, 7, 8, String.class, "mileReceive");
      mileObtained = new Property<>(__INSTANCE, 8, 9, String.class, "mileObtained");
      model = new Property<>(__INSTANCE, 9, 10, Integer.TYPE, "model");
      currentMile = new Property<>(__INSTANCE, 10, 11, Integer.TYPE, "currentMile");
      currentProgress = new Property<>(__INSTANCE, 11, 12, Integer.TYPE, "currentProgress");
      // Array positions must follow the ordinals given above, as title sits at index 2.
      __ALL_PROPERTIES = new Property[]{id, aid, title, content, milestone, mileReward, rewardType, mileReceive, mileObtained, model, currentMile, currentProgress};
      __ID_PROPERTY = id;
   }

   /**
    * AchievementCursor.getId delegates here, reading the key through the public getter.
    */
   public static final class AchievementIdGetter implements IdGetter<Achievement> {
      @Override
      public long getId(Achievement entity) {
         return entity.getId();
      }
   }
}
