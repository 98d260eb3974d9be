/*
 * Sets the gson field that GsonCommand.onResponse parses with; the injectors of the command
 * subclasses run it as their supertype step.
 */
package de.valmevan.android.network.command;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One instance per response type; each sets the Gson a GsonCommand parses with.
 */
public final class GsonCommand_MembersInjector<T> implements MembersInjector<GsonCommand<T>> {
  private final Provider<Gson> gsonProvider;

  public GsonCommand_MembersInjector(Provider<Gson> gsonProvider) {
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public void injectMembers(GsonCommand<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Without this step gson stays null; onResponse would then catch the NullPointerException as a
    // RuntimeException and report every successful response as a failure.
    instance.gson = gsonProvider.get();
  }

  public static <T> MembersInjector<GsonCommand<T>> create(Provider<Gson> gsonProvider) {
    return new GsonCommand_MembersInjector<T>(gsonProvider);
  }
}
