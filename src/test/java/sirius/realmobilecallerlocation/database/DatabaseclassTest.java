/*
 * Exercises Databaseclass on Robolectric's SQLite: inserting callers, looking them up by number or
 * country, updating a location, deleting by row id, and using two open instances at once. Lookups
 * read cursors without moving them first, so getTitle's cursors must already sit on their first
 * row.
 */
package sirius.realmobilecallerlocation.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseclassTest {

    /**
     * getColumnIndexOrThrow fails loudly on a wrong column name instead of returning -1.
     */
    private static String get(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    @Test
    public void storesFindsUpdatesAndDeletesCallers() {
        Databaseclass db = new Databaseclass(RuntimeEnvironment.getApplication()).open();
        long first = db.insertdetails("7", "5550180001", "+91", "Hal", "NetA", "India", 12.5, 77.25, "09:00 AM");
        db.insertdetails("8", "5550180002", "+33", "Ida", "NetB", "France", 48.75, 2.25, "10:00 AM");
        // The same number is inserted twice and both rows are kept, so the count is 3.
        long third = db.insertdetails("9", "5550180002", "+33", "Ida Two", "NetB", "France", 43.5, 7.25, "11:00 AM");
        assertEquals(3, db.getAllTitles().getCount());

        Cursor byNumber = db.getTitle("5550180001");
        assertEquals(1, byNumber.getCount());
        assertEquals("Hal", get(byNumber, Databaseclass.COLUMN_USER_NAME));
        assertEquals("NetA", get(byNumber, Databaseclass.COLUMN_MOBILE_NETWROK));
        assertEquals("India", get(byNumber, Databaseclass.COLUMN_COUNTRY_NAME));
        assertEquals(77.25, byNumber.getDouble(byNumber.getColumnIndexOrThrow(Databaseclass.COLUMN_LONG_VALUE)), 0);
        // getTitle matches a country name as well as a number, so "France" finds both of Ida's
        // rows.
        assertEquals(2, db.getTitle("France").getCount());
        assertEquals(2, db.getTitle("5550180002").getCount());
        // The second argument "1" limits the result to one row.
        Cursor limited = db.getTitle("5550180002", "1");
        assertEquals(1, limited.getCount());
        assertEquals("5550180002", get(limited, Databaseclass.COLUMN_MOBILE));

        // The row is chosen by the first insert's "7" and "+91"; true means a row changed, and an
        // unknown pair gives false.
        assertTrue(db.updateTitle(13.0, 80.5, "12:30 PM", "7", "+91"));
        Cursor moved = db.getTitle("5550180001");
        assertEquals(13.0, moved.getDouble(moved.getColumnIndexOrThrow(Databaseclass.COLUMN_LAT_VALUE)), 0);
        assertEquals(80.5, moved.getDouble(moved.getColumnIndexOrThrow(Databaseclass.COLUMN_LONG_VALUE)), 0);
        assertEquals("12:30 PM", get(moved, Databaseclass.COLUMN_TIME));
        assertFalse(db.updateTitle(1.0, 1.0, "x", "99", "+1"));

        // Deleting uses the row id insertdetails returned; deleting the same id again finds
        // nothing and returns false.
        assertTrue(db.deleteTitle(third));
        assertFalse(db.deleteTitle(third));
        assertEquals(1, db.getTitle("France").getCount());
        assertTrue(db.deleteTitle(first));
        // With the first and third rows gone, only Ida's first row remains.
        assertEquals(1, db.getAllTitles().getCount());
        db.close();
    }

    @Test
    public void closingOneInstanceLeavesAnotherOpen() {
        Databaseclass first = new Databaseclass(RuntimeEnvironment.getApplication()).open();
        Databaseclass second = new Databaseclass(RuntimeEnvironment.getApplication()).open();
        // Closing one instance must not close the other's connection, as the later insert and
        // lookup show.
        first.close();
        second.insertdetails("7", "5550180003", "+91", "Hal", "NetA", "India", 12.5, 77.25, "09:00 AM");
        assertEquals(1, second.getTitle("5550180003").getCount());
        second.close();
    }
}
