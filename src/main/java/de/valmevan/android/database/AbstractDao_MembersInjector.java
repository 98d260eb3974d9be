/*
 * Fills the context and gson fields of an existing AbstractDao from two providers, taking a fresh
 * value from each provider on every injectMembers call. A null instance is rejected with a
 * NullPointerException, and the constructor asserts that neither provider is null. create is a
 * typed static shortcut to the constructor.
 */
package de.valmevan.android.database;

import android.content.Context;

import com.google.gson.Gson;

import dagger.MembersInjector;

import de.valmevan.android.network.data.VersionableRecord;

import javax.inject.Provider;

public final class AbstractDao_MembersInjector<IdType, T extends VersionableRecord<IdType>> implements MembersInjector<AbstractDao<IdType, T>> {
  private final Provider<Context> contextProvider;
  private final Provider<Gson> gsonProvider;

  public AbstractDao_MembersInjector(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public void injectMembers(AbstractDao<IdType, T> instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Must run before any DAO method, since reading and writing the file both use these two
    // fields.
    instance.context = contextProvider.get();
    instance.gson = gsonProvider.get();
  }

  public static <IdType, T extends VersionableRecord<IdType>> MembersInjector<AbstractDao<IdType, T>> create(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {  
      return new AbstractDao_MembersInjector<IdType, T>(contextProvider, gsonProvider);
  }
}
