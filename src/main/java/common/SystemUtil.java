/*
 * Device and app facts read through AppContext: system services, the app's version name and the
 * device id.
 */
package common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class SystemUtil {
    public static Object getSystemService(String name) {
        return AppContext.get().getSystemService(name);
    }

    public static String getAppVersion() {
        Context context = AppContext.get();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(AppContext.get().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
