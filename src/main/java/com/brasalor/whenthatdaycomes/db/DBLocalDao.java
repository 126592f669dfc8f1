/*
 * Performs create, read, update, delete and list operations on the days table. Each operation
 * opens its own DBHelper and database, does its work and closes both before returning, so no
 * connection is held between calls; getInstance only ensures the table exists once before the
 * singleton is handed out. Rows are identified by BaseColumns._ID: makeFromCursor copies that key
 * into the object's id, and update and delete match on it. An object therefore needs the key from
 * read, readAll or create's return value before it can be changed or removed.
 */
package com.brasalor.whenthatdaycomes.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.brasalor.whenthatdaycomes.WhenThatDayComes;
import com.brasalor.whenthatdaycomes.model.ThatDay;

import java.util.ArrayList;

public class DBLocalDao {

    /**
     * volatile so a thread that skips the lock in getInstance sees a fully constructed instance.
     */
    private static volatile DBLocalDao instance = null;

    /**
     * Double-checked lazy init; the instance is published only after its table exists.
     */
    public static DBLocalDao getInstance() {
        if(instance == null){
            synchronized (DBLocalDao.class) {
                if(instance == null){
                    DBHelper dbHelper = new DBHelper(WhenThatDayComes.getInstance());
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // Ensures the table exists even when onCreate did not run on this open,
                    // because the database file was already present.
                    db.execSQL(DBHelper.INIT_TABLE_SQL);
                    db.close();
                    dbHelper.close();
                    instance = new DBLocalDao();
                }
            }
        }
        return instance;
    }

    private DBLocalDao() {
    }

    /**
     * Inserts inside a transaction and returns the new _ID, which insert reports as -1 on failure.
     * The key is not written back into day, so the caller must set it before calling update or
     * delete; thatday_id stores getId() as it stands, 0 for a freshly constructed ThatDay.
     */
    public Long create(ThatDay day) {
        DBHelper dbHelper = new DBHelper(WhenThatDayComes.getInstance());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        long rowId;
        try {
            ContentValues values = new ContentValues();
            values.put(DBHelper.COLUMN_ID, day.getId());
            values.put(DBHelper.COLUMN_CREATEDATE, day.getCreateDate());
            values.put(DBHelper.COLUMN_GROUP, day.getGroup());
            values.put(DBHelper.COLUMN_TITLE, day.getTitle());
            values.put(DBHelper.COLUMN_TIME, day.getTime());
            values.put(DBHelper.COLUMN_BG, day.getBG());
            values.put(DBHelper.COLUMN_ALARM, day.getAlarm());
            values.put(DBHelper.COLUMN_FONT, day.getFont());
            rowId = db.insert(DBHelper.TABLE_NAME, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        //断开数据库连接
        db.close();
        dbHelper.close();
        return rowId;
    }

    /**
     * Returns null when no row has this _ID.
     */
    public ThatDay read(int id) {
        ThatDay day = null;
        //创建数据库操作类
        DBHelper dbHelper = new DBHelper(WhenThatDayComes.getInstance());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(
                DBHelper.TABLE_NAME,
                null, // Which columns to return
                BaseColumns._ID + " = " + id, // Columns for the WHERE clause
                null, // The values for the WHERE clause
                null, // don't group the rows
                null, // don't filter by row groups
                null // The sort order
        );
        // _ID is the primary key, so at most one row matches and only the first is read.
        if (cursor.moveToFirst()) {
            day = makeFromCursor(cursor);
        }
        cursor.close();
        db.close();
        dbHelper.close();
        return day;
    }

    //删除
    public void delete (ThatDay day) {
        DBHelper dbHelper = new DBHelper(WhenThatDayComes.getInstance());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Matches on _ID, so an object still holding id 0 deletes nothing, since AUTOINCREMENT
        // keys start at 1.
        db.delete(DBHelper.TABLE_NAME, BaseColumns._ID + "=" + day.getId(), null);
        db.close();
        dbHelper.close();
    }

    public ArrayList<ThatDay> readAll() {
        DBHelper dbHelper = new DBHelper(WhenThatDayComes.getInstance());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String orderBy = DBHelper.COLUMN_CREATEDATE + " ASC";
        Cursor cursor = db.query(
                DBHelper.TABLE_NAME,
                null, // Which columns to return
                null, // Columns for the WHERE clause
                null, // The values for the WHERE clause
                null, // don't group the rows
                null, // don't filter by row groups
                orderBy // The sort order
        );
        ArrayList<ThatDay> objects = new ArrayList<ThatDay>(cursor.getCount());
        // The query sorts ascending and this loop walks from the last row back to the first, so
        // the list is descending: create dates 10, 30, 20 come back as 30, 20, 10. An empty table
        // makes moveToLast false and returns an empty list.
        if (cursor.moveToLast()) {
            do {
                ThatDay object = makeFromCursor(cursor);
                objects.add(object);
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        db.close();
        dbHelper.close();
        return objects;
    }

    public void update(ThatDay day) {
        DBHelper dbHelper = new DBHelper(WhenThatDayComes.getInstance());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // seq is the row key taken from the object; no result is returned, so an update matching
        // zero rows goes unnoticed.
        long seq = day.getId();
        ContentValues values = new ContentValues();
        values.put(DBHelper.COLUMN_ID, day.getId());
        values.put(DBHelper.COLUMN_CREATEDATE, day.getCreateDate());
        values.put(DBHelper.COLUMN_GROUP, day.getGroup());
        values.put(DBHelper.COLUMN_TITLE, day.getTitle());
        values.put(DBHelper.COLUMN_TIME, day.getTime());
        values.put(DBHelper.COLUMN_BG, day.getBG());
        values.put(DBHelper.COLUMN_ALARM, day.getAlarm());
        values.put(DBHelper.COLUMN_FONT, day.getFont());
        db.update(DBHelper.TABLE_NAME, values, BaseColumns._ID + "=" + seq, null);
        db.close();
        dbHelper.close();
    }

    /**
     * Builds a ThatDay from the cursor's current row, so the cursor must already be positioned, as
     * read and readAll do. Columns are looked up by name, so their order in the table does not
     * matter.
     */
    private ThatDay makeFromCursor(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndex(DBHelper.COLUMN_ID));
        long createDate = cursor.getLong(cursor.getColumnIndex(DBHelper.COLUMN_CREATEDATE));
        int group = cursor.getInt(cursor.getColumnIndex(DBHelper.COLUMN_GROUP));
        String title = cursor.getString(cursor.getColumnIndex(DBHelper.COLUMN_TITLE));
        long time = cursor.getLong(cursor.getColumnIndex(DBHelper.COLUMN_TIME));
        String bg = cursor.getString(cursor.getColumnIndex(DBHelper.COLUMN_BG));
        int alarm = cursor.getInt(cursor.getColumnIndex(DBHelper.COLUMN_ALARM));
        int font = cursor.getInt(cursor.getColumnIndex(DBHelper.COLUMN_FONT));
        ThatDay day = new ThatDay();
        // The row's primary key is used as the id, not the stored thatday_id column
        day.setId(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
        day.setCreateDate(createDate);
        day.setGroup(group);
        day.setTitle(title);
        day.setTime(time);
        day.setBG(bg);
        day.setAlarm(alarm);
        day.setFont(font);
        return day;
    }
}
