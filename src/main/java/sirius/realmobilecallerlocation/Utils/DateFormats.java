/*
 * Formats epoch-millisecond timestamps for display with Android's DateFormat in the device's time
 * zone: getCallDate gives an h:mm a clock time, and getHeadDate gives a dd MMM yyyy day.
 */
package sirius.realmobilecallerlocation.Utils;

import android.text.format.DateFormat;

import java.util.Date;

public class DateFormats {

    public static String getCallDate(long dateTimeStamp) {
        Date cdate = new Date(dateTimeStamp);
        String format = "h:mm a";
        return DateFormat.format(format, cdate).toString();
    }

    public static String getHeadDate(long dateTimeStamp) {
        Date cdate = new Date(dateTimeStamp);
        String format = "dd MMM yyyy";
        return DateFormat.format(format, cdate).toString();
    }
}
