/*
 * Tests a SQLite helper under Robolectric: one test checks that a fresh database is at version 3
 * with both tables, and the other hand-builds a version-2 file, then opens it through the helper
 * to check the upgrade.
 */
package mobi.lordarel.worldster.grapewine.data;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderModelHelperTest {
    private static long count(SQLiteDatabase db, String sql, String... args) {
        // The argument supplies the table name plus any WHERE clause, and args bind its
        // placeholders.
        return DatabaseUtils.longForQuery(db, "SELECT count(*) FROM " + sql, args);
    }

    private static SQLiteDatabase open() {
        return new ReminderModelHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    @Test
    public void newDatabaseHasBothTables() {
        SQLiteDatabase db = open();
        assertEquals(3, db.getVersion());
        db.execSQL("INSERT INTO reminder_details (reminder_id, timestamp, timezone_nm, message) VALUES (?, ?, ?, ?)",
                new Object[] {"r1", "0", "UTC", "hi"});
        assertEquals(1, count(db, "reminder_details"));
        // A count of zero still proves the table exists, because querying a missing table throws.
        assertEquals(0, count(db, "reminders"));
    }

    @Test
    public void upgradeDropsOnlyConstants() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("reminders.db"), null);
        old.execSQL("CREATE TABLE constants (name TEXT)");
        old.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, reminder_id TEXT)");
        old.execSQL("INSERT INTO reminders (reminder_id) VALUES (?)", new Object[] {"r1"});
        // The version is set to 2 so that opening at version 3 runs the upgrade path.
        old.setVersion(2);
        old.close();

        SQLiteDatabase db = open();
        assertEquals(0, count(db, "sqlite_master WHERE name = ?", "constants"));
        assertEquals(1, count(db, "reminders"));
        // This passes only if the upgrade created reminder_details while keeping the existing
        // reminders row.
        assertEquals(0, count(db, "reminder_details"));
    }
}
