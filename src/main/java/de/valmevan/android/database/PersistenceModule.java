/*
 * Provides one writable SQLite database for the app. The first open runs the helper's onCreate or
 * onUpgrade.
 */
package de.valmevan.android.database;

import android.database.sqlite.SQLiteDatabase;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class PersistenceModule {
  	@Provides
   	@Singleton
   	public SQLiteDatabase provideSqLiteDatabase(DatabaseOpenHelper databaseOpenHelper) {
   		return databaseOpenHelper.getWritableDatabase();
   	}
}
