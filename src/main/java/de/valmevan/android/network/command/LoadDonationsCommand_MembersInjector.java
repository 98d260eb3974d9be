/*
 * Dagger members injector for LoadDonationsCommand: it runs the GsonCommand injector for the gson
 * field, then sets eventBus, donationDao and backgroundExecutor from their providers. A null
 * command is refused with a NullPointerException before any field is set.
 */
package de.valmevan.android.network.command;

import dagger.MembersInjector;
import de.greenrobot.event.EventBus;
import de.valmevan.android.database.DonationDao;
import de.valmevan.android.network.data.DonationResponse;
import de.valmevan.android.util.BackgroundExecutor;
import javax.inject.Provider;

public final class LoadDonationsCommand_MembersInjector implements MembersInjector<LoadDonationsCommand> {
  /**
   * Injector of the parent GsonCommand<DonationResponse>; it sets only the inherited gson field.
   */
  private final MembersInjector<GsonCommand<DonationResponse>> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<DonationDao> donationDaoProvider;
  private final Provider<BackgroundExecutor> backgroundExecutorProvider;

  public LoadDonationsCommand_MembersInjector(
      MembersInjector<GsonCommand<DonationResponse>> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<DonationDao> donationDaoProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider) {
    // Checked only with assertions enabled; without them a null provider fails at the first
    // injection instead of here.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert donationDaoProvider != null;
    this.donationDaoProvider = donationDaoProvider;
    assert backgroundExecutorProvider != null;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
  }

  @Override
  public void injectMembers(LoadDonationsCommand instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields first, following the class hierarchy; the command's three own fields follow,
    // each from its own provider.
    supertypeInjector.injectMembers(instance);
    instance.eventBus = eventBusProvider.get();
    instance.donationDao = donationDaoProvider.get();
    instance.backgroundExecutor = backgroundExecutorProvider.get();
  }

  public static MembersInjector<LoadDonationsCommand> create(
      MembersInjector<GsonCommand<DonationResponse>> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<DonationDao> donationDaoProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider) {
    // Static form of the constructor, taking the same four arguments in the same order.
    return new LoadDonationsCommand_MembersInjector(supertypeInjector, eventBusProvider, donationDaoProvider, backgroundExecutorProvider);
  }
}
