/*
 * Supplies the SQLiteDatabase binding. Each get call asks the provider for a DatabaseOpenHelper,
 * hands it to PersistenceModule.provideSqLiteDatabase, and rejects a null result. The database
 * comes from that module method and not from this class.
 */
package de.valmevan.android.database;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersistenceModule_ProvideSqLiteDatabaseFactory
    implements Factory<SQLiteDatabase> {
  private final PersistenceModule module;

  private final Provider<DatabaseOpenHelper> databaseOpenHelperProvider;

  public PersistenceModule_ProvideSqLiteDatabaseFactory(
      PersistenceModule module, Provider<DatabaseOpenHelper> databaseOpenHelperProvider) {
    // These asserts check the constructor arguments only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert databaseOpenHelperProvider != null;
    this.databaseOpenHelperProvider = databaseOpenHelperProvider;
  }

  @Override
  public SQLiteDatabase get() {
    SQLiteDatabase provided =
        module.provideSqLiteDatabase(databaseOpenHelperProvider.get());
    // The provides method is not marked nullable, so a null database fails here with a
    // NullPointerException instead of reaching the classes that inject it.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SQLiteDatabase> create(
      PersistenceModule module, Provider<DatabaseOpenHelper> databaseOpenHelperProvider) {
    return new PersistenceModule_ProvideSqLiteDatabaseFactory(module, databaseOpenHelperProvider);
  }
}
