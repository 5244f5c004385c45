/*
 * Holds shared string keys and one writable status int as public statics; TlWrapperUtils reads its
 * result rows from the JSON array named by TAG_ARRAY.
 */
package sirius.realmobilecallerlocation.Constants;

public class Tlstatics {
    public static final String CALLER_NAME = "callername";
    public static final String CALLER_NUM = "callernumber";

    public static final String CALLER_ID = "CALLER_ID";
    public static final String TAG_MSG = "message";
    public static final String TAG_ARRAY = "details";
    public static final String TRACK_NUMBER = "tracknumber";

    public static int status = 0;
}
