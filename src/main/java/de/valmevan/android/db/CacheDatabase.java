/*
 * Caches full cartoon images and thumbnails as byte arrays in two in-memory caches backed by an
 * SQLite file on external storage, with one row per cartoon_id holding both blobs. A broadcast
 * receiver reacts to media mount and removal by opening or closing that file, so db can be null at
 * any moment and every disk access checks it first while the memory caches keep working. The get
 * methods look in memory, then on disk, and keep any hit in memory; the put methods write through
 * to both layers. updateCartoons drops deleted cartoons from both layers, and close releases the
 * file and the receiver.
 */
package de.valmevan.android.db;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import de.valmevan.android.model.CartoonResult;
import de.valmevan.android.util.BitmapUtil;

import java.io.File;
import java.util.ArrayList;

public class CacheDatabase {

	private static final String TAG = CacheDatabase.class.getSimpleName();

	private static final int DB_VERSION = 2;

	private static final String TABLE = "cache";

	private static final String[] COLUMNS_CARTOON = { "cartoon" };
	private static final String[] COLUMNS_THUMBNAIL = { "thumbnail" };

	private static final String SQL_CREATE =
		"CREATE TABLE '" + TABLE + "' (" +
		"'_id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
		"'cartoon_id' INTEGER NOT NULL, " +
		"'thumbnail' BLOB DEFAULT NULL, " +
		"'cartoon' BLOB DEFAULT NULL)";

	private static final String SQL_INDEX_CARTOON_ID =
		"CREATE INDEX 'index_cartoon_id' ON '" + TABLE + "' ('cartoon_id')";

	private final MemoryCache<Integer> cartoonCache = new MemoryCache<Integer>(6);
	private final MemoryCache<Integer> thumbnailCache = new MemoryCache<Integer>(300);

	private final Context context;

	/**
	 * Null while external storage is unmounted or the file could not be opened; only changed
	 * inside synchronized methods.
	 */
	private SQLiteDatabase db = null;

	/**
	 * Runs on each mount or removal broadcast and re-checks the storage state.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			updateExternalStorageState();
		}

	};

	public CacheDatabase(Context context) {
		this.context = context;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		// Registered here and unregistered in close, so each instance needs exactly one close
		// call.
		context.registerReceiver(receiver, filter);
		// No broadcast arrives for the state already present at construction, so the current state
		// is checked once directly.
		updateExternalStorageState();
	}

	private synchronized void updateExternalStorageState() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// openOrCreateDatabase returns null on failure, which leaves the cache memory-only.
			db = openOrCreateDatabase();
		}
		else if (db != null) {
			db.close();
			db = null;
		}
	}

	/**
	 * Reads only the memory cache and never queries the disk; the image is whatever
	 * BitmapUtil.getBitmap makes of the cached bytes or of null.
	 */
	public synchronized Bitmap getCartoonQuick(int cartoonId) {
		byte[] image = cartoonCache.get(cartoonId);
		return BitmapUtil.getBitmap(image);
	}

	/**
	 * Tries memory first, then the first disk row for this id; returns null when neither has it.
	 */
	public synchronized byte[] getCartoon(int cartoonId) {
		byte[] image = cartoonCache.get(cartoonId);
		if (image == null) {
			if (db != null) {
				Cursor cursor = db.query(TABLE, COLUMNS_CARTOON, "cartoon_id=?",
						new String[] { Integer.toString(cartoonId) }, null, null, null);
				if (cursor.moveToFirst()) {
					image = cursor.getBlob(0);
				}
				cursor.close();
			}
		}
		// Any hit, from memory or disk, is put into memory again, so cartoon 7 read from disk once
		// is served from memory on the next call.
		if (image != null) {
			cartoonCache.put(cartoonId, image);
		}
		return image;
	}

