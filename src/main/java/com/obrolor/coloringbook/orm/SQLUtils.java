/*
 * Static helpers that keep per-picture painting progress in PaintingStatusItem rows and unlock
 * records in UserRights rows. Most lookups build a map from a PaintingStatusItem_ or UserRights_
 * property to a value and pass it to ObjectBox.getListByCondition. getCompletedHistoryList and
 * getNextUnlockItem query the box directly instead. The status field holds "inprogress",
 * "completed" or "dld"; deletePaintingItem sets "dld" in place of removing the row. Updates look a
 * row up by itemId, change it and put it back, and create a new row when the lookup returns null.
 */
package com.obrolor.coloringbook.orm;

import com.obrolor.coloringbook.item.BannerData;
import com.obrolor.coloringbook.item.CategoryData;

import io.objectbox.Box;
import io.objectbox.Property;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SQLUtils {
    /**
     * Each call builds and saves a new UserRights, so repeating an unlockId adds another row;
     * getUnlockById then returns the first match.
     */
    public static void addUnlock(String unlockId, int index, int progress) {
        UserRights unlock = new UserRights();
        unlock.setUnLockId(unlockId);
        unlock.setIndex(index);
        unlock.setProgress(progress);
        SQLUtils.saveUserRights(unlock);
    }

    /**
     * Removes every stored row with this itemId and skips null entries. This differs from
     * deletePaintingItem, which keeps a single row and only marks it.
     */
    public static void deletePaintItemLike(String itemId) {
        List<PaintingStatusItem> list = getPaintItem(itemId);
        if (list.size() <= 0) return;
        for (int a = 0; a < list.size(); a++) {
            if (list.get(a) != null) {
                ObjectBox.deleteData(list.get(a), PaintingStatusItem.class);
            }
        }
    }

    /**
     * Marks the row "dld" instead of removing it, so it drops out of the completed and in-progress
     * lists but still counts in getCompletedHistoryList. Nothing happens when queryPaintingItem
     * finds zero rows or several.
     */
    public static void deletePaintingItem(String itemId) {
        PaintingStatusItem imgBook = queryPaintingItem(itemId);
        if (imgBook != null) {
            imgBook.setStatus("dld");
            ObjectBox.putData(PaintingStatusItem.class, imgBook);
        }
    }

    /**
     * Unlike getCompletedList, this method does not first check ObjectBox.get() for null.
     */
    public static int getCompletedCount() {
        Map<Property, Object> conditon = new HashMap<>();
        conditon.put(PaintingStatusItem_.status, "completed");
        return ObjectBox.getListByCondition(PaintingStatusItem.class, conditon).size();
    }

    /**
     * Rows marked "dld" are included, so deleting a finished picture does not lower this count.
     * The query is closed after find has already loaded the list.
     */
    public static List<PaintingStatusItem> getCompletedHistoryList() {
        Box<PaintingStatusItem> box = ObjectBox.get().boxFor(PaintingStatusItem.class);
        String[] values = {"completed", "dld"};
        QueryBuilder<PaintingStatusItem> builder = box.query();
        builder.in(PaintingStatusItem_.status, values);
        Query<PaintingStatusItem> query = builder.build();
        List<PaintingStatusItem> retrieveList = query.find();
        query.close();
        return retrieveList;

    }

    /**
     * When ObjectBox.get() is null, getCompletedList returns null, and this method turns that into
     * an empty list.
     */
    public static List<String> getCompletedIdList() {
        List<PaintingStatusItem> list = SQLUtils.getCompletedList();
        List<String> itemIds = new ArrayList<>();
        if (list == null) {
            return itemIds;
        }
        for (PaintingStatusItem item : list) {
            itemIds.add(item.getItemId());
        }
        return itemIds;
    }

    public static List<PaintingStatusItem> getCompletedList() {
        if (ObjectBox.get() == null) {
            return null;
        }
        Map<Property, Object> conditon = new HashMap<>();
        conditon.put(PaintingStatusItem_.status, "completed");
        return ObjectBox.getListByCondition(PaintingStatusItem.class, conditon);
    }

    public static int getInProgressCount() {
        Map<Property, Object> conditon = new HashMap<>();
        conditon.put(PaintingStatusItem_.status, "inprogress");
        return ObjectBox.getListByCondition(PaintingStatusItem.class, conditon).size();
    }

    public static List<PaintingStatusItem> getInProgressList() {
        if (ObjectBox.get() == null) {
            return null;
        }
        Map<Property, Object> conditon = new HashMap<>();
        conditon.put(PaintingStatusItem_.status, "inprogress");
        return ObjectBox.getListByCondition(PaintingStatusItem.class, conditon);
    }

    /**
     * Returns the next unlock index to grant, or 0 when none is due. The step is the second
     * category's step offset, and stays at 10 if that lookup throws. With step 10, a highest
     * stored index of 2 and 25 completed or "dld" rows, 25 >= 20 returns 3; with 15 rows it
     * returns 0.
     */
    public static int getNextUnlockItem() {
        int step_offset = 10;
        try {
            step_offset = CategoryData.Instance().getCategories().get(1).getStepOffset();
        } catch (Exception ignored) {
        }
        try {
            Query<UserRights> query = ObjectBox.get().boxFor(UserRights.class).query().build();
            // The highest stored index; with no UserRights row max() gives Long.MIN_VALUE.
            long index = query.property(UserRights_.index).max();
            query.close();
            List<PaintingStatusItem> list = getCompletedHistoryList();
            int completedCount = list.size();
            // The completedCount != 0 check stops a highest index of 0 from returning 1 while
            // nothing is finished, since 0 >= 0 would otherwise pass.
            if (completedCount >= (int) (step_offset * index) && completedCount != 0) {
                return (int) (index + 1);
            }
        } catch (Exception ignored) {
        }
        // Reached whenever the threshold is not met or any step in the query block throws.
        return 0;
    }

    private static List<PaintingStatusItem> getPaintItem(String itemId) {
        Map<Property, Object> condition = new HashMap<>();
        condition.put(PaintingStatusItem_.itemId, itemId);
        return ObjectBox.getListByCondition(PaintingStatusItem.class, condition);
    }

    /**
     * Returns the first row when several rows share the unlockId, and null when there are none.
     */
    public static UserRights getUnlockById(String unlockId) {
        Map<Property, Object> condition = new HashMap<>();
        condition.put(UserRights_.unLockId, unlockId);
        List<UserRights> list = ObjectBox.getListByCondition(UserRights.class, condition);
        return list.size() > 0 ? list.get(0) : null;
    }

    public static List<UserRights> getUserRights() {
        return ObjectBox.getAllData(UserRights.class);
    }

    public static boolean hasUnlocked(String unlockId) {
        return getUnlockById(unlockId) != null;
    }

    /**
     * A null result covers both no match and several matches. The update methods treat either case
     * as absent and put a new row.
     */
    public static PaintingStatusItem queryPaintingItem(String itemId) {
        Map<Property, Object> condition = new HashMap<>();
        condition.put(PaintingStatusItem_.itemId, itemId);
        List<PaintingStatusItem> list = ObjectBox.getListByCondition(PaintingStatusItem.class, condition);
        if (list.size() != 1) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Sets the id's single row to 100%, or builds a new one when the id has none, so
     * queryPaintingItem still finds it.
     */
    public static void restoreCompleted(String itemId) {
        PaintingStatusItem item = new PaintingStatusItem();
        PaintingStatusItem stored = queryPaintingItem(itemId);
        if (stored != null) {
            item = stored;
        }
        // An existing row keeps its pickColor, savePath and pic_version; a new row gets no value
        // for them from this method.
        item.setStatus("completed");
        item.setItemId(itemId);
        item.setPercent(100);
        // Clearing the fill data leaves only the finished state at 100 percent.
        item.setAllSortColor("");
        item.setFilledIds("");
        ObjectBox.putData(PaintingStatusItem.class, item);
    }

    public static void saveUserRights(UserRights right) {
        ObjectBox.putData(UserRights.class, right);
    }

    /**
     * Overwrites every progress field with the arguments. pic_version is set from BannerData's
     * current version only when it is null or empty, so an existing version is kept.
     */
    public static void updatePaintingItem(String status, String itemId, String filledIds, String pickColor, String allSortColor, int percent) {
        PaintingStatusItem item = queryPaintingItem(itemId);
        if (item == null) {
            item = new PaintingStatusItem();
        }
        if (item.getPic_version() == null || item.getPic_version().equalsIgnoreCase("")) {
            item.setPic_version(BannerData.Instance().getVersion());
        }
        item.setStatus(status);
        item.setItemId(itemId);
        item.setFilledIds(filledIds);
        item.setPickColor(pickColor);
        item.setAllSortColor(allSortColor);
        item.setPercent(percent);
        ObjectBox.putData(PaintingStatusItem.class, item);
    }

    /**
     * Follows the same single-match rule as the itemId lookup, but the status must match as well.
     */
    public static PaintingStatusItem queryPaintingItem(String status, String itemId) {
        Map<Property, Object> condition = new HashMap<>();
        condition.put(PaintingStatusItem_.status, status);
        condition.put(PaintingStatusItem_.itemId, itemId);
        List<PaintingStatusItem> list = ObjectBox.getListByCondition(PaintingStatusItem.class, condition);
        if (list.size() != 1) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Unlike the other overloads, this one always replaces pic_version, even with null, and leaves
     * the progress fields unchanged.
     */
    public static void updatePaintingItem(String status, String itemId, String version) {
        PaintingStatusItem item = queryPaintingItem(itemId);
        if (item == null) {
            item = new PaintingStatusItem();
        }
        item.setStatus(status);
        item.setItemId(itemId);
        item.setPic_version(version);
        ObjectBox.putData(PaintingStatusItem.class, item);
    }

    /**
     * Changes only savePath and, when it is missing or empty, pic_version. A row created here gets
     * no status from this method, so none of the status queries here pick it up.
     */
    public static void updatePaintingItem(String itemId, String path) {
        PaintingStatusItem item = queryPaintingItem(itemId);
        if (item == null) {
            item = new PaintingStatusItem();
        }
        if (item.getPic_version() == null || item.getPic_version().equalsIgnoreCase("")) {
            item.setPic_version(BannerData.Instance().getVersion());
        }
        item.setSavePath(path);
        ObjectBox.putData(PaintingStatusItem.class, item);
    }
}
