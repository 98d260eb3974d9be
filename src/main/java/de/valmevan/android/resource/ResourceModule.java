/*
 * Dagger module that supplies the screen's DisplayMetrics, read from the resources of whatever
 * Context the graph provides.
 */
package de.valmevan.android.resource;

import android.content.Context;
import android.util.DisplayMetrics;

import dagger.Module;
import dagger.Provides;

@Module
public class ResourceModule {

    @Provides
    public DisplayMetrics provideDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
