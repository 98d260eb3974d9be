/*
 * Dagger module giving one BackgroundExecutor per component, since both the provider method and
 * the component are @Singleton-scoped.
 */
package de.valmevan.android;

import dagger.Module;
import dagger.Provides;

import de.valmevan.android.util.BackgroundExecutor;

import javax.inject.Singleton;

@Module
public class ThreadingModule {

    @Provides @Singleton
    public BackgroundExecutor provideExecutorService() {
        return new BackgroundExecutor();
    }

}
