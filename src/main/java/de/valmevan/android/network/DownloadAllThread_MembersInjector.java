/*
 * Sets the four @Inject fields of a DownloadAllThread, which its constructor requests through the
 * app component. The Thread supertype injector runs first. Then the context, DAO, resource helper
 * and event bus are each fetched from their provider at injection time, so the thread holds direct
 * instances rather than Lazy wrappers, and every dependency is resolved before run starts.
 */
package de.valmevan.android.network;

import android.content.Context;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;
import de.valmevan.android.database.CartoonDao;
import de.valmevan.android.resource.ResourceConfigHelper;

import javax.inject.Provider;

public final class DownloadAllThread_MembersInjector implements MembersInjector<DownloadAllThread> {
  private final MembersInjector<Thread> supertypeInjector;
  private final Provider<Context> contextProvider;
  private final Provider<CartoonDao> cartoonDaoProvider;
  private final Provider<ResourceConfigHelper> resourceConfigHelperProvider;
  private final Provider<EventBus> eventBusProvider;

  /**
   * Each of the five arguments must be non-null; the asserts check this only when assertions are
   * enabled.
   */
  public DownloadAllThread_MembersInjector(MembersInjector<Thread> supertypeInjector, Provider<Context> contextProvider, Provider<CartoonDao> cartoonDaoProvider, Provider<ResourceConfigHelper> resourceConfigHelperProvider, Provider<EventBus> eventBusProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert cartoonDaoProvider != null;
    this.cartoonDaoProvider = cartoonDaoProvider;
    assert resourceConfigHelperProvider != null;
    this.resourceConfigHelperProvider = resourceConfigHelperProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(DownloadAllThread instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // The supertype goes first, so any Thread-level members are set before the subclass fields.
    supertypeInjector.injectMembers(instance);  
    instance.context = contextProvider.get();    
    instance.cartoonDao = cartoonDaoProvider.get();    
    instance.resourceConfigHelper = resourceConfigHelperProvider.get();    
    instance.eventBus = eventBusProvider.get();  
  }

  /**
   * Static helper that only calls the constructor with the same five arguments.
   */
  public static MembersInjector<DownloadAllThread> create(MembersInjector<Thread> supertypeInjector, Provider<Context> contextProvider, Provider<CartoonDao> cartoonDaoProvider, Provider<ResourceConfigHelper> resourceConfigHelperProvider, Provider<EventBus> eventBusProvider) {  
    return new DownloadAllThread_MembersInjector(supertypeInjector, contextProvider, cartoonDaoProvider, resourceConfigHelperProvider, eventBusProvider);
  }
}
