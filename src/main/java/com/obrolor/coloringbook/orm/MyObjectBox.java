package com.obrolor.coloringbook.orm;

import ac.DensityUtils;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

import java.nio.Buffer;
import java.util.ArrayList;

public class MyObjectBox {
   /**
    * The five entity infos added here must be the same five entities that getModel builds.
    */
   public static BoxStoreBuilder builder() {
      BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
      ArrayList entities = builder.g;
      entities.add(Achievement_.__INSTANCE);
      entities.add(PaintingStatusItem_.__INSTANCE);
      entities.add(UserAssets_.__INSTANCE);
      entities.add(UserFavorites_.__INSTANCE);
      entities.add(UserRights_.__INSTANCE);
      return builder;
   }

   private static void buildEntityAchievement(ModelBuilder modelBuilder) {
      ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("Achievement");
      // lastPropertyId must repeat the highest property id and its uid, here 12, which is
      // currentProgress below.
      entityBuilder.id(7, 4804762237202916424L).lastPropertyId(12, 160769302447974384L);
      entityBuilder.f = 1;
      // The id property is id 1 in every entity.
      ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.f(6, "id");
      propertyBuilder.id(1, 7661927791588256694L);
      if (propertyBuilder.e) {
         throw new IllegalStateException("Already finished");
      }
      propertyBuilder.f = 1;
      // Each id and uid pair is fixed once data is stored. A new property takes an id above
      // lastPropertyId, and lastPropertyId must then be raised to match.
      entityBuilder.f(5, "aid").id(2, 2591964453947525141L);
      entityBuilder.f(9, "title").id(3, 4276973333091971837L);
      entityBuilder.f(9, "content").id(4, 5204105169734520422L);
      entityBuilder.f(9, "milestone").id(5, 3957686285139852913L);
      entityBuilder.f(9, "mileReward").id(6, 2001813840742907876L);
      entityBuilder.f(5, "rewardType").id(7, 1210723449817100192L);
      entityBuilder.f(9, "mileReceive").id(8, 2372640403717344659L);
      entityBuilder.f(9, "mileObtained").id(9, 3206521331620129365L);
      entityBuilder.f(5, "model").id(10, 433323851648895726L);
      entityBuilder.f(5, "currentMile").id(11, 3643386484157484643L);
      entityBuilder.f(5, "currentProgress").id(12, 160769302447974384L);
      entityBuilder.c();
   }

   private static void buildEntityPaintingStatusItem(ModelBuilder modelBuilder) {
      ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("PaintingStatusItem");
      // Properties are declared out of id order. The order does not matter, but lastPropertyId 10
      // must still name percent, the highest id.
      entityBuilder.id(3, 5776485339543364033L).lastPropertyId(10, 6609135046814843762L);
      entityBuilder.f = 1;
      ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.f(6, "id");
      propertyBuilder.id(1, 7144287798035034086L);
      if (propertyBuilder.e) {
         throw new IllegalStateException("Already finished");
      }
      propertyBuilder.f = 1;
      entityBuilder.f(5, "percent").id(10, 6609135046814843762L);
      entityBuilder.f(9, "pic_version").id(8, 8859191856900630071L);
      entityBuilder.f(9, "status").id(2, 4366347460746861885L);
      entityBuilder.f(9, "itemId").id(3, 1036471036079708635L);
      entityBuilder.f(9, "filledIds").id(4, 6364335578106941356L);
      entityBuilder.f(9, "pickColor").id(5, 3336472062661165647L);
      entityBuilder.f(9, "allSortColor").id(7, 1016072418803314674L);
      entityBuilder.f(9, "savePath").id(6, 5505263654178828384L);
      entityBuilder.c();
   }

   private static void buildEntityUserAssets(ModelBuilder modelBuilder) {
      ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("UserAssets");
      entityBuilder.id(4, 2396505728484347656L).lastPropertyId(6, 2803175556710213609L);
      entityBuilder.f = 1;
      ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.f(6, "id");
      propertyBuilder.id(1, 4388282491323833570L);
      if (propertyBuilder.e) {
         throw new IllegalStateException("Already finished");
      }
      propertyBuilder.f = 1;
      entityBuilder.f(5, "hint").id(2, 5539476620709326316L);
      entityBuilder.f(5, "bucket").id(3, 9022717159758542163L);
      entityBuilder.f(5, "diamond").id(4, 30441697941796042L);
      entityBuilder.f(5, "gold").id(5, 9219523516859483699L);
      entityBuilder.f(5, "vip").id(6, 2803175556710213609L);
      entityBuilder.c();
   }

