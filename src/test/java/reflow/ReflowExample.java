/*
 * The library as a host app uses it, run under Robolectric: hands in the Context, turns both
 * channels on, hands in a location status, then prints what each part gives. Run it with
 * mvn -B test -Dtest=ReflowExample (the default test run leaves it out).
 */
package reflow;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import common.AppContext;
import common.ConfigStore;
import common.DataHandler;
import common.LogWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * Makes no assertions: it prints what each part gives so the output can be read by eye.
 */
@RunWith(RobolectricTestRunner.class)
public class ReflowExample {
    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppContext.set(app);
        // Both switches go in with one synchronous commit, so the loop below sees both channels
        // enabled.
        app.getSharedPreferences(ConfigStore.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("enable_reflow_gnss_track", true)
                .putBoolean("enable_reflow_stat", true)
                .commit();
        LocationStatus.set("gps", "1");

        // The device that Robolectric stands in for: its id, the app's version, a Wi-Fi network.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "6f1c2a9e04b7d3c8");
        // This version name feeds getStoragePrefix and the base info line printed below.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.12.0.20261218";
        // A connected TYPE_WIFI network, with its names set by reflection because newInstance
        // takes none; it replaces Robolectric's default mobile network for NetworkUtil and for
        // base info.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ReflectionHelpers.setField(wifi, "mSubtypeName", "");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);

        byte[] payload = "lat=22.5431,lon=114.0579,acc=4.0".getBytes(StandardCharsets.UTF_8);
        GnssTrackReflowConfig gt = new GnssTrackReflowConfig();
        // Makes the same calls on both channels through the ReflowConfig type, so their outputs
        // line up; for process, only the size of the encoded result is printed.
        for (ReflowConfig config : new ReflowConfig[]{gt, new StatReflowConfig()}) {
            System.out.println("[" + config.getName() + "] isReflowEnabled: " + config.isReflowEnabled());
            System.out.println("[" + config.getName() + "] getHeader: " + config.getHeader());
            System.out.println("[" + config.getName() + "] getStoragePrefix: " + config.getStoragePrefix());
            System.out.println("[" + config.getName() + "] getCacheDir: " + config.getCacheDir());
            System.out.println("[" + config.getName() + "] process(" + payload.length + " bytes): "
                    + config.process(payload).length + " bytes");
        }
        System.out.println("[GT] getBaseInfo: " + gt.getBaseInfo());

        ReflowConfig.ReflowStats stats = new ReflowConfig.ReflowStats();
        stats.dirFileCount = 2;
        stats.dirFileTotal = 81920;
        // The L keeps the product long: in int, 64 * 1024 * 1024 * 1024 is 2^36 and wraps to 0,
        // and 12 GiB (3 * 2^32) also wraps to 0.
        stats.totalSpace = 64L * 1024 * 1024 * 1024;
        stats.spaceRemain = 12L * 1024 * 1024 * 1024;
        // logStatus appends to the same log file that is printed next, after any lines written
        // earlier in this run.
        gt.logStatus(stats);
        File log = new File(app.getFilesDir(), LogWriter.FILE_NAME);
        System.out.println("log file " + log + ":");
        System.out.print(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));

        // NetworkUtil's own answers for the same shadow network state set above.
        System.out.println("NetworkUtil.isHotspotOn: " + NetworkUtil.isHotspotOn());
        System.out.println("NetworkUtil.getNetworkTypeName: " + NetworkUtil.getNetworkTypeName());
        System.out.println("NetworkUtil.getNetworkStatus: " + NetworkUtil.getNetworkStatus());
        System.out.println("NetworkUtil.isWifiConnected: " + NetworkUtil.isWifiConnected());
        System.out.println("NetworkUtil.isWifiActive: " + NetworkUtil.isWifiActive());

        // The handler from ReflowFactory passes each item to this lambda; ReflowFactoryTest checks
        // the order and the values.
        DataHandler handler = ReflowFactory.getInstance().createHandler((data, reliable, id) ->
                System.out.println("listener got " + id + " (reliable=" + reliable + "): "
                        + new String(data, StandardCharsets.UTF_8)));
        handler.onReceived("first fix".getBytes(StandardCharsets.UTF_8), true, "item-1");
        handler.onReceived("second fix".getBytes(StandardCharsets.UTF_8), false, "item-2");
    }
}
