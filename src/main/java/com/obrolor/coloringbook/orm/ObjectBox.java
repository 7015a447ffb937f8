/*
 * Static front for a single BoxStore shared by the app. init opens it under the app's files
 * directory, and the other methods fetch a Box for an entity class and read, write or delete
 * through it. Every method except init and get dereferences the static store, so init must have
 * finished first, or they throw NullPointerException. getListByCondition turns a map of properties
 * to values into an equality query.
 */
package com.obrolor.coloringbook.orm;

import android.content.Context;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;
import io.objectbox.Property;
import io.objectbox.exception.FileCorruptException;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ObjectBox {
    /**
     * Assigned only in init, and replaced on each call.
     */
    private static BoxStore boxStore;

    /**
     * 删除数据
     */
    public static <T> void deleteData(Object t, Class cls) {
        // Removes by the key the box reads from t, so whichever stored object has that id is
        // deleted, whether or not it is the same instance.
        Box<T> box = boxStore.boxFor(cls);
        box.remove(box.getId((T) t));
    }

    public static BoxStore get() {
        return boxStore;
    }

    /**
     * 获取所有数据
     */
    public static <T> List getAllData(Class cls) {
        Box<T> box = boxStore.boxFor(cls);
        List<T> list = new ArrayList<>();
        // Copies into a fresh ArrayList, giving the caller a list it may change freely.
        list.addAll(box.getAll());
        return list;
    }

    //查询
    public static <T> List<T> getListByCondition(Class<T> clazz, Map<Property, Object> propertyObjectMap) {
        // A null or empty map is rejected rather than built into a query with no conditions, which
        // would return every object of the class.
        if (propertyObjectMap == null) {
            throw new NullPointerException("propertyObjectMap is not null and value is not null.");
        }
        if (propertyObjectMap.isEmpty()) {
            throw new IllegalStateException("propertyObjectMap is not empty and value is not empty.");
        }
        List<T> dataList = new ArrayList<T>();
        Box<T> userBox = get().boxFor(clazz);
        QueryBuilder<T> builder = userBox.query();
        // Each entry adds one condition, and QueryBuilder joins them with AND by default, so a
        // result must match every entry.
        for (Map.Entry<Property, Object> stringObjectEntry : propertyObjectMap.entrySet()) {
            // A value is compared by its own type: null matches an unset property, a number or
            // boolean its value, anything else its text.
            Object value = stringObjectEntry.getValue();
            if (value == null) {
                builder.isNull(stringObjectEntry.getKey());
            } else if (value instanceof Number) {
                // Every Number goes through longValue, so a Double 2.7 is compared as 2.
                builder.equal(stringObjectEntry.getKey(), ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                builder.equal(stringObjectEntry.getKey(), (Boolean) value);
            } else {
                builder.equal(stringObjectEntry.getKey(), String.valueOf(stringObjectEntry.getValue()));
            }
        }
        Query<T> query = builder.build();
        dataList.addAll(query.find());
        // Closing releases the query's native resources once the results are copied.
        query.close();
        return dataList;
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        BoxStoreBuilder builder = MyObjectBox.builder();
        // The application context is used so the store keeps a reference that lives as long as the
        // app, not the caller's context.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            throw new NullPointerException("Context may not be null");
        }
        Object appContext;
        try {
            // Any failure of this reflective getApplicationContext call is wrapped in a
            // RuntimeException before androidContext is set.
            appContext = applicationContext.getClass().getMethod("getApplicationContext").invoke(applicationContext);
        } catch (Exception e) {
            throw new RuntimeException("context must be a valid Android Context", e);
        }
        builder.androidContext(appContext);
        File filesDir;
        try {
            Method getFilesDir = applicationContext.getClass().getMethod("getFilesDir");
            filesDir = (File) getFilesDir.invoke(applicationContext);
            if (filesDir == null) {
                // A null files dir gets exactly one more attempt before the checks below give up
                // with IllegalStateException.
                System.err.println("getFilesDir() returned null - retrying once...");
                filesDir = (File) getFilesDir.invoke(applicationContext);
            }
        } catch (Exception e) {
            throw new RuntimeException("Could not init with given Android context (must be sub class of android.content.Context)",
                    e);
        }
        if (filesDir == null) {
            throw new IllegalStateException("Android files dir is null");
        }
        if (!filesDir.exists()) {
            throw new IllegalStateException("Android files dir does not exist");
        }
        // The store lives in an objectbox subfolder made with a single mkdir, which only works
        // because the files dir was checked to exist above.
        File baseDir = new File(filesDir, "objectbox");
        if (!baseDir.exists()) {
            baseDir.mkdir();
            if (!baseDir.exists()) {
                throw new RuntimeException("Could not init Android base dir at " + baseDir.getAbsolutePath());
            }
        }
        if (!baseDir.isDirectory()) {
            throw new RuntimeException("Android base dir is not a dir: " + baseDir.getAbsolutePath());
        }
        builder.baseDirectory(baseDir);
        try {
            boxStore = builder.build();
        } catch (FileCorruptException ex) {
            // Retry once after the database file was reported as corrupt
            builder.usePreviousCommit();
            // The builder now opens the commit before the failing one; if this build fails too,
            // its exception leaves init and boxStore is not set.
            boxStore = builder.build();
        }
    }

    /**
     * Same as boxFor on the shared store but typed by the class parameter, so callers need no
     * cast.
     */
    public static <T> Box<T> on(Class<T> clazz) {
        return get().boxFor(clazz);
    }

    /**
     * 添加数据
     */
    public static <T> void putData(Class<T> clazz, Object t) {
        Box<T> box = boxStore.boxFor(clazz);
        // put inserts when the object's id is 0 and overwrites the stored object with that id
        // otherwise, as AchievementCursor.put shows for Achievement.
        box.put((T) t);
    }

    /**
     * 移除所有数据
     */
    public static <T> void removeAllData(Class cls) {
        Box<T> box = boxStore.boxFor(cls);
        // Clears every object of this one entity type; other entities are untouched.
        box.removeAll();
    }
}
