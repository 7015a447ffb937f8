/*
 * Holds one shared OkHttpClient with connect, read and write timeouts of 20, 60 and 30 seconds;
 * RequestClientFactory creates it lazily using lock and double-checked locking.
 */
package com.obrolor.coloringbook.http;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public final class HttpClientHolder {
    /**
     * Zero-length array used only as the monitor for that creation.
     */
    public static final byte[] lock = new byte[0];
    /**
     * Volatile so a thread that reads a non-null instance also sees its fully built client.
     */
    public static volatile HttpClientHolder instance;

    static {
        // parses the JSON media type once when the class loads
        MediaType.get("application/json; charset=utf-8");
    }

    public OkHttpClient client;

    public HttpClientHolder() {
        this.client = null;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        this.client = builder.build();
    }
}
