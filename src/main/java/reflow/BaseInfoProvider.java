/*
 * Reads a fresh BaseInfo on each call through NetworkUtil: the connection type from
 * getNetworkStatus and the traffic state from isHotspotOn.
 */
package reflow;

public class BaseInfoProvider {
    private static final BaseInfoProvider INSTANCE = new BaseInfoProvider();

    public static BaseInfoProvider getInstance() {
        return INSTANCE;
    }

    public BaseInfo getBaseInfo() {
        BaseInfo.ConnectionType type;
        switch (NetworkUtil.getNetworkStatus()) {
            case NETWORK_WIFI:
                type = BaseInfo.ConnectionType.WIFI;
                break;
            case NETWORK_MOBILE:
                type = BaseInfo.ConnectionType.MOBILE;
                break;
            default:
                type = BaseInfo.ConnectionType.NONE;
        }
        BaseInfo.traffic_stat traffic = NetworkUtil.isHotspotOn() ? BaseInfo.traffic_stat.HOTSPOT : BaseInfo.traffic_stat.NORMAL;
        return new BaseInfo(type, traffic);
    }
}
