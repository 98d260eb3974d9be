/*
 * Fills the three injected fields of DownloadAllTeaserView. create builds the injector from a
 * RelativeLayout injector and one provider per field. injectMembers runs the supertype injector
 * first, then assigns eventBus, backend and billing from a get() call on each provider. The fields
 * are package-private so that this class in the same package can write them.
 */
package de.valmevan.android.teaser;

import android.widget.RelativeLayout;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;
import de.valmevan.android.billing.Billing;
import de.valmevan.android.network.Backend;

import javax.inject.Provider;

public final class DownloadAllTeaserView_MembersInjector implements MembersInjector<DownloadAllTeaserView> {
  private final MembersInjector<RelativeLayout> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<Backend> backendProvider;
  private final Provider<Billing> billingProvider;

  public DownloadAllTeaserView_MembersInjector(MembersInjector<RelativeLayout> supertypeInjector, Provider<EventBus> eventBusProvider, Provider<Backend> backendProvider, Provider<Billing> billingProvider) {  
    // These asserts only run when assertions are enabled; otherwise a null provider is stored and
    // fails at its first use in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert billingProvider != null;
    this.billingProvider = billingProvider;
  }

  @Override
  public void injectMembers(DownloadAllTeaserView instance) {  
    // Rejects a null target up front with an explicit message, before any provider is asked for a
    // value.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members come first, then this class's fields.
    supertypeInjector.injectMembers(instance);
    instance.eventBus = eventBusProvider.get();
    instance.backend = backendProvider.get();
    instance.billing = billingProvider.get();
  }

  /**
   * Static factory equivalent to calling the constructor.
   */
  public static MembersInjector<DownloadAllTeaserView> create(MembersInjector<RelativeLayout> supertypeInjector, Provider<EventBus> eventBusProvider, Provider<Backend> backendProvider, Provider<Billing> billingProvider) {  
      return new DownloadAllTeaserView_MembersInjector(supertypeInjector, eventBusProvider, backendProvider, billingProvider);
  }
}
