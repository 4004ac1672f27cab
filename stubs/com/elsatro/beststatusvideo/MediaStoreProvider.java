/*
 * Stand-in for the device's media store, for running the app under Robolectric: registered for
 * MediaStore.AUTHORITY, it indexes the *.mp4 files under external storage when created and, having no
 * video decoder, serves each video's own bytes as its thumbnail.
 */
package com.elsatro.beststatusvideo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                + " _size INTEGER, datetaken INTEGER)");
        index(Environment.getExternalStorageDirectory());
        return true;
    }

    private void index(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) index(f);
            else if (f.getName().endsWith(".mp4"))
                db.execSQL("INSERT INTO video (_data, _display_name, _size, datetaken) VALUES (?, ?, ?, ?)",
                        new Object[] {f.getPath(), f.getName(), f.length(), f.lastModified()});
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Reads the single video table whatever the URI's path, unlike Android's media store,
        // which chooses images, audio or video from the URI.
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws FileNotFoundException {
        try (Cursor c = db.rawQuery("SELECT _data FROM video WHERE _id = ?", new String[] {uri.getLastPathSegment()})) {
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            File video = new File(c.getString(0));
            return new AssetFileDescriptor(ParcelFileDescriptor.open(video, ParcelFileDescriptor.MODE_READ_ONLY),
                    0, video.length());
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores nothing and returns null, unlike Android's media store, which adds a row and
        // returns its URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
