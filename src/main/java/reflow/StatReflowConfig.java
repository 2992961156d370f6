/*
 * Configures the reflow channel named "Stat". Each header line is a tab-prefixed tag followed by a
 * timestamped record of connection, location and traffic state. Payload bytes are encoded the same
 * way as in GnssTrackReflowConfig. Building a header also logs it and writes a system description
 * through LogWriter. Its limits are looser than the defaults: a 20-minute interval, up to five
 * files and 100 MiB of space.
 */
package reflow;

import common.Checks;
import common.DateFormats;
import common.EmptyArrays;
import common.LogWriter;
import common.Logger;
import common.Reporter;
import common.StatSwitch;
import common.TraceLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StatReflowConfig extends ReflowConfig {
    /**
     * Static, so every instance formats through this one object; date below is a per-instance Date
     * whose time getStatRecord resets on each call.
     */
    public static SimpleDateFormat dateFormat = DateFormats.create("yyyyMMdd-HHmmss");
    public final Date date = new Date();

    @Override
    public boolean isReflowEnabled() {
        return StatSwitch.getInstance().isEnabled();
    }

    @Override
    public boolean isAutoUpload() {
        return true;
    }

    @Override
    public String getHeader() {
        // Example shape: 1<TAB>Stat,yyyyMMdd-HHmmss,<connection>,<location state>,<location
        // source>,<traffic>.
        String head = getStatHeaderTag() + "Stat," + getStatRecord();
        // Logging runs after head is built, so a failure there is only traced and the header is
        // still returned.
        try {
            Logger.info("ReflowStatisticsLogConfig", "head:" + head);
            LogWriter.getInstance().write("SYSTEM", SystemInfo.describe());
        } catch (Throwable t) {
            if (TraceLog.isEnabled()) {
                TraceLog.error("ReflowStatisticsLogConfig", "insertBufferHeaderEveryTime error.", t);
            }
        }
        return head;
    }

    public String getStatHeaderTag() {
        return "1\t";
    }

    public String getStatRecord() {
        BaseInfo info = BaseInfoProvider.getInstance().getBaseInfo();
        BaseInfo.ConnectionType connectionType = info.getConnectionType();
        BaseInfo.traffic_stat traffic = info.getTrafficStat();
        // The reused Date is reset before formatting; otherwise every record would carry the
        // instance's creation time.
        date.setTime(System.currentTimeMillis());
        // Location state comes before source, the reverse of the order in GnssTrackReflowConfig's
        // header.
        return dateFormat.format(date) +
                "," + connectionType.getValue() +
                "," + LocationStatus.getState() +
                "," + LocationStatus.getSource() +
                "," + traffic.getValue();
    }

    @Override
    public byte[] process(final byte[] data) {
        byte[] aesData = DataEncoder.getInstance().encode(data, true);
        // Only encoding happens here; a result that Checks.isEmptyArray reports empty becomes
        // EmptyArrays.BYTES.
        return Checks.isEmptyArray(aesData) ? EmptyArrays.BYTES : aesData;
    }

    @Override
    public long getIntervalMillis() {
        // 1,200,000 ms (20 minutes), computed in int.
        return 20 * 60 * 1000;
    }

    @Override
    public long getMaxAgeMillis() {
        // 86,400,000 ms (one day).
        return 24 * 60 * 60 * 1000L;
    }

    @Override
    public String getName() {
        return "Stat";
    }

    @Override
    public NetworkType getNetworkType() {
        return NetworkType.MobileAndWifi;
    }

    @Override
    public long[] getDataSizeRange() {
        return new long[]{100 * 1024, 100 * 1024 * 1024};
    }

    @Override
    public long[] getFileSizeRange() {
        // The upper bound is 5 × 100 MiB = 524,288,000 bytes, which still fits in int.
        return new long[]{10 * 1024 * 1024, 5 * 100 * 1024 * 1024};
    }

    @Override
    public String getUploadUrl() {
        return "https://upload.example/backflow/trajectory_uni";
    }

    @Override
    public String getSeparator() {
        return "$";
    }

    @Override
    public int getBufferSize() {
        return 50 * 1024;
    }

    @Override
    public long getMaxSpace() { // 100M
        // 104,857,600 bytes, computed as int and widened to long on return.
        return 100 * 1024 * 1024;
    }

    @Override
    public long getMaxCacheSize() {
        return 50 * 1024 * 1024L;
    }

    @Override
    public int getMaxFileCount() {
        // Allows five files, against the base default of one.
        return 5;
    }

    @Override
    public long getMinBatchSize() {
        return 100 * 1024L;
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public String getStoragePrefix() {
        return super.getStoragePrefix();
    }

    @Override
    public String getBaseInfo() {
        return super.getBaseInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public String getCacheDir() {
        return super.getCacheDir();
    }

    @Override
    public void logStatus(ReflowStats stats) {
        super.logStatus(stats);
    }

    @Override
    public boolean isAllowed(String methodName) {
        return super.isAllowed(methodName);
    }

    @Override
    public Reporter getReporter() {
        return super.getReporter();
    }

    @Override
    public List<String> getFileList() {
        return super.getFileList();
    }

    @Override
    public int getRetryIntervalMs() {
        return super.getRetryIntervalMs();
    }

    @Override
    public String getDataDir() {
        return super.getDataDir();
    }

    @Override
    public long getMaxTotalSize() {
        return super.getMaxTotalSize();
    }

    @Override
    public ConnectionState getOnlineState() {
        return ConnectionState.OnLine;
    }
}
