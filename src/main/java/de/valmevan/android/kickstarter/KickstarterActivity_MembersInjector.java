/*
 * Fills the activity's two injected fields from providers, after first running the injector for
 * its AppCompatActivity supertype. Each injectMembers call asks each provider again, so whether
 * instances are shared depends on how the providers are scoped. create is a static shortcut for
 * the constructor.
 */
package de.valmevan.android.kickstarter;

import android.support.v7.app.AppCompatActivity;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class KickstarterActivity_MembersInjector implements MembersInjector<KickstarterActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<KickstarterUtil> kickstarterUtilProvider;
  private final Provider<EventBus> eventBusProvider;

  public KickstarterActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<KickstarterUtil> kickstarterUtilProvider,
      Provider<EventBus> eventBusProvider) {  
    // These asserts only run when assertions are enabled; otherwise a null provider goes unnoticed
    // until injectMembers calls get on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert kickstarterUtilProvider != null;
    this.kickstarterUtilProvider = kickstarterUtilProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(KickstarterActivity instance) {  
    // Fails with a clear message instead of a bare NullPointerException at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are set before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.kickstarterUtil = kickstarterUtilProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  public static MembersInjector<KickstarterActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<KickstarterUtil> kickstarterUtilProvider,
      Provider<EventBus> eventBusProvider) {  
      return new KickstarterActivity_MembersInjector(supertypeInjector, kickstarterUtilProvider, eventBusProvider);
  }
}
