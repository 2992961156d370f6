/*
 * Switches read from the app's SharedPreferences file PREFS_NAME; a switch that was never set reads
 * as false.
 */
package common;

import android.content.Context;

public class ConfigStore {
    public static final String PREFS_NAME = "reflow_config";
    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return AppContext.get().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
