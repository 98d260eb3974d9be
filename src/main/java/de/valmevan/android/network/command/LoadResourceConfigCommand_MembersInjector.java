/*
 * Dagger members injector for LoadResourceConfigCommand: it runs the GsonCommand injector for the
 * gson field, then sets eventBus and appProperties from their providers. A null command is refused
 * with a NullPointerException before any field is set.
 */
package de.valmevan.android.network.command;

import dagger.MembersInjector;
import de.greenrobot.event.EventBus;
import de.valmevan.android.config.AppProperties;
import de.valmevan.android.network.data.ResourceConfig;
import javax.inject.Provider;

public final class LoadResourceConfigCommand_MembersInjector implements MembersInjector<LoadResourceConfigCommand> {
  /**
   * Injector of the parent GsonCommand<ResourceConfig>; it sets only the inherited gson field.
   */
  private final MembersInjector<GsonCommand<ResourceConfig>> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<AppProperties> appPropertiesProvider;

  public LoadResourceConfigCommand_MembersInjector(
      MembersInjector<GsonCommand<ResourceConfig>> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<AppProperties> appPropertiesProvider) {
    // Checked only with assertions enabled; without them a null provider fails at the first
    // injection instead.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert appPropertiesProvider != null;
    this.appPropertiesProvider = appPropertiesProvider;
  }

  @Override
  public void injectMembers(LoadResourceConfigCommand instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields first, following the class hierarchy; the two own fields follow, each from its
    // own provider.
    supertypeInjector.injectMembers(instance);
    instance.eventBus = eventBusProvider.get();
    instance.appProperties = appPropertiesProvider.get();
  }

  public static MembersInjector<LoadResourceConfigCommand> create(
      MembersInjector<GsonCommand<ResourceConfig>> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<AppProperties> appPropertiesProvider) {
    // Static form of the constructor, taking the same three arguments in the same order.
    return new LoadResourceConfigCommand_MembersInjector(supertypeInjector, eventBusProvider, appPropertiesProvider);
  }
}
