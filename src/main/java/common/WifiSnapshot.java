/*
 * One reading of the connected Wi-Fi network.
 */
package common;

public class WifiSnapshot {
    private final String bssid;

    public WifiSnapshot(String bssid) {
        this.bssid = bssid;
    }

    public String getBssid() {
        return bssid;
    }
}
