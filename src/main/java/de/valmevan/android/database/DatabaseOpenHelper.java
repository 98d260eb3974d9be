/*
 * Opens the app's SQLite database at version 7. A fresh install runs onCreate, which builds only
 * the cartoon table. An older database is wiped by dropping four tables and then rebuilt through
 * onCreate. PersistenceModule gets its writable database from the injected single instance.
 */
package de.valmevan.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.valmevan.android.util.Logger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DatabaseOpenHelper extends SQLiteOpenHelper {

	private static final Logger logger = Logger.get(DatabaseOpenHelper.class);

	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open, but the branch
	 * below only reacts to versions under 7.
	 */
	static final int DB_VERSION = 7;
	static final String DB_NAME = "db";

	@Inject
	public DatabaseOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		logger.d("Creating tables for DB version " + DB_VERSION);
		CartoonDao.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		logger.d("Upgrading DB from %d to %d", oldVersion, newVersion);
		// For example, oldVersion 6 drops CARTOON, FEED, DONATION and TEASER, so all their rows
		// are lost, and then only CARTOON is recreated.
		if (oldVersion < 7) {
			db.execSQL("DROP TABLE IF EXISTS 'CARTOON'");
			db.execSQL("DROP TABLE IF EXISTS 'FEED'");
			db.execSQL("DROP TABLE IF EXISTS 'DONATION'");
			db.execSQL("DROP TABLE IF EXISTS 'TEASER'");
			onCreate(db);
		}
	}

}
