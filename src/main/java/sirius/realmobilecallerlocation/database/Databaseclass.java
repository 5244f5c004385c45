/*
 * Stores caller records (ids, number, name, network, country, coordinates, update time) in one
 * SQLite table behind an open/close lifecycle and a few insert, delete, query and update helpers.
 * The inner helper creates the table from DATABASE_CREATE on first use and drops and recreates it
 * when the version rises. open() must run before any data method, because they all use the db
 * field that open() assigns. close() releases the helper's connection. Both lookup methods return
 * cursors already moved to their first row.
 */
package sirius.realmobilecallerlocation.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Databaseclass {

	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_userid = "user_id";
	public static final String COLUMN_MOBILE = "mobile_num";
	public static final String COLUMN_Country_ID = "country_id";
	public static final String COLUMN_USER_NAME = "user";
	public static final String COLUMN_MOBILE_NETWROK = "mobile_network";
	public static final String COLUMN_COUNTRY_NAME = "country_name";
	public static final String COLUMN_LAT_VALUE = "lattitude";
	public static final String COLUMN_LONG_VALUE = "longitude";
	public static final String COLUMN_TIME = "updatetime";
	public static final String TABLE_COMMENTS = "user_locatar_table";

	private static final String DATABASE_NAME = "realcallerlocatar";
	/**
	 * Raising this value makes onUpgrade run, which discards every stored row.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Stays null until open() runs, and every data method dereferences it.
	 */
	private SQLiteDatabase db = null;

	/**
	 * Each instance has its own helper, so close() closes only this instance's database.
	 */
	private SqlDabaseClass dbhelper = null;

	/**
	 * Latitude and longitude are the only double columns. Every column except _id is not null, so
	 * a null in any of them makes the insert fail.
	 */
	private static final String DATABASE_CREATE =

	"create table " +

	TABLE_COMMENTS + " ( " + COLUMN_ID + " integer primary key autoincrement, "

			+ COLUMN_userid + " text not null, "

			+ COLUMN_MOBILE + " text not null, "

			+ COLUMN_Country_ID + " text not null, "

			+ COLUMN_USER_NAME + " text not null, "

			+ COLUMN_MOBILE_NETWROK + " text not null, "

			+ COLUMN_COUNTRY_NAME + " text not null, "

			+ COLUMN_LAT_VALUE + " double not null, "

			+ COLUMN_LONG_VALUE + " double not null, "

			+ COLUMN_TIME + " text not null" + " );";

	public Databaseclass(Context context) {
		dbhelper = new SqlDabaseClass(context);
	}

	/**
	 * A non-static inner class, so it can read the outer constants. One is built for each
	 * Databaseclass instance.
	 */
	private class SqlDabaseClass extends SQLiteOpenHelper {

		public SqlDabaseClass(Context mContext) {
			super(mContext, DATABASE_NAME, null, DATABASE_VERSION);
		}

		// Method is called during creation of the database
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		// Method is called during an upgrade of the database,
		// e.g. if you increase the database version
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// There is no migration: existing rows are lost and the table is rebuilt empty.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_COMMENTS);
			onCreate(db);
		}
	}

	public Databaseclass open() throws SQLException {
		// The first call creates the file and runs onCreate, or runs onUpgrade if the stored
		// version is lower.
		db = dbhelper.getWritableDatabase();
		return this;
	}

	public void close() {

		dbhelper.close();
	}

	// Insert a new caller entry in to the database
	public long insertdetails(String callerid, String mobilenum,
			String countryid, String callername, String callernetwork,
			String countryname, Double latvale, Double longvalue,
			String uptatetime) {

		ContentValues contentvalues = new ContentValues();

		contentvalues.put(COLUMN_userid, callerid);
		contentvalues.put(COLUMN_MOBILE, mobilenum);
		contentvalues.put(COLUMN_Country_ID, countryid);

		contentvalues.put(COLUMN_USER_NAME, callername);
		contentvalues.put(COLUMN_MOBILE_NETWROK, callernetwork);
		contentvalues.put(COLUMN_COUNTRY_NAME, countryname);

		contentvalues.put(COLUMN_LAT_VALUE, latvale);
		contentvalues.put(COLUMN_LONG_VALUE, longvalue);
		contentvalues.put(COLUMN_TIME, uptatetime);

		// Returns the new row id, or -1 when SQLite rejects the row, for example because a
		// not-null column received null.
		return db.insert(TABLE_COMMENTS, null, contentvalues);
	}

	public boolean deleteTitle(long rowId) {
		// The id is concatenated into the where clause. The result is true only when at least one
		// row was removed, so an unknown id gives false.
		return db.delete(TABLE_COMMENTS, COLUMN_ID + "=" + rowId, null) > 0;
	}

	public Cursor getAllTitles() {
		// Returns every row in seven columns, with no filter or order. The caller owns the cursor
		// and must close it.
		return db.query(TABLE_COMMENTS, new String[] { COLUMN_ID,
				COLUMN_MOBILE, COLUMN_LAT_VALUE, COLUMN_LONG_VALUE,
				COLUMN_TIME, COLUMN_USER_NAME, COLUMN_COUNTRY_NAME }, null,
				null, null, null, null);
	}

	// Matches either the mobile number or the country name
	public Cursor getTitle(String rowId) throws SQLException {

		// The same value is bound to both placeholders, so "India" matches a row whose
		// country_name is India even when mobile_num differs.
		String key = String.valueOf(rowId);
		Cursor mCursor = db.query(TABLE_COMMENTS, new String[] { COLUMN_ID,
				COLUMN_MOBILE, COLUMN_LAT_VALUE, COLUMN_LONG_VALUE,
				COLUMN_TIME, COLUMN_USER_NAME, COLUMN_MOBILE_NETWROK,
				COLUMN_COUNTRY_NAME, COLUMN_Country_ID }, COLUMN_MOBILE
				+ " = ? " + " OR " + COLUMN_COUNTRY_NAME + " = ? ",
				new String[] { key, key }, null, null, null, null);

		if (mCursor != null) {
			// moveToFirst returns false on an empty result and that is ignored here, so callers
			// must check getCount before reading columns.
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public Cursor getTitle(String rowID, String limit) throws SQLException {

		// limit is passed through as the SQL LIMIT text, so "1" yields at most one matching row.
		Cursor lCursor = db.query(TABLE_COMMENTS, new String[] {},
				COLUMN_MOBILE + " = ?" + " OR "
						+ COLUMN_COUNTRY_NAME + "=''",
				new String[] { String.valueOf(rowID) }, null, null, null,
				limit);

		if (lCursor != null) {
			lCursor.moveToFirst();
		}
		return lCursor;
	}

	public boolean updateTitle(Double lat, Double longv, String uptime,
			String rowId, String cnid) {
		ContentValues args = new ContentValues();
		args.put(COLUMN_LAT_VALUE, lat);
		args.put(COLUMN_LONG_VALUE, longv);
		args.put(COLUMN_TIME, uptime);
		args.put(COLUMN_Country_ID, cnid);
		// Rows are matched on user_id, not _id. The result is true only if at least one row
		// changed, and the name and number columns are left as they were.
		return db.update(TABLE_COMMENTS, args, COLUMN_userid + "=?",
				new String[] { String.valueOf(rowId) }) > 0;
	}

}
