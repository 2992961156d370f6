/*
 * NetworkUtil's answers from the device's network state, set through Robolectric's shadows.
 */
package reflow;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import common.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under Robolectric, so the ConnectivityManager and WifiManager reached through AppContext
 * are shadows whose state each test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {
    private ShadowConnectivityManager connectivity;
    private WifiManager wifiManager;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        AppContext.set(app);
        // Clears NetworkUtil's last check time, so no status read by an earlier test is reused;
        // networkStatusIsReusedWithin500Ms shows that a read inside the window returns the earlier
        // answer.
        NetworkUtil.lastCheckTime = 0L;
        connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    @Test
    public void hotspotRules() {
        // Plain Wi-Fi: a universally administered BSSID, unmetered, an ordinary gateway.
        connectWifi("00:1a:2b:3c:4d:5e", "192.168.1.1");
        assertFalse(NetworkUtil.isHotspotOn());

        // Only the BSSID differs from the plain case: its first octet, 0xda, has the locally
        // administered bit set, and the answer turns true.
        connectWifi("da:1a:2b:3c:4d:5e", "192.168.1.1");
        assertTrue(NetworkUtil.isHotspotOn());

        connectWifi("00:1a:2b:3c:4d:5e", "192.168.1.1");
        // The Wi-Fi connection info is plain again, but the active network is now mobile, and that
        // alone makes the answer true.
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "mobile", "LTE", true));
        assertTrue(NetworkUtil.isHotspotOn());

        // The BSSID is plain and Wi-Fi is active again; only the gateway differs from the first
        // case, and the answer is true.
        connectWifi("00:1a:2b:3c:4d:5e", "172.20.10.1");
        assertTrue(NetworkUtil.isHotspotOn());
    }

    @Test
    public void networkStatusIsReusedWithin500Ms() {
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, "wifi", "", true));
        assertEquals(NetworkUtil.NetworkStatus.NETWORK_WIFI, NetworkUtil.getNetworkStatus());
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "mobile", "LTE", true));
        // The network changed just before this call, yet the answer is still WIFI because the call
        // falls inside the 500 ms window after the first read.
        assertEquals(NetworkUtil.NetworkStatus.NETWORK_WIFI, NetworkUtil.getNetworkStatus());
        // Clearing the stamp forces a fresh read, which now sees the mobile network.
        NetworkUtil.lastCheckTime = 0L;
        assertEquals(NetworkUtil.NetworkStatus.NETWORK_MOBILE, NetworkUtil.getNetworkStatus());
        // From type name "mobile" and subtype "LTE", the name comes back upper-cased with the
        // subtype in brackets.
        assertEquals("MOBILE[LTE]", NetworkUtil.getNetworkTypeName());
        assertFalse(NetworkUtil.isWifiActive());
    }

    @Test
    public void wifiConnectedAndActive() {
        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, "wifi", "", true);
        connectivity.setActiveNetworkInfo(wifi);
        assertTrue(NetworkUtil.isWifiActive());
        assertTrue(NetworkUtil.isWifiConnected());

        // Wi-Fi down: the answer falls back to the mobile network.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "wifi", "", false));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "mobile", "LTE", true));
        assertTrue(NetworkUtil.isWifiConnected());
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "mobile", "LTE", false));
        // With both per-type entries down the answer is false, even though the active network set
        // at the top is still a connected Wi-Fi one.
        assertFalse(NetworkUtil.isWifiConnected());
    }

    @Test
    public void noConnectionAnswers() {
        // A null active network stands for no connection, so the status is NONE, the type name is
        // UNKNOWN and Wi-Fi is not active.
        connectivity.setActiveNetworkInfo(null);
        assertEquals(NetworkUtil.NetworkStatus.NETWORK_NONE, NetworkUtil.getNetworkStatus());
        assertEquals("UNKNOWN", NetworkUtil.getNetworkTypeName());
        assertFalse(NetworkUtil.isWifiActive());

        // Without a Wi-Fi manager no rule is tried, even on a hotspot's network.
        connectWifi("da:1a:2b:3c:4d:5e", "192.168.43.1");
        assertFalse(NetworkUtil.checkHotspot(null));
    }

    /**
     * Makes the shadow WifiManager report a connected network with the given BSSID and gateway,
     * then marks Wi-Fi as the active network; network id 1 is set because WifiProvider treats -1
     * as not connected.
     */
    private void connectWifi(String bssid, String gateway) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setBSSID(bssid);
        shadowOf(wifiManager).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        String[] octets = gateway.split("\\.");
        for (int i = 3; i >= 0; i--) {
            dhcp.gateway = (dhcp.gateway << 8) | Integer.parseInt(octets[i]);
        }
        shadowOf(wifiManager).setDhcpInfo(dhcp);
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, "wifi", "", true));
    }

    /**
     * The connected flag chooses both the CONNECTED or DISCONNECTED state and the connected bit;
     * the names are set by reflection because newInstance takes none.
     */
    private static NetworkInfo network(int type, String typeName, String subtypeName, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        ReflectionHelpers.setField(info, "mSubtypeName", subtypeName);
        return info;
    }
}
