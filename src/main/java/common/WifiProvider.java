/*
 * Reads the Wi-Fi network the device is connected to from WifiManager's connection info.
 */
package common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiProvider {
    /**
     * @return the connected network, or null when Wi-Fi is off or not connected
     */
    public static WifiSnapshot getConnectedWifi() {
        WifiManager manager = (WifiManager) SystemUtil.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        if (info == null || info.getNetworkId() == -1) {
            return null;
        }
        return new WifiSnapshot(info.getBSSID());
    }
}
