/*
 * Stores two lists of ads, a main list and a "more" list, in one SQLite table told apart by the
 * is_more flag, plus an optional image blob per ad keyed by its picture. putAds and putMore
 * replace one whole list inside a transaction, and getAds and getMore read it back in insertion
 * order. putImage and getImage then attach and fetch the image bytes for an ad already stored by a
 * put call. Every public method is synchronized on the instance, so database work from different
 * threads runs one call at a time.
 */
package de.valmevan.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.valmevan.android.model.Ad;
import de.valmevan.android.model.AdsResult;

import java.util.ArrayList;

public class AdDatabase {

	private static final String TAG = AdDatabase.class.getSimpleName();

	private static final String DB_NAME = "ads";
	private static final int DB_VERSION = 3;

	private static final String TABLE = "ads";

	/**
	 * Projection shared by both queries; only link and picture become Ad fields, while data is
	 * read by getImage.
	 */
	private static final String[] COL_ADS = { "link", "picture", "is_more", "data" };

	/**
	 * picture is UNIQUE across both lists, so storing an ad whose picture is already present fails
	 * in putInternal and is only logged.
	 */
	private static final String SQL_CREATE =
		"CREATE TABLE '" + TABLE + "' (" +
		"'_id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
		"'link' TEXT NOT NULL, " +
		"'picture' TEXT NOT NULL UNIQUE, " +
		"'is_more' INTEGER NOT NULL, " +
		"'data' BLOB DEFAULT NULL)";

	private final DBOpenHelper dbOpenHelper;

	private static class DBOpenHelper extends SQLiteOpenHelper {

		public DBOpenHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(SQL_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.d(TAG, "upgrading database from version " + oldVersion + " to " + newVersion);
		}

	}

	public AdDatabase(Context context) {
		dbOpenHelper = new DBOpenHelper(context);
		// Opening once here makes the helper run onCreate immediately instead of on the first
		// query.
		dbOpenHelper.getWritableDatabase();
	}

	public synchronized ArrayList<Ad> getAds() {
		return getInternal(false);
	}

	public synchronized ArrayList<Ad> getMore() {
		return getInternal(true);
	}

	private ArrayList<Ad> getInternal(boolean isMore) {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		// Ordering by the autoincrement _id returns ads in the same order putInternal inserted
		// them.
		Cursor cursor = db.query(TABLE, COL_ADS, getIsMore(isMore), null, null, null, "_id ASC");
		ArrayList<Ad> result = new ArrayList<Ad>(cursor.getCount());
		while (cursor.moveToNext()) {
			String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
			String picture = cursor.getString(cursor.getColumnIndexOrThrow("picture"));
			result.add(new Ad(link, picture));
		}
		cursor.close();
		return result;
	}

	public synchronized byte[] getImage(Ad ad) {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		// Because picture is unique the loop sees at most one row; the result stays null when no
		// row matches or its data column is still NULL.
		Cursor cursor = db.query(TABLE, COL_ADS, "picture=?", new String[] { ad.picture }, null, null, null);
		byte[] result = null;
		while (cursor.moveToNext()) {
			result = cursor.getBlob(cursor.getColumnIndexOrThrow("data"));
		}
		cursor.close();
		return result;
	}

	public synchronized void putImage(Ad ad, byte[] image) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("data", image);
			// Only updates an existing row, so an ad that was never stored through putAds or
			// putMore gets no image, just a warning.
			if (db.update(TABLE, values, "picture=?", new String[] { ad.picture }) <= 0) {
				Log.w(TAG, "unable to insert image for ad " + ad);
			}
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}

	public synchronized void putAds(AdsResult adsResult) {
		putInternal(adsResult, false);
	}

	public synchronized void putMore(AdsResult adsResult) {
		putInternal(adsResult, true);
	}

	private void putInternal(AdsResult adsResult, boolean isMore) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Deleting only rows with the same flag replaces one list and leaves the other
			// untouched.
			db.delete(TABLE, getIsMore(isMore), null);
			// One ContentValues is reused for every row: is_more is set once, and link and picture
			// are overwritten for each ad.
			ContentValues values = new ContentValues();
			values.put("is_more", isMore ? 1 : 0);
			ArrayList<Ad> ads = adsResult.ads;
			for (int i = 0; i < ads.size(); i++) {
				Ad ad = ads.get(i);
				values.put("link", ad.link);
				values.put("picture", ad.picture);
				if (db.insert(TABLE, null, values) == -1) {
					Log.w(TAG, "unable to insert ad " + ad.toString() + " into database");
				}
			}
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}

	/**
	 * Builds a literal where clause, so no selection arguments are needed for the 0 or 1 value.
	 */
	private String getIsMore(boolean isMore) {
		return isMore ? "is_more=1" : "is_more=0";
	}

}
