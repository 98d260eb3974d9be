/*
 * Keeps the list of cartoons with per-cartoon visited and favorite flags and a running counter in
 * an app-private SQLite database. updateCartoons merges a CartoonResult in one transaction: new
 * cartoons are inserted, listed ids are deleted, then every remaining row is renumbered by date.
 * Readers either fetch one Cartoon by id or take a date-sorted cursor over all or only favorite
 * cartoons and turn rows into Cartoon objects with getCartoon(Cursor), which reads columns by
 * position. Every method that touches the database is synchronized on the instance.
 */
package de.valmevan.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.valmevan.android.model.Cartoon;
import de.valmevan.android.model.CartoonResult;

import java.util.ArrayList;

public class CartoonDatabase {

	private static final String TAG = CartoonDatabase.class.getSimpleName();

	private static final String DB_NAME = "cartoons";
	private static final int DB_VERSION = 3;

	private static final String TABLE = "cartoons";

	/**
	 * The order must match the COLUMNS indexes, because getCartoon(Cursor) reads values by
	 * position.
	 */
	private static final String[] COL_CARTOON =
		{ "_id", "cartoon_id", "color", "title", "date", "visited", "favorite", "counter" };

	/**
	 * cartoon_id and date are UNIQUE, so re-inserting a known cartoon fails; counter stays -1
	 * until updateCartoons renumbers the row.
	 */
	private static final String SQL_CREATE =
		"CREATE TABLE '" + TABLE + "' (" +
		"'_id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
		"'cartoon_id' INTEGER NOT NULL UNIQUE, " +
		"'color' INTEGER NOT NULL, " +
		"'title' TEXT NOT NULL, " +
		"'date' TEXT NOT NULL UNIQUE, " +
		"'visited' INTEGER NOT NULL DEFAULT 0, " +
		"'favorite' INTEGER NOT NULL DEFAULT 0, " +
		"'counter' INTEGER NOT NULL DEFAULT -1)";

	private static final String SQL_INDEX_CARTOON_ID =
		"CREATE INDEX 'index_cartoon_id' ON '" + TABLE + "' ('cartoon_id')";

	private static final String SQL_INDEX_DATE =
		"CREATE INDEX 'index_date' ON '" + TABLE + "' ('date' ASC)";

	private final DBOpenHelper dbOpenHelper;

	private static class DBOpenHelper extends SQLiteOpenHelper {

		public DBOpenHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(SQL_CREATE);
			db.execSQL(SQL_INDEX_CARTOON_ID);
			db.execSQL(SQL_INDEX_DATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.d(TAG, "upgrading database from version " + oldVersion + " to " + newVersion);
		}

	}

	/**
	 * Column positions within COL_CARTOON; a cursor passed to getCartoon(Cursor) must use that
	 * projection.
	 */
	public interface COLUMNS {
		int _ID = 0;
		int CARTOON_ID = 1;
		int COLOR = 2;
		int TITLE = 3;
		int DATE = 4;
		int VISITED = 5;
		int FAVORITE = 6;
		int COUNTER = 7;
	}

	public CartoonDatabase(Context context) {
		dbOpenHelper = new DBOpenHelper(context);
		dbOpenHelper.getWritableDatabase();
	}

	public synchronized Cartoon getCartoon(int cartoonId) {
		Cartoon result = null;
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE, COL_CARTOON, "cartoon_id=?",
				new String[] { Integer.toString(cartoonId) }, null, null, null);
		if (cursor.moveToFirst()) {
			result = getCartoon(cursor);
		}
		cursor.close();
		return result;
	}

	/**
	 * Reads the row the cursor currently points at; _id and counter are not used, and the flags
	 * are stored as 0 or 1.
	 */
	public Cartoon getCartoon(Cursor cursor) {
		int id = cursor.getInt(COLUMNS.CARTOON_ID);
		String date = cursor.getString(COLUMNS.DATE);
		int color = cursor.getInt(COLUMNS.COLOR);
		String title = cursor.getString(COLUMNS.TITLE);
		boolean visited = cursor.getInt(COLUMNS.VISITED) == 1;
		boolean favorite = cursor.getInt(COLUMNS.FAVORITE) == 1;
		return new Cartoon(id, date, color, title, visited, favorite);
	}

	public synchronized void updateCartoons(CartoonResult cartoonResult) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ArrayList<Cartoon> cartoons = cartoonResult.cartoons;
			ContentValues values = new ContentValues();
			for (int i = 0; i < cartoons.size(); i++) {
				Cartoon cartoon = cartoons.get(i);
				values.put("cartoon_id", cartoon.id);
				values.put("color", cartoon.color);
				values.put("title", cartoon.title);
				values.put("date", cartoon.date);
				// insert returns -1 when a unique constraint fails, so a cartoon already stored
				// keeps its row, including visited and favorite, and only a warning is logged.
				if (db.insert(TABLE, null, values) == -1) {
					Log.w(TAG, "unable to insert cartoon " + cartoon.toString() + " into database");
				}
			}
			ArrayList<Integer> deleteCartoons = cartoonResult.deleteCartoons;
			for (int i = 0; i < deleteCartoons.size(); i++) {
				Integer id = deleteCartoons.get(i);
				if (db.delete(TABLE, "cartoon_id=?", new String[] { id.toString() }) == 0) {
					Log.w(TAG, "unable to delete cartoon_id=" + id.toString() + " from database");
				}
			}
			// All _id values are collected and the cursor closed before any counter update runs.
			Cursor cursor = db.query(TABLE, new String[] { "_id"}, null, null, null, null, "date ASC");
			ArrayList<Long> ids = new ArrayList<Long>(cursor.getCount());
			while (cursor.moveToNext()) {
				ids.add(cursor.getLong(0));
			}
			cursor.close();
			values = new ContentValues();
			String[] whereArgs = new String[1];
			// Counters follow ascending date starting at 1: rows dated in order A, B, C get 1, 2,
			// 3, and after B is deleted C becomes 2.
			for (int i = 0; i < ids.size(); i++) {
				values.put("counter", i + 1);
				whereArgs[0] = ids.get(i).toString();
				if (db.update(TABLE, values, "_id=?", whereArgs) == 0) {
					Log.w(TAG, "unable to set counter of _id " + whereArgs[0]);
				}
			}
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}

	/**
	 * Matches on cartoon_id, not _id; an unknown id changes no row and reports nothing.
	 */
	public synchronized void setVisited(int id) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("visited", 1);
		db.update(TABLE, contentValues, "cartoon_id=?", new String[] { Integer.toString(id) });
	}

	public synchronized void setFavorite(int id, boolean favorite) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("favorite", favorite ? 1 : 0);
		db.update(TABLE, contentValues, "cartoon_id=?", new String[] { Integer.toString(id) });
	}

	/**
	 * The caller owns the returned cursor and must close it; its projection is COL_CARTOON, so
	 * getCartoon(Cursor) can read its rows.
	 */
	public synchronized Cursor getCartoonCursorFromNewestToOldest() {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		return db.query(TABLE, COL_CARTOON, null, null, null, null, "date DESC");
	}

	public synchronized Cursor getFavoriteCartoonCursorFromNewestToOldest() {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		return db.query(TABLE, COL_CARTOON, "favorite=1", null, null, null, "date DESC");
	}

	public synchronized Cursor getCartoonCursorFromOldestToNewest() {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		return db.query(TABLE, COL_CARTOON, null, null, null, null, "date ASC");
	}

}
