/*
 * Sets the eventBus field of an existing CartoonDao from its provider and rejects a null instance
 * with a NullPointerException. The constructor asserts that the provider is non-null, and create
 * is a static shortcut to the constructor.
 */
package de.valmevan.android.database;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class CartoonDao_MembersInjector implements MembersInjector<CartoonDao> {
  private final Provider<EventBus> eventBusProvider;

  public CartoonDao_MembersInjector(Provider<EventBus> eventBusProvider) {  
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(CartoonDao instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
  }

  public static MembersInjector<CartoonDao> create(Provider<EventBus> eventBusProvider) {  
      return new CartoonDao_MembersInjector(eventBusProvider);
  }
}
