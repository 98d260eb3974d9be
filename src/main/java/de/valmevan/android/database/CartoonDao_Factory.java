/*
 * Creates a CartoonDao in two steps on each get call. The constructor receives the database,
 * context and AppProperties from their providers, and only afterwards does the members injector
 * set the event bus field. Because of that order, the constructor, including its first-run import,
 * runs while eventBus is still null. Providers are asserted non-null at construction, and create
 * is a static shortcut to the constructor.
 */
package de.valmevan.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import dagger.MembersInjector;
import dagger.internal.Factory;

import de.valmevan.android.config.AppProperties;

import javax.inject.Provider;

public final class CartoonDao_Factory implements Factory<CartoonDao> {
  private final MembersInjector<CartoonDao> membersInjector;
  private final Provider<SQLiteDatabase> dbProvider;
  private final Provider<Context> contextProvider;
  private final Provider<AppProperties> appPropertiesProvider;

  public CartoonDao_Factory(MembersInjector<CartoonDao> membersInjector, Provider<SQLiteDatabase> dbProvider, Provider<Context> contextProvider, Provider<AppProperties> appPropertiesProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appPropertiesProvider != null;
    this.appPropertiesProvider = appPropertiesProvider;
  }

  @Override
  public CartoonDao get() {  
    CartoonDao instance = new CartoonDao(dbProvider.get(), contextProvider.get(), appPropertiesProvider.get());
    // Without this step setFavorite would fail on a null event bus.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CartoonDao> create(MembersInjector<CartoonDao> membersInjector, Provider<SQLiteDatabase> dbProvider, Provider<Context> contextProvider, Provider<AppProperties> appPropertiesProvider) {  
      return new CartoonDao_Factory(membersInjector, dbProvider, contextProvider, appPropertiesProvider);
  }
}
