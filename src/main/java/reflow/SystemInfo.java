/*
 * One line describing the device: manufacturer, model, Android release and SDK level.
 */
package reflow;

import android.os.Build;

public class SystemInfo {
    public static String describe() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (SDK " + Build.VERSION.SDK_INT + ")";
    }
}
