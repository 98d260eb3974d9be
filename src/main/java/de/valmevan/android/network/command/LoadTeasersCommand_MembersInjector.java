/*
 * Fills the injectable fields of a LoadTeasersCommand. The constructor or the static create method
 * stores an injector for the GsonCommand<TeaserResponse> supertype and three providers.
 * injectMembers first runs the supertype injector on the instance. It then assigns the EventBus,
 * TeaserDao and BackgroundExecutor fields, asking each provider for a value on every call.
 */
package de.valmevan.android.network.command;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;
import de.valmevan.android.database.TeaserDao;
import de.valmevan.android.network.data.TeaserResponse;
import de.valmevan.android.util.BackgroundExecutor;

import javax.inject.Provider;

public final class LoadTeasersCommand_MembersInjector implements MembersInjector<LoadTeasersCommand> {

    private final MembersInjector<GsonCommand<TeaserResponse>> supertypeInjector;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<TeaserDao> teaserDaoProvider;
    private final Provider<BackgroundExecutor> backgroundExecutorProvider;

    public LoadTeasersCommand_MembersInjector(
        final MembersInjector<GsonCommand<TeaserResponse>> supertypeInjector,
        final Provider<EventBus> eventBusProvider,
        final Provider<TeaserDao> teaserDaoProvider,
        final Provider<BackgroundExecutor> backgroundExecutorProvider
    ) {
        // These checks run only when JVM assertions are enabled; otherwise a null argument is
        // stored and the failure shows up later in injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert teaserDaoProvider != null;
        this.teaserDaoProvider = teaserDaoProvider;
        assert backgroundExecutorProvider != null;
        this.backgroundExecutorProvider = backgroundExecutorProvider;
    }

    @Override
    public void injectMembers(final LoadTeasersCommand instance) {
        // A null instance is rejected before any injector or provider is touched, so nothing is
        // fetched for a target that cannot receive it.
        if (instance == null) {
            throw new NullPointerException(
                "Cannot inject members into a null reference");
        }
        // The supertype's fields are set first, so the inherited state is in place before this
        // class's own three fields are assigned.
        supertypeInjector.injectMembers(instance);
        instance.eventBus = eventBusProvider.get();
        instance.teaserDao = teaserDaoProvider.get();
        instance.backgroundExecutor = backgroundExecutorProvider.get();
    }

    public static MembersInjector<LoadTeasersCommand> create(
        final MembersInjector<GsonCommand<TeaserResponse>> supertypeInjector,
        final Provider<EventBus> eventBusProvider,
        final Provider<TeaserDao> teaserDaoProvider,
        final Provider<BackgroundExecutor> backgroundExecutorProvider
    ) {
        return new LoadTeasersCommand_MembersInjector(supertypeInjector,
            eventBusProvider, teaserDaoProvider, backgroundExecutorProvider);
    }
}
