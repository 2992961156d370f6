/*
 * The two channels and what they share: switches, header and base info lines, encoding, storage
 * names and the status record, under Robolectric.
 */
package reflow;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import common.AppContext;
import common.ConfigStore;
import common.EmptyArrays;
import common.LogWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test shares one Robolectric application, whose device id, location status and network
 * check stamp are fixed in setUp.
 */
@RunWith(RobolectricTestRunner.class)
public class ReflowConfigTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.set(app);
        // Clears the cached network check, so that base info reads the current shadow network.
        NetworkUtil.lastCheckTime = 0L;
        // Device id dev42 and location gps with state 3 appear in the expected prefixes and
        // headers below.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        LocationStatus.set("gps", "3");
    }

    @Test
    public void gnssTrackChannel() throws Exception {
        GnssTrackReflowConfig gt = new GnssTrackReflowConfig();
        // No switch is stored yet, and ConfigStore reads a missing key as false.
        assertFalse(gt.isReflowEnabled());
        switchOn("enable_reflow_gnss_track");
        assertTrue(gt.isReflowEnabled());

        // Six digits, then fixed fields, then loc_ joined to the location source, and finally the
        // state from setUp.
        assertTrue(gt.getHeader(), gt.getHeader().matches("\\d{6},trackid,gt,loc_gps,3"));
        // Robolectric's default network is a connected mobile one: connection 1, traffic 0.
        setVersion("2.0.1");
        // The two segments are joined by &#; in both, the network field 0_1 is NORMAL traffic (0)
        // and a MOBILE connection (1), built by ReflowFormat.formatNetwork.
        String[] segments = gt.getBaseInfo().split("&#");
        assertEquals(2, segments.length);
        assertTrue(segments[0], segments[0].matches("\\d{8}-\\d{6},0_1,gnss,gt,a"));
        assertTrue(segments[1], segments[1].matches("\\d{6},baseInfo,gt,2\\.0\\.1,dev42,0_1"));

        byte[] input = "lat=22.5,lon=114.0".getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance(DataEncoder.TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, DataEncoder.KEY);
        // Decrypting with DataEncoder's own transformation and key and then gunzipping must give
        // back the input, so process compresses before it encrypts.
        byte[] gzipped = cipher.doFinal(gt.process(input));
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(gzipped))) {
            assertArrayEquals(input, in.readAllBytes());
        }
    }

    @Test
    public void statChannel() throws Exception {
        StatReflowConfig stat = new StatReflowConfig();
        assertFalse(stat.isReflowEnabled());
        switchOn("enable_reflow_stat");
        assertTrue(stat.isReflowEnabled());

        String head = stat.getHeader();
        // State 3 and source gps from setUp appear in the Stat header in the opposite order from
        // the GT header.
        assertTrue(head, head.matches("1\tStat,\\d{8}-\\d{6},1,3,gps,0"));
        // By now the log file holds a line tagged SYSTEM whose text starts with the manufacturer,
        // in LogWriter's tag, tab, text form.
        assertTrue(readLog().contains("SYSTEM\t" + Build.MANUFACTURER));
    }

    @Test
    public void storagePrefixCacheDirAndStatus() throws Exception {
        setVersion("release-20261218");
        // An eight-digit run in the version becomes the middle of the prefix, between the channel
        // name and the device id.
        assertEquals("GT_20261218_dev42", new GnssTrackReflowConfig().getStoragePrefix());
        setVersion("1.0");
        // A version without such a run, and the null version below, both give default instead.
        assertEquals("Stat_default_dev42", new StatReflowConfig().getStoragePrefix());
        setVersion(null);
        assertEquals("GT_default_dev42", new GnssTrackReflowConfig().getStoragePrefix());

        GnssTrackReflowConfig gt = new GnssTrackReflowConfig();
        // The cache directory is the channel name under the app's private directory named txCdRf.
        assertEquals(app.getDir("txCdRf", Context.MODE_PRIVATE) + "/GT", gt.getCacheDir());

        ReflowConfig.ReflowStats stats = new ReflowConfig.ReflowStats();
        stats.dirFileCount = 3;
        stats.dirFileTotal = 4096;
        // The status line is logged under the tag Reflow and starts with the channel name, then
        // the file count and the total in brackets.
        gt.logStatus(stats);
        assertTrue(readLog().contains("Reflow\tGT, dirFiles=[3,4096], "));
    }

    @Test
    public void processOfNothingIsTheSharedEmptyArray() {
        // Empty input and null input both give the one shared empty array, not a new array and not
        // the null that DataEncoder returns.
        assertSame(EmptyArrays.BYTES, new GnssTrackReflowConfig().process(new byte[0]));
        assertSame(EmptyArrays.BYTES, new StatReflowConfig().process(null));
    }

    private void switchOn(String key) {
        // commit writes synchronously, so the very next read sees the switch.
        app.getSharedPreferences(ConfigStore.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, true).commit();
    }

    private void setVersion(String version) {
        // Changes the version name in the package info that Robolectric's PackageManager returns,
        // which SystemUtil.getAppVersion reads; null is allowed here.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
    }

    private String readLog() throws Exception {
        return new String(Files.readAllBytes(new File(app.getFilesDir(), LogWriter.FILE_NAME).toPath()), StandardCharsets.UTF_8);
    }
}
