package de.valmevan.android;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the application context to the graph. It is the only module without a default
 * constructor, so App passes it to the builder.
 */
@Module
public class ContextModule {

    private final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    @Provides
    public Context provideContext() {
        return context;
    }
}
