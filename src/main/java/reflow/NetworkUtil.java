/*
 * Answers connectivity questions from Android system services: whether the device sits on a phone
 * hotspot, the active network's type name, a cached none/mobile/wifi status, and whether Wi-Fi is
 * connected or active. The Context-taking variants ignore their argument and fetch services
 * through SystemUtil, and the no-argument forms pass AppContext. Every query swallows exceptions
 * and falls back to a negative answer. Only getNetworkStatus keeps state: its last result and the
 * time of that result, held in two volatile fields.
 */
package reflow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import common.AppContext;
import common.Checks;
import common.Logger;
import common.SystemUtil;
import common.WifiProvider;
import common.WifiSnapshot;

public class NetworkUtil {
    /**
     * Last result of getNetworkStatus, returned unchanged to calls made within 500 ms of
     * lastCheckTime.
     */
    public static volatile NetworkStatus currentStatus = NetworkStatus.NETWORK_NONE;
    /**
     * Starts at 0, so the first call queries the system rather than returning the cache.
     */
    public static volatile long lastCheckTime = 0L;

    public static boolean isHotspotOn() {
        return isHotspotOn(AppContext.get());
    }

    /**
     * 判断是否处于热点
     *
     * @param context 未使用
     * @return 是否处于热点
     */
    @Deprecated
    public static boolean isHotspotOn(Context context) {
        return checkHotspot((WifiManager) SystemUtil.getSystemService(Context.WIFI_SERVICE));
    }

    /**
     * 依次按 BSSID 规则、当前网络是否计费、网关地址判断是否连接在手机热点上
     *
     * @param wifiManager
     * @return 任一规则命中即为热点
     */
    @Deprecated
    @SuppressLint("MissingPermission")
    public static boolean checkHotspot(WifiManager wifiManager) {
        // No Wi-Fi manager means no hotspot, and the other services are not consulted.
        if (wifiManager == null) {
            return false;
        }

        boolean googleHotspot = false;
        boolean wifiMeteredEnable = false;
        boolean oppoHotspot = false;
        try {
            WifiSnapshot connectedWifi = WifiProvider.getConnectedWifi();
            // The BSSID and metered rules need a connected Wi-Fi snapshot; without one, only the
            // gateway rule below is tried.
            if (null != connectedWifi) {
                String bssid = connectedWifi.getBssid();
                // MAC地址第二位属于本地管理地址时视为热点
                if (null != bssid && bssid.length() == 17) {
                    // A 17-character BSSID is six colon-separated hex pairs, and the second
                    // character is the low digit of the first octet. Every listed digit has the
                    // locally administered bit (0x2) set, so "02:..." or "da:..." match and
                    // "00:..." does not.
                    char ch = bssid.charAt(1);
                    if ("2367abefABEF".contains(String.valueOf(ch))) {
                        googleHotspot = true;
                    }
                }

                // The rules short-circuit: the metered check runs only when the BSSID rule missed,
                // and the gateway check only when both earlier rules missed.
                if (!googleHotspot) {
                    ConnectivityManager connectivityManager =
                            (ConnectivityManager) SystemUtil.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) {
                        wifiMeteredEnable = connectivityManager.isActiveNetworkMetered();
                    }
                }
            }

            if (!googleHotspot && !wifiMeteredEnable) {
                // 常见的热点网关地址
                DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                if (dhcpInfo != null) {
                    // The DHCP gateway int is rendered as a dotted address so it can be compared
                    // with the two literal gateways.
                    String gateway = Formatter.formatIpAddress(dhcpInfo.gateway);
                    if ("192.168.43.1".equals(gateway) || "172.20.10.1".equals(gateway)) {
                        oppoHotspot = true;
                    }
                }
            }
        } catch (Throwable t) {
            // A failure keeps any flag set before the throw, so a rule that already hit still
            // counts.
            if (Logger.isDebugEnabled()) {
                Logger.error("NetworkUtil", "mobile hotspot error.", t);
            }
        }
        
        if (Logger.isDebugEnabled()) {
            StringBuilder builder = new StringBuilder();
            builder.append("mobile hotspot: ");
            builder.append("google[").append(googleHotspot).append("], ");
            builder.append("wifiMetered[").append(wifiMeteredEnable).append("], ");
            builder.append("oppo[").append(oppoHotspot).append("]");
            Logger.debug("NetworkUtil", builder.toString());
        }
        return googleHotspot || wifiMeteredEnable || oppoHotspot;
    }

    public static String getNetworkTypeName() {
        return getNetworkTypeName(AppContext.get());
    }

    @Deprecated
    @SuppressLint("MissingPermission")
    public static String getNetworkTypeName(Context context) {
        String type = "UNKNOWN";
        try {
            ConnectivityManager manager = (ConnectivityManager) SystemUtil.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info != null) {
                // Builds the upper-cased type name with the subtype name in brackets. A missing
                // service, no active network or any exception leaves UNKNOWN.
                type = (info.getTypeName().toUpperCase() + "[" + info.getSubtypeName() + "]");
            }
        } catch (Throwable t) {
        }
        return type;
    }

    public static NetworkStatus getNetworkStatus() {
        return getNetworkStatus(AppContext.get());
    }

    @Deprecated
    @SuppressLint("MissingPermission")
    public static NetworkStatus getNetworkStatus(Context context) {
        // Example: calls at t=1000 and t=1400 ms share one result, and a call at t=1600 queries
        // again. Math.abs also reuses the cache if the clock steps back by less than 500 ms.
        final long current = System.currentTimeMillis();
        // 500ms 内复用上次结果
        if (Math.abs(current - lastCheckTime) < 500) {
            return currentStatus;
        }

        // The time is stamped before the query, so calls that arrive while the query runs get the
        // previous status.
        lastCheckTime = current;
        NetworkStatus status = NetworkStatus.NETWORK_NONE;
        try {
            ConnectivityManager manager = (ConnectivityManager) SystemUtil.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                // Only metering decides the kind: any connected metered network counts as MOBILE
                // and any unmetered one as WIFI.
                status = manager.isActiveNetworkMetered() ? NetworkStatus.NETWORK_MOBILE : NetworkStatus.NETWORK_WIFI;
            }
        } catch (Throwable t) {
            if (Logger.isDebugEnabled()) {
                Logger.error("NetworkUtil", "getNetworkStatus error.", t);
            }
        }
        // Failures also land here as NETWORK_NONE, overwriting the cached value.
        currentStatus = status;
        return currentStatus;
    }

    /**
     * Wifi 已连接，或 Wifi 未连接时移动网络已连接
     */
    @SuppressLint("MissingPermission")
    public static boolean isWifiConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) SystemUtil.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Checks.isNull(connMgr)) {
            return false;
        }

        try {
            final NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            final NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // When the Wi-Fi NetworkInfo is null the result is false, even if mobile data is
            // connected.
            if (wifiInfo != null) {
                boolean isConnected = wifiInfo.isConnected();
                if (!isConnected && mobileInfo != null) {
                    isConnected = mobileInfo.isConnected();
                }
                return isConnected;
            }
        } catch (Throwable throwable) {
        }

        return false;
    }

    @SuppressLint("MissingPermission")
    public static boolean isWifiActive() {
        try {
            ConnectivityManager cm = (ConnectivityManager) SystemUtil.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null ConnectivityManager throws here and is caught, which yields false.
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            }
        } catch (Throwable t) {
        }
        return false;
    }

    public enum NetworkStatus {
        NETWORK_NONE,
        NETWORK_MOBILE,
        NETWORK_WIFI;
    }
}
