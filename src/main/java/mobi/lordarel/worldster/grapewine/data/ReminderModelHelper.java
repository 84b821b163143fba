/*
 * Opens the reminders SQLite database at schema version 3, creating the reminders and
 * reminder_details tables when absent; an upgrade drops a constants table, then reruns creation.
 */
package mobi.lordarel.worldster.grapewine.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReminderModelHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "reminders.db";

    public ReminderModelHelper(Context context) {
        // Version 3 here makes the framework call onUpgrade for databases stored at a lower
        // version.
        super(context, DATABASE_NAME, null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Cursor tbl_reminder = null, tbl_reminder_detail = null;

        //only create the tables that don't exist yet
        tbl_reminder = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='reminders'", null);
        tbl_reminder_detail = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='reminder_details'", null);
        try {
            // A zero count from sqlite_master means the table is missing, so existing tables are
            // skipped and onCreate can be rerun without CREATE TABLE throwing.
            if (tbl_reminder.getCount() == 0) {
                db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, reminder_id TEXT);");
            }

            if (tbl_reminder_detail.getCount() == 0) {
                db.execSQL("CREATE TABLE reminder_details (_id INTEGER PRIMARY KEY AUTOINCREMENT, reminder_id TEXT KEY, timestamp TEXT, timezone_nm TEXT, message TEXT);");
            }
        } finally {
            // Both cursors close even if a CREATE throws.
            tbl_reminder.close();
            tbl_reminder_detail.close();
        }
    }

    private String getNullColumnHack() {
        //TODO: Decide what to do with column that has null column. be aware of weirdness of nullcolumnhack
        return "hack";
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Existing reminder tables keep their rows through an upgrade, since onCreate only adds
        // tables that are missing.
        db.execSQL("DROP TABLE IF EXISTS constants");
        onCreate(db);
    }

}
