/*
 * Creates date formats with a fixed locale, so that digits stay ASCII whatever the device's
 * language.
 */
package common;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormats {
    public static SimpleDateFormat create(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }
}
