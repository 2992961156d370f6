/*
 * Holds the application Context that the host app hands in once at start-up; every service and
 * file lookup of the library goes through it.
 */
package common;

import android.content.Context;

public class AppContext {
    private static volatile Context context;

    public static void set(Context context) {
        AppContext.context = context;
    }

    public static Context get() {
        return context;
    }
}
