/*
 * A static, unsynchronized slot for the application Context; it stays null until something assigns
 * it.
 */
package core;

import android.content.Context;

/**
 * The application context, published at application start for code that has no Context.
 */
public final class AppContextHolder {
    public static Context context;

    private AppContextHolder() {
    }
}
