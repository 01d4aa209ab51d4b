/*
 * Wraps one SQLite table behind a private SQLiteOpenHelper that creates it on first open.
 * addRecords deletes any row with the same name and inserts a new one in a single transaction, so
 * writes made through it leave at most one row per name. getRecordsList orders rows by the
 * autoincrement _id, which is insertion order. No method needs another to be called first.
 */
package com.prilatia.qianke.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prilatia.qianke.bean.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The local search history: each search's text and the kind searched (type), kept in SQLite
 * once per text, oldest first.
 */
public class RecordsDao {
    private static final String DB_NAME = "records.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "records";

    private final RecordsOpenHelper helper;

    public RecordsDao(Context context) {
        // The application context outlives any activity, so holding the helper does not keep the
        // caller's screen alive.
        helper = new RecordsOpenHelper(context.getApplicationContext());
    }

    /** Saves a search; a text searched before moves to the end, with its new type. */
    public void addRecords(String name, String type) {
        // A null name is ignored, so this method never writes a row without a name.
        if (name == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // If an exception is thrown between the delete and the insert, endTransaction runs without
        // setTransactionSuccessful and rolls the delete back too.
        db.beginTransaction();
        try {
            // Example: saving "java" a second time deletes its first row; the insert gets a higher
            // _id, so "java" now sorts last.
            db.delete(TABLE, "name = ?", new String[]{name});
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("type", type);
            db.insert(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public boolean isHasRecord(String name) {
        if (name == null) {
            return false;
        }
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"_id"}, "name = ?",
                new String[]{name}, null, null, null, "1")) {
            // True when at least one row matches; the limit of 1 keeps the query to a single row.
            return cursor.moveToFirst();
        }
    }

    /** All saved searches, oldest first. */
    public List<SearchHistoryBean> getRecordsList() {
        List<SearchHistoryBean> list = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"name", "type"}, null,
                null, null, null, "_id ASC")) {
            while (cursor.moveToNext()) {
                SearchHistoryBean bean = new SearchHistoryBean();
                bean.setName(cursor.getString(0));
                bean.setType(cursor.getString(1));
                list.add(bean);
            }
        }
        return list;
    }

    public void deleteAllRecords() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    private static class RecordsOpenHelper extends SQLiteOpenHelper {
        RecordsOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, type TEXT)");
        }

        /**
         * Empty because the schema is still version 1; raising DB_VERSION without filling this in
         * leaves the old table as it is.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
