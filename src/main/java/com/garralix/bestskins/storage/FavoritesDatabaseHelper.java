/*
 * Opens the SQLite database at the given path, at schema version 1, and defines its single
 * favorites table. The id column is an integer primary key, so SQLite assigns it on insert.
 */
package com.garralix.bestskins.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoritesDatabaseHelper extends SQLiteOpenHelper {
    public FavoritesDatabaseHelper(String path, Context context) {
        super(context, path, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table favorites " +
                "(id integer primary key, title text, image text, link text, description text, isPaid integer, searchText text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so stored favorites are deleted rather than
        // migrated.
        db.execSQL("DROP TABLE IF EXISTS favorites");
        onCreate(db);
    }
}
