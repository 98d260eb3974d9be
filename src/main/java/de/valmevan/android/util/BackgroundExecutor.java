/*
 * Passes runnables to one executor shared by the singleton; the Future from submit is dropped, so
 * callers cannot await a task.
 */
package de.valmevan.android.util;

import java.util.concurrent.ExecutorService;

import javax.inject.Singleton;

@Singleton
public class BackgroundExecutor {

  public static final String EXECUTOR_DATABASE = "BackgroundExecutor";
  private ExecutorService executorService = NamedExecutors.newSingleThreadExecutor(EXECUTOR_DATABASE);

  public void submit(Runnable runnable) {
    executorService.submit(runnable);
  }
}
