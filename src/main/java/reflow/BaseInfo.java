/*
 * The device's network situation at one moment: the kind of connection and whether traffic goes
 * through a phone hotspot. Each value carries the number written into reflow records.
 */
package reflow;

public class BaseInfo {
    private final ConnectionType connectionType;
    private final traffic_stat trafficStat;

    public BaseInfo(ConnectionType connectionType, traffic_stat trafficStat) {
        this.connectionType = connectionType;
        this.trafficStat = trafficStat;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public traffic_stat getTrafficStat() {
        return trafficStat;
    }

    public enum ConnectionType {
        NONE(0), MOBILE(1), WIFI(2);

        private final int value;

        ConnectionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum traffic_stat {
        NORMAL(0), HOTSPOT(1);

        private final int value;

        traffic_stat(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
