/*
 * Puts the BackgroundExecutor from ThreadingModule.provideExecutorService() into the injection
 * graph. Each get() asks the module again, so whether callers share one executor depends on the
 * module, and a null result throws NullPointerException.
 */
package de.valmevan.android;

import dagger.internal.Factory;

import de.valmevan.android.util.BackgroundExecutor;

public final class ThreadingModule_ProvideExecutorServiceFactory implements Factory<BackgroundExecutor> {
  private final ThreadingModule module;

  public ThreadingModule_ProvideExecutorServiceFactory(ThreadingModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BackgroundExecutor get() {
    BackgroundExecutor provided = module.provideExecutorService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BackgroundExecutor> create(ThreadingModule module) {
    return new ThreadingModule_ProvideExecutorServiceFactory(module);
  }
}
