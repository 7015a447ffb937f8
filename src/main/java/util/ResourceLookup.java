/*
 * Looks up a resource id by type and name within the app's own package, through
 * Resources.getIdentifier, which returns 0 when nothing matches.
 */
package util;

import android.content.Context;

/**
 * Resource ids by type and name; 0 when there is none.
 */
public final class ResourceLookup {
    private ResourceLookup() {
    }

    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
