/*
 * Text forms shared by the channels' lines: the data directory name, the network field and the
 * base info fields.
 */
package reflow;

import common.SystemUtil;

import java.util.Locale;

public class ReflowFormat {
    public static String toDataDir(String name) {
        return name.toLowerCase(Locale.US);
    }

    /**
     * One comma-free field, <traffic>_<connection>, for example 0_2 for plain Wi-Fi.
     */
    public static String formatNetwork(BaseInfo.traffic_stat traffic, BaseInfo.ConnectionType type) {
        return traffic.getValue() + "_" + type.getValue();
    }

    /**
     * dataDir,appVersion,deviceId,network
     */
    public static String formatBaseInfo(BaseInfo info, String dataDir) {
        return dataDir + "," + SystemUtil.getAppVersion() + "," + SystemUtil.getDeviceId()
                + "," + formatNetwork(info.getTrafficStat(), info.getConnectionType());
    }
}
