/*
 * Keeps download progress in a SQLite table in kj_download.db. Rows are matched by url, so
 * updateFinished and deleteByUrl act on every row with that url, and queryByUrl returns them all.
 * Each method is synchronized on this helper, so calls from different threads run one at a time.
 */
package com.bravonor.adsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravonor.adsdk.bean.FileInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadDaoImpl extends SQLiteOpenHelper implements DownloadDao {

    private static final String DB_NAME = "kj_download.db";
    private static final String TABLE = "download_info";

    public DownloadDaoImpl(Context context) {
        // Schema version 1. onUpgrade does nothing, so raising the version later would keep the
        // old table as it is.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the row key, and file_id keeps the FileInfo id as a plain column with no
        // uniqueness rule.
        db.execSQL("create table " + TABLE + " (_id integer primary key autoincrement, file_id integer, url text, "
                + "file_name text, length integer, finished integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void insert(FileInfo fileInfo) {
        ContentValues values = new ContentValues();
        values.put("file_id", fileInfo.getId());
        values.put("url", fileInfo.getUrl());
        values.put("file_name", fileInfo.getFileName());
        values.put("length", fileInfo.getLength());
        values.put("finished", fileInfo.getFinished());
        // Each call adds a new row, even when that url already has one.
        getWritableDatabase().insert(TABLE, null, values);
    }

    @Override
    public synchronized void updateFinished(String url, long finished) {
        ContentValues values = new ContentValues();
        values.put("finished", finished);
        // Only the finished column changes. A url with no row updates nothing and raises no error.
        getWritableDatabase().update(TABLE, values, "url = ?", new String[]{url});
    }

    @Override
    public synchronized List<FileInfo> queryByUrl(String url) {
        List<FileInfo> infos = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"file_id", "url", "file_name", "length", "finished"},
                "url = ?", new String[]{url}, null, null, null);
        while (cursor.moveToNext()) {
            // Columns are read by position in the projection order above, so changing one list
            // means changing the other. The remaining FileInfo fields are left null.
            infos.add(new FileInfo(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3),
                    cursor.getLong(4), null, null, null, null, null, null));
        }
        cursor.close();
        // A url with no rows gives an empty list, not null.
        return infos;
    }

    @Override
    public synchronized void deleteByUrl(String url) {
        getWritableDatabase().delete(TABLE, "url = ?", new String[]{url});
    }
}
