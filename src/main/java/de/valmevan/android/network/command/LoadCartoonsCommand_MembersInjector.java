/*
 * Dagger members injector for LoadCartoonsCommand: it first hands the instance to the GsonCommand
 * injector, which sets gson, then sets eventBus, cartoonDao and backgroundExecutor from their
 * providers. A null command is refused with a NullPointerException before any field is set.
 */
package de.valmevan.android.network.command;

import dagger.MembersInjector;
import de.greenrobot.event.EventBus;
import de.valmevan.android.database.CartoonDao;
import de.valmevan.android.network.data.CartoonResponse;
import de.valmevan.android.util.BackgroundExecutor;
import javax.inject.Provider;

public final class LoadCartoonsCommand_MembersInjector implements MembersInjector<LoadCartoonsCommand> {
  /**
   * Typed for GsonCommand<CartoonResponse>, the parent with its response type fixed; it sets only
   * the inherited gson field.
   */
  private final MembersInjector<GsonCommand<CartoonResponse>> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<CartoonDao> cartoonDaoProvider;
  private final Provider<BackgroundExecutor> backgroundExecutorProvider;

  public LoadCartoonsCommand_MembersInjector(
      MembersInjector<GsonCommand<CartoonResponse>> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<CartoonDao> cartoonDaoProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider) {
    // The assertions hold only when enabled; otherwise a null provider shows up as a
    // NullPointerException on the first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert cartoonDaoProvider != null;
    this.cartoonDaoProvider = cartoonDaoProvider;
    assert backgroundExecutorProvider != null;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
  }

  @Override
  public void injectMembers(LoadCartoonsCommand instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields come first, following the class hierarchy; the three own fields are set
    // independently of each other, each from its own provider.
    supertypeInjector.injectMembers(instance);
    instance.eventBus = eventBusProvider.get();
    instance.cartoonDao = cartoonDaoProvider.get();
    instance.backgroundExecutor = backgroundExecutorProvider.get();
  }

  public static MembersInjector<LoadCartoonsCommand> create(
      MembersInjector<GsonCommand<CartoonResponse>> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<CartoonDao> cartoonDaoProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider) {
    // Static form of the constructor, taking the same four arguments in the same order.
    return new LoadCartoonsCommand_MembersInjector(supertypeInjector, eventBusProvider, cartoonDaoProvider, backgroundExecutorProvider);
  }
}
