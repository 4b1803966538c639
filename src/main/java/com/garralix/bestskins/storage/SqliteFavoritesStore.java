/*
 * Keeps favorite skins in the favorites table through FavoritesDatabaseHelper, mapping each Skin
 * field to a column. The name goes to title, getUrl to image and getDownloadUrl to link, and
 * isPaid is stored as 1 or 0. Reads rebuild Skin objects from the same columns. The id SQLite
 * assigns on insert is the key used for lookup and removal.
 */
package com.garralix.bestskins.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garralix.bestskins.model.Skin;

import java.util.ArrayList;

public class SqliteFavoritesStore implements FavoritesStore {
    /**
     * These names must match the columns in the create statement of
     * FavoritesDatabaseHelper.onCreate.
     */
    private final String TABLE_NAME = "favorites";
    private final String COLUMN_ID = "id";
    private final String COLUMN_TITLE = "title";
    private final String COLUMN_IMAGE = "image";
    private final String COLUMN_LINK = "link";
    private final String COLUMN_IS_PAID = "isPaid";
    private final String COLUMN_SEARCH_TEXT = "searchText";
    private final String COLUMN_DESCRIPTION = "description";
    private FavoritesDatabaseHelper dbHelper;

    public SqliteFavoritesStore(Context context) {
        // The helper opens the database file only on the first getReadableDatabase or
        // getWritableDatabase call.
        dbHelper = new FavoritesDatabaseHelper("skins.db", context);
    }

    @Override
    public int getIdByTitle(String title) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_TITLE + " = ?", new String[] {title});
        // The cursor must be moved onto a row before a column can be read; when nothing matches,
        // the count check below leaves id at -1.
        res.moveToFirst();

        int id = -1;
        if (res.getCount() != 0) {
            // If several rows share the title, the id of the first row returned is used.
            id = res.getInt(res.getColumnIndex(COLUMN_ID));
        }
        res.close();
        return id;
    }

    @Override
    public long addFavorite(Skin skin) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_TITLE, skin.getName());
        contentValues.put(COLUMN_IMAGE, skin.getUrl());
        contentValues.put(COLUMN_DESCRIPTION, skin.getDescription());
        contentValues.put(COLUMN_IS_PAID, skin.isPaid() ? 1 : 0);
        contentValues.put(COLUMN_SEARCH_TEXT, skin.getSearchText());
        contentValues.put(COLUMN_LINK, skin.getDownloadUrl());

        // id is left out so SQLite assigns the next row id; insert returns that id, or -1 if the
        // insert fails.
        return db.insert(TABLE_NAME, null, contentValues);
    }

    @Override
    public ArrayList<Skin> getAllFavorites() {
        ArrayList<Skin> resultList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_NAME, null);
        // On an empty table the cursor is already after the last row, so the loop is skipped and
        // an empty list is returned.
        res.moveToFirst();

        while (!res.isAfterLast()) {
            Skin skin = new Skin(
                    res.getString(res.getColumnIndex(COLUMN_TITLE)),
                    res.getString(res.getColumnIndex(COLUMN_IMAGE))
            );
            skin.setId(res.getInt(res.getColumnIndex(COLUMN_ID)));
            skin.setDescription(res.getString(res.getColumnIndex(COLUMN_DESCRIPTION)));
            skin.setDownloadUrl(res.getString(res.getColumnIndex(COLUMN_LINK)));
            skin.setSearchText(res.getString(res.getColumnIndex(COLUMN_SEARCH_TEXT)));
            // Only a stored 1 reads as paid; 0 or any other value reads as not paid.
            skin.setPaid(res.getInt(res.getColumnIndex(COLUMN_IS_PAID)) == 1);
            resultList.add(skin);
            res.moveToNext();
        }
        res.close();
        return resultList;
    }

    @Override
    public boolean removeFavorite(int id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The id is bound as a string argument; the result is true only when at least one row was
        // deleted, so an unknown id gives false.
        return db.delete(TABLE_NAME, COLUMN_ID + " = ? ", new String[]{Integer.toString(id)}) > 0;
    }
}
