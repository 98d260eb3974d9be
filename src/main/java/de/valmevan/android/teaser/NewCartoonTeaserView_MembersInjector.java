/*
 * Fills the two injected fields of NewCartoonTeaserView. create wraps the constructor, which
 * stores a RelativeLayout injector plus providers for EventBus and Analytics. injectMembers
 * refuses a null target, runs the supertype injector first, and then assigns eventBus and
 * analytics from a get() call on each provider. The fields are package-private so that this class
 * in the same package can set them directly.
 */
package de.valmevan.android.teaser;

import android.widget.RelativeLayout;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;
import de.valmevan.android.analytics.Analytics;

import javax.inject.Provider;

public final class NewCartoonTeaserView_MembersInjector implements MembersInjector<NewCartoonTeaserView> {
  private final MembersInjector<RelativeLayout> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<Analytics> analyticsProvider;

  public NewCartoonTeaserView_MembersInjector(MembersInjector<RelativeLayout> supertypeInjector, Provider<EventBus> eventBusProvider, Provider<Analytics> analyticsProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider is kept until
    // injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(NewCartoonTeaserView instance) {  
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.eventBus = eventBusProvider.get();
    instance.analytics = analyticsProvider.get();
  }

  public static MembersInjector<NewCartoonTeaserView> create(MembersInjector<RelativeLayout> supertypeInjector, Provider<EventBus> eventBusProvider, Provider<Analytics> analyticsProvider) {  
      return new NewCartoonTeaserView_MembersInjector(supertypeInjector, eventBusProvider, analyticsProvider);
  }
}