	/**
	 * Memory is written first so the image is available even with no open database.
	 */
	public synchronized void putCartoon(int cartoonId, byte[] image) {
		cartoonCache.put(cartoonId, image);
		if (db != null) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("cartoon_id", cartoonId);
			contentValues.put(COLUMNS_CARTOON[0], image);
			// Update-then-insert keeps one row per id: since thumbnail and cartoon share a row,
			// storing the cartoon for id 7 after its thumbnail updates that row and keeps the
			// thumbnail column.
			int affected = db.update(TABLE, contentValues, "cartoon_id=?",
					new String[] { Integer.toString(cartoonId) });
			if (affected == 0) {
				db.insert(TABLE, null, contentValues);
			}
		}
	}

	public synchronized Bitmap getThumbnailQuick(int cartoonId) {
		byte[] image = thumbnailCache.get(cartoonId);
		return BitmapUtil.getBitmap(image);
	}

	/**
	 * Same memory-then-disk lookup as getCartoon, reading the thumbnail column instead.
	 */
	public synchronized byte[] getThumbnail(int cartoonId) {
		byte[] image = thumbnailCache.get(cartoonId);
		if (image == null) {
			if (db != null) {
				Cursor cursor = db.query(TABLE, COLUMNS_THUMBNAIL, "cartoon_id=?",
						new String[] { Integer.toString(cartoonId) }, null, null, null);
				if (cursor.moveToFirst()) {
					image = cursor.getBlob(0);
				}
				cursor.close();
			}
		}
		if (image != null) {
			thumbnailCache.put(cartoonId, image);
		}
		return image;
	}

	public synchronized void putThumbnail(int cartoonId, byte[] image) {
		thumbnailCache.put(cartoonId, image);
		if (db != null) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("cartoon_id", cartoonId);
			contentValues.put(COLUMNS_THUMBNAIL[0], image);
			// An update touching zero rows means no row exists for this id yet, so a new one is
			// inserted holding only the thumbnail.
			int affected = db.update(TABLE, contentValues, "cartoon_id=?",
					new String[] { Integer.toString(cartoonId) });
			if (affected == 0) {
				db.insert(TABLE, null, contentValues);
			}
		}
	}

	/**
	 * Android rejects unregistering a receiver that is not registered, so this must run once per
	 * instance.
	 */
	public synchronized void close() {
		cartoonCache.clear();
		thumbnailCache.clear();
		if (db != null) {
			db.close();
		}
		context.unregisterReceiver(receiver);
	}

	/**
	 * Memory entries go first; the disk rows are then deleted in one transaction, so either all
	 * listed ids are removed from the file or none are.
	 */
	public synchronized void updateCartoons(CartoonResult cartoonResult) {
		ArrayList<Integer> deleteCartoons = cartoonResult.deleteCartoons;
		for (int i = 0; i < deleteCartoons.size(); i++) {
			int id = deleteCartoons.get(i).intValue();
			cartoonCache.delete(id);
			thumbnailCache.delete(id);
		}
		if (db != null) {
			db.beginTransaction();
			try {
				for (int i = 0; i < deleteCartoons.size(); i++) {
					Integer id = deleteCartoons.get(i);
					db.delete(TABLE, "cartoon_id=?", new String[] { id.toString() });
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * Chooses by whether the file exists: a new file is created, stamped with DB_VERSION and given
	 * the table and index, while an existing one is opened read-write and its version checked. Any
	 * exception is logged and leads to null.
	 */
	private SQLiteDatabase openOrCreateDatabase() {
		File cartoonCacheFile = ExternalStorageHelper.getInstance().getCartoonCacheFile();
		if (cartoonCacheFile != null) {
			if (!cartoonCacheFile.isFile()) {
				try {
					SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(cartoonCacheFile, null);
					// Stamping the version now lets a later open find DB_VERSION and skip upgrade.
					db.setVersion(DB_VERSION);
					db.execSQL(SQL_CREATE);
					db.execSQL(SQL_INDEX_CARTOON_ID);
					return db;
				} catch (Exception e) {
					Log.w(TAG, "unable to create cache database", e);
				}
			}
			else {
				try {
					SQLiteDatabase db = SQLiteDatabase.openDatabase(cartoonCacheFile.getAbsolutePath(), null,
							SQLiteDatabase.OPEN_READWRITE);
					int oldVersion = db.getVersion();
					if (oldVersion != DB_VERSION) {
						upgrade(db, oldVersion, DB_VERSION);
					}
					return db;
				} catch (Exception e) {
					Log.w(TAG, "unable to create cache database", e);
				}
			}
		}
		return null;
	}

	private void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, "upgrading database from version " + oldVersion + " to " + newVersion);
	}

}
