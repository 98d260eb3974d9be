/*
 * Dagger members injector for LoadFeedCommand: it runs the GsonCommand injector for the gson
 * field, then sets eventBus, feedItemDao and backgroundExecutor from their providers. A null
 * command is refused with a NullPointerException before any field is set.
 */
package de.valmevan.android.network.command;

import dagger.MembersInjector;
import de.greenrobot.event.EventBus;
import de.valmevan.android.database.FeedItemDao;
import de.valmevan.android.network.data.FeedResponse;
import de.valmevan.android.util.BackgroundExecutor;
import javax.inject.Provider;

public final class LoadFeedCommand_MembersInjector implements MembersInjector<LoadFeedCommand> {
  /**
   * Injector of the parent GsonCommand<FeedResponse>; it sets only the inherited gson field.
   */
  private final MembersInjector<GsonCommand<FeedResponse>> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<FeedItemDao> feedItemDaoProvider;
  private final Provider<BackgroundExecutor> backgroundExecutorProvider;

  public LoadFeedCommand_MembersInjector(
      MembersInjector<GsonCommand<FeedResponse>> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<FeedItemDao> feedItemDaoProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider) {
    // Checked only with assertions enabled; without them a null provider fails at the first
    // injection instead.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert feedItemDaoProvider != null;
    this.feedItemDaoProvider = feedItemDaoProvider;
    assert backgroundExecutorProvider != null;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
  }

  @Override
  public void injectMembers(LoadFeedCommand instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields first, following the class hierarchy; the three own fields follow, each taken
    // from its own provider.
    supertypeInjector.injectMembers(instance);
    instance.eventBus = eventBusProvider.get();
    instance.feedItemDao = feedItemDaoProvider.get();
    instance.backgroundExecutor = backgroundExecutorProvider.get();
  }

  public static MembersInjector<LoadFeedCommand> create(
      MembersInjector<GsonCommand<FeedResponse>> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<FeedItemDao> feedItemDaoProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider) {
    // Static form of the constructor, taking the same four arguments in the same order.
    return new LoadFeedCommand_MembersInjector(supertypeInjector, eventBusProvider, feedItemDaoProvider, backgroundExecutorProvider);
  }
}
