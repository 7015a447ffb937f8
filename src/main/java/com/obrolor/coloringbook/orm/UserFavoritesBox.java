/*
 * Stores and reads the user's favorite items through the ObjectBox helper, converting between
 * CommonData and the UserFavorites entity by copying itemId, tag and xtag. Lookups filter on the
 * itemId property and take the first match. Removal finds the row first and deletes it only if one
 * exists. Reading all favorites also sets each item's source before returning it.
 */
package com.obrolor.coloringbook.orm;

import com.obrolor.coloringbook.item.CategoryLocal;
import com.obrolor.coloringbook.item.CommonData;

import io.objectbox.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserFavoritesBox {

    public static void addFavorites(CommonData commonData) {
        UserFavorites favorites = new UserFavorites();
        favorites.setItemId(commonData.getItemId());
        favorites.setTag(commonData.getTag());
        favorites.setXtag(commonData.getXtag());
        ObjectBox.putData(UserFavorites.class, favorites);

    }

    /**
     * Each item is looked up by itemId first, and any item that already has a stored favorite is
     * skipped; each remaining item is written with its own put.
     */
    public static void addFavorites(List<CommonData> commonDataList) {
        for (CommonData commonData : commonDataList) {
            UserFavorites userFavorite = getUserFavorite(commonData.getItemId());
            if (userFavorite == null) {
                UserFavorites favorites = new UserFavorites();
                favorites.setItemId(commonData.getItemId());
                favorites.setTag(commonData.getTag());
                favorites.setXtag(commonData.getXtag());
                ObjectBox.putData(UserFavorites.class, favorites);
            }
        }

    }

    /**
     * Does the same lookup as getUserFavorite, but any exception from the query is printed and
     * turned into null, so a caller cannot tell a failed query from no match. When several rows
     * share one itemId, only the first one returned is used.
     */
    public static UserFavorites getThemeById(String id) {
        try {
            HashMap<Property, Object> map = new HashMap<>();
            map.put(UserFavorites_.itemId, id);
            List listByCondition = ObjectBox.getListByCondition(UserFavorites.class, map);
            if (listByCondition.size() < 1) {
                return null;
            }
            return (UserFavorites) listByCondition.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike getThemeById, exceptions from the query reach the caller here; an itemId with no
     * stored row gives null.
     */
    public static UserFavorites getUserFavorite(String id) {
        HashMap<Property, Object> map = new HashMap<>();
        map.put(UserFavorites_.itemId, id);
        List favorites = ObjectBox.getListByCondition(UserFavorites.class, map);
        if (favorites.size() > 0) {
            return (UserFavorites) favorites.get(0);
        }
        return null;
    }

    /**
     * Never returns null: a null or empty result from the store gives a new empty list. Each
     * favorite becomes a new CommonData, so changing a returned item does not touch the stored
     * entity.
     */
    public static List<CommonData> getUserFavorites() {
        List favoritesList = ObjectBox.getAllData(UserFavorites.class);
        if (favoritesList == null || favoritesList.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<CommonData> list = new ArrayList<>();
        for (UserFavorites favorites : (List<UserFavorites>) favoritesList) {
            CommonData commonData = new CommonData();
            commonData.setItemId(favorites.getItemId());
            commonData.setTag(favorites.getTag());
            commonData.setXtag(favorites.getXtag());
            // Items bundled with the app come from source 1, all others from source 2
            if (CategoryLocal.ids
                    .contains(favorites.getItemId())) {
                commonData.setSrc(1);
            } else {
                commonData.setSrc(2);
            }
            list.add(commonData);
        }
        return list;
    }

    /**
     * Deletes only the first row whose itemId matches; an id with no stored favorite does nothing.
     */
    public static void removeFavorites(String id) {
        UserFavorites themeById = getThemeById(id);
        if (themeById != null) {
            ObjectBox.deleteData(themeById, UserFavorites.class);
        }
    }
}
