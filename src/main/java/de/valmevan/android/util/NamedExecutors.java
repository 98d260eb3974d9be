package de.valmevan.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Executors whose threads carry a name, so a thread dump tells them apart.
 */
public final class NamedExecutors {

  private NamedExecutors() {
  }

  public static ExecutorService newSingleThreadExecutor(final String name) {
    return Executors.newSingleThreadExecutor(new ThreadFactory() {
      @Override
      public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        // Daemon threads do not keep the process alive once the app is gone.
        thread.setDaemon(true);
        return thread;
      }
    });
  }
}
