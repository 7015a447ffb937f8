/*
 * Builds the data-server URLs and starts asynchronous GET requests through the shared
 * OkHttpClient. The two hosts come from system properties, falling back to defaults, and the
 * static block joins them with "/" into the base and config URLs. Each get overload creates the
 * HttpClientHolder on first use and enqueues a request, wrapping text callbacks in
 * StringResponseHandler and image callbacks in ImageResponseHandler; results arrive later on
 * OkHttp's worker threads.
 */
package com.obrolor.coloringbook.http;

import okhttp3.Request;

public class RequestClientFactory {
    private static final boolean BuildPro = false;
    private static final String _ID = "10";
    public static String _D;

    // The data server's two hosts: a setting (system properties), the given hosts by default.
    private static final String CDN_HOST = System.getProperty("coloringbook.cdn", "https://cdn.app.example");
    private static final String STORAGE_HOST = System.getProperty("coloringbook.storage", "https://storage.app.example");

    public static final String CDN_BASE;
    public static final String CDN_URL;

    private static final String URL_MAIN_BANNER;
    private static final String URL_MAIN_LIST;
    public static final String URL_MORE;
    private static final String URL_CONFIG;

    static {
        CDN_BASE = create(new String[]{CDN_HOST, "op_dev"});
        _D = STORAGE_HOST + "/op_dev";
        CDN_URL = create(new String[]{CDN_BASE, "10"});
        _D = create(new String[]{_D, "10"});

        URL_MAIN_BANNER = create(new String[]{_D, "cfg", "banner.json"});
        URL_MAIN_LIST = create(new String[]{_D, "cfg", "all_v3.json"});
        URL_CONFIG = create(new String[]{_D, "cfg", "config.json"});
        URL_MORE = create(new String[]{STORAGE_HOST + "/op_dev", "more.json"});
    }

    /**
     * Appends each part followed by "/" and then drops the final slash, e.g. {"a","b"} gives
     * "a/b/" trimmed to "a/b". Parts are not trimmed, so a part ending in "/" gives a double
     * slash, and an empty array makes the end index -1, which throws.
     */
    private static String create(String[] paths) {
        StringBuilder sb = new StringBuilder();
        for (String pth : paths) {
            sb.append(pth).append("/");
        }
        return sb.subSequence(0, sb.length() - 1).toString();
    }

    /**
     * For id "42" this gives CDN_URL + "/items/42/cover.jpg"; getData differs only in the last
     * segment.
     */
    public static String getCover(String id) {
        return create(new String[]{CDN_URL, "items", id, "cover.jpg"});
    }

    public static String getData(String id) {
        return create(new String[]{CDN_URL, "items", id, "data.zip"});
    }

    public static String getImages(String pth) {
        return create(new String[]{CDN_URL, pth});
    }

    public static String getBaseImages(String pth) {
        return create(new String[]{CDN_BASE, pth});
    }

    public interface StringCallback {
        void success(String body);

        void failed(int code, String message);
    }

    /**
     * Has no methods; ImageResponseHandler casts any instance to GameActivity.ImageTarget to use
     * it.
     */
    public interface ImageCallback {

    }

    public static void loadPaintData(String url, ImageCallback callback) {
        get(url, callback);
    }

    /**
     * A URL that OkHttp cannot parse makes url() throw; the exception is only printed, so the
     * callback is never invoked.
     */
    public static void get(String url, ImageCallback callback) {
        try {
            if (HttpClientHolder.instance == null) {
                synchronized (HttpClientHolder.lock) {
                    if (HttpClientHolder.instance == null) {
                        HttpClientHolder.instance = new HttpClientHolder();
                    }
                }
            }
            HttpClientHolder holder = HttpClientHolder.instance;
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.method("GET", null);
            requestBuilder.url(url);
            Request request = requestBuilder.build();
            holder.client.newCall(request).enqueue(new ImageResponseHandler(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void listMainBanner(StringCallback callback) {
        get(URL_MAIN_BANNER, callback);
    }

    public static void listCategories(StringCallback callback) {
        get(URL_MAIN_LIST, callback);
    }

    public static void getConfig(StringCallback callback) {
        get(URL_CONFIG, callback);
    }

    /**
     * Same as the image overload, but the body is delivered as one string through
     * StringResponseHandler; a bad URL likewise leaves the callback uncalled.
     */
    public static void get(String url, StringCallback callback) {
        try {
            if (HttpClientHolder.instance == null) {
                synchronized (HttpClientHolder.lock) {
                    if (HttpClientHolder.instance == null) {
                        HttpClientHolder.instance = new HttpClientHolder();
                    }
                }
            }
            HttpClientHolder holder = HttpClientHolder.instance;
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.method("GET", null);
            requestBuilder.url(url);
            Request request = requestBuilder.build();
            holder.client.newCall(request).enqueue(new StringResponseHandler(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
