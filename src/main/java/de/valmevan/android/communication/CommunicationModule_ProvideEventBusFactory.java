/*
 * Dagger factory that gets the EventBus from CommunicationModule.provideEventBus on every get call
 * and turns a null result into a NullPointerException, so a null never reaches a caller.
 */
package de.valmevan.android.communication;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

public final class CommunicationModule_ProvideEventBusFactory implements Factory<EventBus> {
  private final CommunicationModule module;

  public CommunicationModule_ProvideEventBusFactory(CommunicationModule module) {
    // Checked only when the JVM runs with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public EventBus get() {
    EventBus provided = module.provideEventBus();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventBus> create(CommunicationModule module) {
    return new CommunicationModule_ProvideEventBusFactory(module);
  }
}
