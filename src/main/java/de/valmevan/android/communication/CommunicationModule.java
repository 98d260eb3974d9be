/*
 * Supplies an EventBus singleton for injection, built so that it does not log events that have no
 * subscriber.
 */
package de.valmevan.android.communication;

import dagger.Module;
import dagger.Provides;

import de.greenrobot.event.EventBus;

import javax.inject.Singleton;

@Module
public class CommunicationModule {

	@Provides
	@Singleton
	public EventBus provideEventBus() {
		return EventBus.builder().logNoSubscriberMessages(false).build();
	}
}
