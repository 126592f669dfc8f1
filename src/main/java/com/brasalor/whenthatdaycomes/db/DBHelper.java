/*
 * Defines the schema of the single table that holds saved days and opens the database through
 * SQLiteOpenHelper. The public column constants are what DBLocalDao uses to build its inserts,
 * queries and cursor reads. INIT_TABLE_SQL runs here in onCreate and runs again when DBLocalDao
 * first initializes, which IF NOT EXISTS makes harmless.
 */
package com.brasalor.whenthatdaycomes.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "thatdaydb";
    private static final int DB_VERSION = 1;

    public static final String TABLE_NAME = "thatday_table";

    public static final String COLUMN_ID = "thatday_id";
    public static final String COLUMN_CREATEDATE = "thatday_createdate";
    public static final String COLUMN_GROUP = "thatday_group";
    public static final String COLUMN_TITLE = "thatday_title";
    public static final String COLUMN_TIME = "thatday_time";
    public static final String COLUMN_BG = "thatday_bg";
    public static final String COLUMN_ALARM = "thatday_alarm";
    public static final String COLUMN_FONT = "thatday_font";

    /**
     * BaseColumns._ID is the autoincrement key that identifies a row; thatday_id only stores
     * whatever id the object held when it was written. LONG is not a native SQLite type, and by
     * SQLite's affinity rules it gets NUMERIC affinity, so long values still come back as
     * integers.
     */
    public static final String INIT_TABLE_SQL =
            "CREATE TABLE IF NOT EXISTS " +
                    TABLE_NAME + " (" +
                    BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_ID + " INTEGER, " +
                    COLUMN_CREATEDATE + " LONG, " +
                    COLUMN_GROUP + " INTEGER, " +
                    COLUMN_TITLE + " TEXT, " +
                    COLUMN_TIME + " LONG, " +
                    COLUMN_BG + " TEXT, " +
                    COLUMN_ALARM + " INTEGER, " +
                    COLUMN_FONT + " INTEGER );";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(INIT_TABLE_SQL);
    }

    /**
     * Left empty, so raising DB_VERSION would reopen the existing table without changing its
     * columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

}
