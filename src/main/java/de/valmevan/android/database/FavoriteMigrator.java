/*
 * Carries favorites over from the older cartoons database. getFromOldDatabase reads the favorite
 * rows read-only into path strings. deleteOldDatabases removes that database, the ads database and
 * the main preferences. Call the reader first: once the file is gone, openOldDatabase returns null
 * and the list comes back empty.
 */
package de.valmevan.android.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import de.valmevan.android.util.IOUtil;
import de.valmevan.android.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FavoriteMigrator {

	private static final Logger LOG = Logger.get(FavoriteMigrator.class);

	private static final String DB_NAME = "cartoons";
	private static final String TABLE = "cartoons";

	public static List<String> getFromOldDatabase(Context context) {
		List<String> favCartoons = new ArrayList<>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = openOldDatabase(context);
			if (db != null) {
				// Selects rows whose favorite column is 1. A row whose date is D becomes the
				// string cartoon/D.
				cursor = db.query(TABLE, null, "favorite=1", null, null, null, null);
				int cartoonDateColumn = cursor.getColumnIndexOrThrow("date");

				while (cursor.moveToNext()) {
					favCartoons.add("cartoon/" + cursor.getString(cartoonDateColumn));
				}

				LOG.d("found %s favorite cartoons to migrate, data: %s", favCartoons.size(), favCartoons);
			}
		} catch (Exception e) {
			LOG.e(e, "getting old favorites failed");
		} finally {
			IOUtil.close(cursor);
			IOUtil.close(db);
		}
		return favCartoons;
	}

	public static void deleteOldDatabases(Context context) {
		context.deleteDatabase(DB_NAME);
		context.deleteDatabase("ads");
		// apply writes the cleared preferences asynchronously.
		context.getSharedPreferences("main", Context.MODE_PRIVATE).edit().clear().apply();
	}

	@Nullable
	private static SQLiteDatabase openOldDatabase(Context context) {
		String path = context.getDatabasePath(DB_NAME).getPath();
		File db = new File(path);
		if(db.isFile()) {
			return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		} else {
			return null;
		}
	}

}
