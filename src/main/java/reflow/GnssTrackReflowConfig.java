/*
 * Configures the reflow channel named "GT", which tags its lines with gnss and trackid: whether it
 * runs, how records are framed, how buffered bytes are encoded, and the timing, size and network
 * limits the reflow machinery reads. getHeader and getBaseInfo build text lines from location
 * status, the data directory and base info. process encodes payload bytes before they are stored
 * or sent. Most other settings are fixed literals or defer to ReflowConfig defaults.
 */
package reflow;

import common.Checks;
import common.ConfigStore;
import common.DateFormats;
import common.EmptyArrays;
import common.Reporter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GnssTrackReflowConfig extends ReflowConfig {
    /**
     * Per-instance formats used by getHeader and getBaseInfo: a short HHmmss clock time and a full
     * yyyyMMdd-HHmmss stamp.
     */
    public SimpleDateFormat timeFormat = DateFormats.create("HHmmss");
    public SimpleDateFormat fullTimeFormat = DateFormats.create("yyyyMMdd-HHmmss");

    @Override
    public boolean isReflowEnabled() {
        // Read from ConfigStore on every call, so a changed flag takes effect without rebuilding
        // this config.
        return ConfigStore.getInstance().getBoolean("enable_reflow_gnss_track");
    }

    @Override
    public boolean isAutoUpload() {
        return true;
    }

    @Override
    public String getHeader() {
        // Produces a line of the form HHmmss,trackid,<data dir>,loc_<source>,<state>, stamped with
        // the current time.
        return timeFormat.format(new Date()) + ",trackid," + getDataDir() + ",loc_" + LocationStatus.getSource() + "," + LocationStatus.getState();
    }

    @Override
    public String getBaseInfo() {
        BaseInfo baseInfoRaw = BaseInfoProvider.getInstance().getBaseInfo();
        // One Date feeds both formats, so the full stamp and the short time in the line describe
        // the same instant.
        final Date date = new Date();
        final String timeString = fullTimeFormat.format(date);
        final String netString = ReflowFormat.formatNetwork(baseInfoRaw.getTrafficStat(), baseInfoRaw.getConnectionType());
        final String dataDir = getDataDir();
        final String sep = getSeparator();
        // Two segments joined by the "&#" separator: fullStamp,network,gnss,dataDir,a and then
        // HHmmss,baseInfo,<formatted base info>.
        return timeString + "," + netString + "," + "gnss" + "," + dataDir + ",a" + sep + timeFormat.format(date) + "," + "baseInfo," + ReflowFormat.formatBaseInfo(baseInfoRaw, getDataDir());
    }

    @Override
    public byte[] process(byte[] data) {
        data = DataEncoder.getInstance().encode(data, true);
        // When Checks.isEmptyArray reports the encoded result empty, the shared EmptyArrays.BYTES
        // instance is returned in its place.
        return Checks.isEmptyArray(data) ? EmptyArrays.BYTES : data;
    }

    @Override
    public long getIntervalMillis() {
        // Flush interval of 5 s (5 × 1000 = 5000 ms).
        return 5 * 1000;
    }

    @Override
    public long getMaxAgeMillis() {
        // Three days: 3 × 24 × 60 × 60 = 259,200 s, and multiplying by 1000L gives 259,200,000 ms
        // as a long.
        return 3 * 24 * 60 * 60 * 1000L;
    }

    @Override
    public String getName() {
        return "GT";
    }

    @Override
    public NetworkType getNetworkType() {
        return NetworkType.MobileAndWifi;
    }

    @Override
    public long[] getDataSizeRange() {
        // The [min, max] pair is 100 KiB (102,400 bytes) and 50 MiB (52,428,800 bytes).
        return new long[]{100 * 1024, 50 * 1024 * 1024};
    }

    @Override
    public long[] getFileSizeRange() {
        // The [min, max] pair is 10 MiB and 100 MiB; both products stay within int range before
        // widening to long.
        return new long[]{10 * 1024 * 1024, 100 * 1024 * 1024};
    }

    @Override
    public String getUploadUrl() {
        return "https://upload.example/backflow/trajectory";
    }

    @Override
    public String getSeparator() {
        return "&#";
    }

    @Override
    public int getBufferSize() {
        return 40 * 1024;
    }

    @Override
    public long getMaxCacheSize() {
        return 50 * 1024 * 1024L;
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
    public int getMaxFileCount() {
        return super.getMaxFileCount();
    }

    @Override
    public String getDataDir() {
        return super.getDataDir();
    }

    @Override
    public long getMaxSpace() {
        return super.getMaxSpace();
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
