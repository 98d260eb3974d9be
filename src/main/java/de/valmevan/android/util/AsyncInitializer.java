/*
 * Background thread that preloads the Backend and logs how long it took.
 */
package de.valmevan.android.util;

import dagger.Lazy;

import de.valmevan.android.network.Backend;

import javax.inject.Inject;

public class AsyncInitializer extends Thread {

  private static final Logger logger = Logger.get(AsyncInitializer.class);

  @Inject
  Lazy<Backend> backend;

  @Inject
  public AsyncInitializer() {
    super(AsyncInitializer.class.getSimpleName());
  }

  @Override
  public void run() {
    long start = Clock.start();

    // Lazy resolves Backend on its first get, so that creation happens on this thread, not at
    // injection.
    backend.get().preload();

    logger.d("async init took %d ms", Clock.end(start));
  }
}
