/*
 * File helpers: the app's private directories.
 */
package common;

import android.content.Context;

import java.io.File;

public class FileUtil {
    public static File getDir(Context context, String name) {
        return context.getDir(name, Context.MODE_PRIVATE);
    }
}
