/*
 * Base settings for one reflow channel. Subclasses supply a name, encoding, timing, size ranges,
 * network limits and upload target, and this class derives the storage prefix, cache directory and
 * data directory from the name. Derived strings and the reporter are computed on first use and
 * cached in public fields, and an empty field counts as not yet computed. The overridable defaults
 * keep the channel disabled, not auto-uploading and limited to one file.
 */
package reflow;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import common.AppContext;
import common.Checks;
import common.FileUtil;
import common.Logger;
import common.Reporter;
import common.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ReflowConfig {
    /**
     * Returned directly by getFileList, so callers receive this live list rather than a copy.
     */
    public List<String> fileList = new ArrayList<>();
    public String dataDirName;
    public String cacheDirPath;
    public volatile String prefixName;
    public Reporter reporter = null;

    public boolean isEnabled() {
        return false;
    }

    /**
     * 文件存储时前缀，规则为: Name_Version，按需追加后缀
     *
     * @return 文件存储前缀
     */
    public String getStoragePrefix() {
        // Example: name GT with app version abcdefghij (10 chars) keeps the last 8 chars and gives
        // GT_cdefghij, then appends _<device id> while isSuffixed is true. A null or shorter
        // version gives GT_default_<device id>.
        if (Checks.isEmpty(prefixName)) {
            String version = SystemUtil.getAppVersion();
            if (version != null && (version.length() >= 8)) {
                version = version.substring(version.length() - 8);
            } else {
                version = "default";
            }
            String prefix = getName() + "_" + version;
            prefixName = isSuffixed() ? prefix + "_" + SystemUtil.getDeviceId() : prefix;
        }
        return prefixName;
    }

    /**
     * 自定义文件header
     */
    public String getHeader() {
        return "";
    }

    /**
     * 自定义BaseInfo
     */
    public String getBaseInfo() {
        return "";
    }

    /**
     * 是否开启自回流
     */
    public abstract boolean isReflowEnabled();

    /**
     * 是否自动上传
     */
    public boolean isAutoUpload() {
        return false;
    }

    public void onStart() {

    }

    /**
     * 文件存储前缀是否追加后缀
     */
    public boolean isSuffixed() {
        return true;
    }

    /**
     * 文件cache路径
     */
    public String getCacheDir() {
        if (Checks.isEmpty(cacheDirPath)) {
            // Built once as the absolute path of the txCdRf app directory followed by /<name>, for
            // example .../GT for the "GT" config.
            cacheDirPath = FileUtil.getDir(AppContext.get(), "txCdRf").getAbsolutePath()
                    + "/" + getName();
        }
        return cacheDirPath;
    }

    public void logStatus(ReflowStats stats) {
        // Writes one Reflow record: the config name, then the ReflowStats summary.
        Logger.record("Reflow", getName() + ", " + stats.toString());
    }

    public void onReceived(@NonNull final byte[] data, boolean reliable, String id) {}

    public boolean isAllowed(String methodName) {
        return true;
    }

    public abstract byte[] process(final byte[] data);

    public abstract long getIntervalMillis();

    public abstract long getMaxAgeMillis();

    public Reporter getReporter() {
        // Created lazily; every later call returns the same ReflowReporter unless the field is
        // replaced.
        if (reporter == null) {
            reporter = new ReflowReporter();
        }
        return reporter;
    }

    public List<String> getFileList() {
        return fileList;
    }

    public abstract int getBufferSize();

    public int getRetryIntervalMs() {
        return 1000;
    }

    public abstract long getMaxCacheSize();

    public int getMaxFileCount() {
        return 1;
    }

    public abstract long getMinBatchSize();

    /**
     * Separator placed in the base info line
     */
    public abstract String getSeparator();

    /**
     * 由名称生成的数据目录名
     */
    public String getDataDir() {
        if (Checks.isEmpty(dataDirName)) {
            // Cached after the first non-empty result of ReflowFormat.toDataDir, while subclass
            // header and base-info methods read it on every call.
            dataDirName = ReflowFormat.toDataDir(getName());
        }
        return dataDirName;
    }

    /**
     * 配置名，用于文件路径与前缀
     */
    public abstract String getName();

    public long getMaxSpace() {
        // Default of 50 MiB (52,428,800 bytes).
        return 50 * 1024 * 1024L;
    }

    /**
     * 网络条件限制
     */
    public abstract NetworkType getNetworkType();

    /**
     * 数据区间范围 [min, max]
     */
    @Size(min = 2, max = 2)
    public abstract long[] getDataSizeRange();

    /**
     * 文件大小区间范围 [min, max]
     */
    @Size(min = 2, max = 2)
    public abstract long[] getFileSizeRange();

    public long getMaxTotalSize() {
        // 100 GiB is 107,374,182,400 bytes. The L on the third factor moves the product into long
        // before it passes the int maximum of 2,147,483,647.
        return 100 * 1024 * 1024L * 1024;
    }

    public abstract ConnectionState getOnlineState();

    /**
     * 上传路径
     */
    public abstract String getUploadUrl();

    public enum NetworkType {
        Wifi, Mobile, MobileAndWifi
    }

    public enum ConnectionState {
        NONE, OnLine, OffLine
    }

    public static class ReflowStats {
        public long wfFrontFirst = 0, wfBackFirst = 0;
        public long nwfFrontFirst = 0, nwfBackFirst = 0;
        public long wfFrontThird = 0, wfBackThird = 0;
        public long nwfFrontThird = 0, nwfBackThird = 0;
        public long wfFrontSecond = 0, wfBackSecond = 0;
        public long nwfFrontSecond = 0, nwfBackSecond = 0;
        public long wfFrontFourth = 0, wfBackFourth = 0;
        public long nwfFrontFourth = 0, nwfBackFourth = 0;
        public long dirFileTotal = 0;
        public int dirFileCount = 0;
        public long spaceRemain = 0;
        public long totalSpace = 0;

        @Override
        public String toString() {
            // Output order is dirFiles=[count,total], then spaceRemain=[totalSpace, spaceRemain],
            // then four groups that each list First, Second, Third and Fourth in that order, not
            // in declaration order.
            String string = "dirFiles=[" + dirFileCount + "," + dirFileTotal + "], ";
            string += "spaceRemain=[" + totalSpace + ", " + spaceRemain + "]";
            string += ", wf_f=[" + wfFrontFirst + ", " + wfFrontSecond + ", " + wfFrontThird + ", " + wfFrontFourth + "]";
            string += ", wf_b=[" + wfBackFirst + ", " + wfBackSecond + ", " + wfBackThird + ", " + wfBackFourth + "]";
            string += ", nwf_f=[" + nwfFrontFirst + ", " + nwfFrontSecond + ", " + nwfFrontThird + ", " + nwfFrontFourth + "]";
            string += ", nwf_b=[" + nwfBackFirst + ", " + nwfBackSecond + ", " + nwfBackThird + ", " + nwfBackFourth + "]";
            return string;
        }
    }
}
