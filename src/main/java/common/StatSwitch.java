/*
 * The Stat channel's switch, kept in ConfigStore under its own key beside the GT channel's.
 */
package common;

public class StatSwitch {
    private static final StatSwitch INSTANCE = new StatSwitch();

    public static StatSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return ConfigStore.getInstance().getBoolean("enable_reflow_stat");
    }
}
