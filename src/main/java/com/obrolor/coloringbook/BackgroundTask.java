/*
 * Calls each data loader's request method by reflection. It looks up the RequestClientFactory
 * method that a loader names and passes the loader's callback to it.
 */
package com.obrolor.coloringbook;

import com.obrolor.coloringbook.http.DataLoader;
import com.obrolor.coloringbook.http.DataLoaderRegistry;
import com.obrolor.coloringbook.http.RequestClientFactory;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Type 0 runs every registered data loader. Any other type does nothing.
 */
public final class BackgroundTask implements Runnable {
    public final int type;

    public BackgroundTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                {
                    // The registry is a LinkedHashMap, so loaders run in the order they were
                    // registered.
                    LinkedHashMap tasks = DataLoaderRegistry.getInstance().registry;
                    // One try spans the whole loop, so the first loader whose method is missing or
                    // throws stops every loader after it; the error is only printed.
                    try {
                        Iterator iterator = tasks.keySet().iterator();
                        while (iterator.hasNext()) {
                            // invoke gets a Class object as its receiver; for a static method the
                            // receiver is ignored.
                            Class<RequestClientFactory> clazzType = RequestClientFactory.class;
                            DataLoader dataLoader = (DataLoader) tasks.get((String) iterator.next());
                            // Each registered loader names a static RequestClientFactory method taking its callback
                            clazzType.getMethod(dataLoader.loaderMethod, RequestClientFactory.StringCallback.class)
                                    .invoke(RequestClientFactory.class, dataLoader.callback);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            default:
                return;
        }
    }
}