   private static void buildEntityUserFavorites(ModelBuilder modelBuilder) {
      ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("UserFavorites");
      entityBuilder.id(6, 4923074091866300452L).lastPropertyId(5, 8006276667741751168L);
      entityBuilder.f = 1;
      ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.f(6, "id");
      propertyBuilder.id(1, 1555572994478004714L);
      if (propertyBuilder.e) {
         throw new IllegalStateException("Already finished");
      }
      propertyBuilder.f = 1;
      // Property id 2 is absent, so ids need not be contiguous. Do not give that gap to a new
      // property; use an id above 5.
      entityBuilder.f(9, "itemId").id(3, 2177516784377241184L);
      entityBuilder.f(5, "tag").id(4, 5275166500632803319L);
      entityBuilder.f(9, "xtag").id(5, 8006276667741751168L);
      entityBuilder.c();
   }

   private static void buildEntityUserRights(ModelBuilder modelBuilder) {
      ModelBuilder.EntityBuilder entityBuilder = modelBuilder.new EntityBuilder("UserRights");
      entityBuilder.id(5, 6190595041333427155L).lastPropertyId(6, 6755909739008431013L);
      entityBuilder.f = 1;
      ModelBuilder.PropertyBuilder propertyBuilder = entityBuilder.f(6, "id");
      propertyBuilder.id(1, 2106118537769582803L);
      if (propertyBuilder.e) {
         throw new IllegalStateException("Already finished");
      }
      propertyBuilder.f = 1;
      entityBuilder.f(9, "unLockId").id(2, 7293404868404977580L);
      // Ids 3 and 4 are absent. The highest id, 6 for progress, is the one repeated in
      // lastPropertyId.
      entityBuilder.f(5, "index").id(5, 5877381390194856819L);
      entityBuilder.f(5, "progress").id(6, 6755909739008431013L);
      entityBuilder.c();
   }

   /**
    * Serializes the model handed to BoxStoreBuilder.
    */
   private static byte[] getModel() {
      ModelBuilder modelBuilder = new ModelBuilder();
      // The last entity id and uid must be the highest entity id with its uid. Of 7, 3, 4, 6 and 5
      // that is 7, Achievement, with the uid from buildEntityAchievement.
      modelBuilder.c = 7;
      modelBuilder.d = 4804762237202916424L;
      modelBuilder.e = 0;
      modelBuilder.f = 0L;
      modelBuilder.g = 0;
      modelBuilder.h = 0L;
      // Every entity registered in builder() needs its build call here.
      buildEntityAchievement(modelBuilder);
      buildEntityPaintingStatusItem(modelBuilder);
      buildEntityUserAssets(modelBuilder);
      buildEntityUserFavorites(modelBuilder);
      buildEntityUserRights(modelBuilder);
      ia.FlatBufferBuilder fbb = modelBuilder.a;
      int offset = fbb.e("default");
      int entitiesOffset = modelBuilder.a(modelBuilder.b);
      fbb.k(9);
      fbb.b(1, offset);
      fbb.a(0, 2);
      boolean forceDefaults = fbb.l;
      fbb.h(8, 0);
      fbb.a.putLong(fbb.b -= 8, 1L);
      fbb.j(2);
      fbb.b(3, entitiesOffset);
      Integer lastId = modelBuilder.c;
      if (lastId != null) {
         fbb.d(4, DensityUtils.putIdUid(fbb, lastId, modelBuilder.d));
      }

      lastId = modelBuilder.e;
      if (lastId != null) {
         fbb.d(5, DensityUtils.putIdUid(fbb, lastId, modelBuilder.f));
      }

      lastId = modelBuilder.g;
      if (lastId != null) {
         fbb.d(7, DensityUtils.putIdUid(fbb, lastId, modelBuilder.h));
      }

      offset = fbb.f();
      fbb.h(fbb.c, 4);
      fbb.h(4, 0);
      offset = fbb.g() - offset + 4;
      fbb.a.putInt(fbb.b -= 4, offset);
      ((Buffer)fbb.a).position(fbb.b);
      fbb.g = true;
      return fbb.i();
   }
}
