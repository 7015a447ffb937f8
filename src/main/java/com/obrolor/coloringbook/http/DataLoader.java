/*
 * Holds the settings for one downloadable data set (its data class, success event name, loader
 * method name, cache file name and config key) plus a callback that handles the download result.
 * On success the callback checks that the body parses as JSON, writes it to the cache file, then
 * asks the registry singleton to parse and install it, posting the success event only when that
 * returns true. On any failure, whether of the request or of a step after it, it queues the loader
 * the registry holds under the same class name for a retry and posts a failure event with the
 * config key and message.
 */
package com.obrolor.coloringbook.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrolor.coloringbook.item.DataResponseEvent;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

import app.util.AppUtils;
import app.util.AssetUtils;

public final class DataLoader {
    public Class<?> dataClass;
    public String eventName;
    public String loaderMethod;
    public String fileName;
    public String configKey;
    public Context context;
    public RequestClientFactory.StringCallback callback;

    public DataLoader() {
    }

    /**
     * Builds a LoaderCallback bound to this loader; the no-argument constructor leaves callback
     * and every other field null, and neither constructor sets context, which the registry
     * assigns.
     */
    public DataLoader(Class<?> clazz, String event, String method, String file, String config) {
        this.dataClass = clazz;
        this.eventName = event;
        this.loaderMethod = method;
        this.fileName = file;
        this.configKey = config;
        this.callback = new LoaderCallback();
    }

    /**
     * An inner, non-static class, so it reads the outer loader's fields when each method runs, not
     * when it is created.
     */
    public final class LoaderCallback implements RequestClientFactory.StringCallback {
        @Override
        public void failed(int returnCode, String errorMessage) {
            DataLoaderRegistry registry = DataLoaderRegistry.getInstance();
            String targetName = dataClass.getCanonicalName();
            LinkedHashMap loaders = registry.registry;
            // put the registered loader into the pending queue
            if (loaders != null && loaders.containsKey(targetName)) {
                registry.pendingQueue.add((DataLoader) loaders.get(targetName));
            }
            EventBus.getDefault().post(new DataResponseEvent("com.receive.data.fail", configKey, errorMessage, false, dataClass.getCanonicalName()));
        }

        @Override
        public void success(String resultBody) {
            final String targetName = dataClass.getCanonicalName();
            try {
                // Check JSON
                JSON.parse(resultBody);

                AssetUtils.writeFile(context, fileName, resultBody);

                // A false result with no exception posts neither the success event nor the failure
                // event.
                if (DataLoaderRegistry.getInstance().parseAndInit(targetName, fileName)) {
                    EventBus.getDefault().post(new DataResponseEvent(eventName, targetName));
                }
            } catch (Exception e) {
                e.printStackTrace();
                JSONObject event = new JSONObject();
                event.put("target", dataClass.getCanonicalName());
                event.put("datName", fileName);
                event.put("message", e.getMessage());
                AppUtils.logEventWithParam(context, "unexpected", event.toString());
                DataLoaderRegistry registry = DataLoaderRegistry.getInstance();
                String failedName = dataClass.getCanonicalName();
                LinkedHashMap loaders = registry.registry;
                // put the registered loader into the pending queue
                if (loaders != null && loaders.containsKey(failedName)) {
                    registry.pendingQueue.add((DataLoader) loaders.get(failedName));
                }
                EventBus.getDefault().post(new DataResponseEvent("com.receive.data.fail", configKey, e.getMessage(), false, dataClass.getCanonicalName()));
            }
        }
    }
}
