/*
 * Keeps ad settings as public, writable statics: an on/off switch, the ad network name, and banner
 * and fullscreen unit ids for two ad networks.
 */
package sirius.realmobilecallerlocation.Utils;

public class Constants {

    public static boolean ADS_STATUS = true;
    public static String ADS_TYPE = "admob";
    public static String ADS_ADMOB_BANNER_ID = "";
    public static String ADS_ADMOB_FULLSCREEN_ID = "YOUR_ADMOB_FULLSCREEN_ID";
    public static String ADS_FACEBOOK_BANNER_ID = "";
    public static String ADS_FACEBOOK_FULLSCREEN_ID = "YOUR_FACEBOOK_FULLSCREEN_ID";
}
