/*
 * Describes the stored schema for five entities and hands ObjectBox a builder that knows both that
 * schema and each entity's Java mapping. getModel runs one build method per entity against a
 * shared ModelBuilder and serializes the result to bytes. builder passes those bytes to a
 * BoxStoreBuilder and then registers each entity's info instance. The ids and uids written here
 * must agree with the Property definitions in the matching underscore classes, as the Achievement
 * ids 1 to 12 do with Achievement_.
 */
package com.obrolor.coloringbook.orm;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
   /**
    * Each of the five entities built in getModel is registered here with its info instance, so the
    * schema and the Java mapping cover the same set of entities.
    */
   public static BoxStoreBuilder builder() {
      BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
      builder.entity(Achievement_.__INSTANCE);
      builder.entity(PaintingStatusItem_.__INSTANCE);
      builder.entity(UserAssets_.__INSTANCE);
      builder.entity(UserFavorites_.__INSTANCE);
      builder.entity(UserRights_.__INSTANCE);
      return builder;
   }

   private static void buildEntityAchievement(ModelBuilder modelBuilder) {
      ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Achievement");
      // This entity id 7 and its uid are the pair later given to lastEntityId in getModel, and
      // lastPropertyId names currentProgress, the property with the highest id, 12, with the same
      // uid.
      entityBuilder.id(7, 4804762237202916424L).lastPropertyId(12, 160769302447974384L);
      entityBuilder.flags(1);
      // The second argument is a type code: in this entity the long key uses 6, the int fields 5
      // and the string fields 9, matching the Java types declared in Achievement_.
      ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 6);
      propertyBuilder.id(1, 7661927791588256694L);
      // Within each entity only the key property receives flags; the others carry just a type code
      // and an id pair.
      propertyBuilder.flags(1);
      entityBuilder.property("aid", 5).id(2, 2591964453947525141L);
      entityBuilder.property("title", 9).id(3, 4276973333091971837L);
      entityBuilder.property("content", 9).id(4, 5204105169734520422L);
      entityBuilder.property("milestone", 9).id(5, 3957686285139852913L);
      entityBuilder.property("mileReward", 9).id(6, 2001813840742907876L);
      entityBuilder.property("rewardType", 5).id(7, 1210723449817100192L);
      entityBuilder.property("mileReceive", 9).id(8, 2372640403717344659L);
      entityBuilder.property("mileObtained", 9).id(9, 3206521331620129365L);
      entityBuilder.property("model", 5).id(10, 433323851648895726L);
      entityBuilder.property("currentMile", 5).id(11, 3643386484157484643L);
      entityBuilder.property("currentProgress", 5).id(12, 160769302447974384L);
      entityBuilder.entityDone();
   }

   private static void buildEntityPaintingStatusItem(ModelBuilder modelBuilder) {
      ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PaintingStatusItem");
      // lastPropertyId is 10 because percent has the highest id, even though it is declared first;
      // properties may come in any order as long as each keeps its own id.
      entityBuilder.id(3, 5776485339543364033L).lastPropertyId(10, 6609135046814843762L);
      entityBuilder.flags(1);
      ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 6);
      propertyBuilder.id(1, 7144287798035034086L);
      propertyBuilder.flags(1);
      entityBuilder.property("percent", 5).id(10, 6609135046814843762L);
      entityBuilder.property("pic_version", 9).id(8, 8859191856900630071L);
      entityBuilder.property("status", 9).id(2, 4366347460746861885L);
      entityBuilder.property("itemId", 9).id(3, 1036471036079708635L);
      entityBuilder.property("filledIds", 9).id(4, 6364335578106941356L);
      entityBuilder.property("pickColor", 9).id(5, 3336472062661165647L);
      entityBuilder.property("allSortColor", 9).id(7, 1016072418803314674L);
      entityBuilder.property("savePath", 9).id(6, 5505263654178828384L);
      entityBuilder.entityDone();
   }

   private static void buildEntityUserAssets(ModelBuilder modelBuilder) {
      ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserAssets");
      entityBuilder.id(4, 2396505728484347656L).lastPropertyId(6, 2803175556710213609L);
      entityBuilder.flags(1);
      ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 6);
      propertyBuilder.id(1, 4388282491323833570L);
      propertyBuilder.flags(1);
      entityBuilder.property("hint", 5).id(2, 5539476620709326316L);
      entityBuilder.property("bucket", 5).id(3, 9022717159758542163L);
      entityBuilder.property("diamond", 5).id(4, 30441697941796042L);
      entityBuilder.property("gold", 5).id(5, 9219523516859483699L);
      entityBuilder.property("vip", 5).id(6, 2803175556710213609L);
      entityBuilder.entityDone();
   }

   private static void buildEntityUserFavorites(ModelBuilder modelBuilder) {
      ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserFavorites");
      // Property ids need not be contiguous: itemId takes 3 with no property 2, and lastPropertyId
      // still names xtag with 5.
      entityBuilder.id(6, 4923074091866300452L).lastPropertyId(5, 8006276667741751168L);
      entityBuilder.flags(1);
      ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 6);
      propertyBuilder.id(1, 1555572994478004714L);
      propertyBuilder.flags(1);
      entityBuilder.property("itemId", 9).id(3, 2177516784377241184L);
      entityBuilder.property("tag", 5).id(4, 5275166500632803319L);
      entityBuilder.property("xtag", 9).id(5, 8006276667741751168L);
      entityBuilder.entityDone();
   }

   private static void buildEntityUserRights(ModelBuilder modelBuilder) {
      ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserRights");
      // Ids jump from 2 to 5 here, and lastPropertyId 6 with its uid matches progress.
      entityBuilder.id(5, 6190595041333427155L).lastPropertyId(6, 6755909739008431013L);
      entityBuilder.flags(1);
      ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.property("id", 6);
      propertyBuilder.id(1, 2106118537769582803L);
      propertyBuilder.flags(1);
      entityBuilder.property("unLockId", 9).id(2, 7293404868404977580L);
      entityBuilder.property("index", 5).id(5, 5877381390194856819L);
      entityBuilder.property("progress", 5).id(6, 6755909739008431013L);
      entityBuilder.entityDone();
   }

   private static byte[] getModel() {
      ModelBuilder modelBuilder = new ModelBuilder();
      // Entity ids used run from 3 to 7, and this last entity id and uid are those of Achievement,
      // the highest.
      modelBuilder.lastEntityId(7, 4804762237202916424L);
      // No entity in this model declares an index or a relation, so both last ids stay at zero.
      modelBuilder.lastIndexId(0, 0L);
      modelBuilder.lastRelationId(0, 0L);
      buildEntityAchievement(modelBuilder);
      buildEntityPaintingStatusItem(modelBuilder);
      buildEntityUserAssets(modelBuilder);
      buildEntityUserFavorites(modelBuilder);
      buildEntityUserRights(modelBuilder);
      // These serialized model bytes are what the BoxStoreBuilder constructor in builder receives.
      return modelBuilder.build();
   }
}
