/*
 * Static date formatting; no instances can be made.
 */
package utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateHelper {

    private DateHelper() {
    }

    /** Today's local date as yyyy-MM-dd. */
    public static String getTodayString() {
        // Locale.US keeps ASCII digits, and a new formatter per call avoids sharing one across
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
