/*
 * Fills the injected fields of an AbstractThumbnailFragment: injectMembers rejects a null
 * instance, runs the Fragment supertype injector first and then sets the EventBus field from the
 * provider. The constructor asserts both collaborators are non-null, though only when assertions
 * are enabled, and create simply calls it.
 */
package de.valmevan.android.cartoon;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class AbstractThumbnailFragment_MembersInjector implements MembersInjector<AbstractThumbnailFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;

  public AbstractThumbnailFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector, Provider<EventBus> eventBusProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(AbstractThumbnailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on every injection, and this injector keeps no copy of the
    // result.
    instance.eventBus = eventBusProvider.get();
  }

  public static MembersInjector<AbstractThumbnailFragment> create(
      MembersInjector<Fragment> supertypeInjector, Provider<EventBus> eventBusProvider) {
    return new AbstractThumbnailFragment_MembersInjector(supertypeInjector, eventBusProvider);
  }
}
