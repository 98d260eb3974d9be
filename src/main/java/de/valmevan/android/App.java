package de.valmevan.android;

import android.app.Application;

import de.valmevan.android.util.Clock;
import de.valmevan.android.util.Logger;

public class App extends Application {

    static App app;
    static AppComponent component;
    private static final Logger logger = Logger.get(App.class);

    /**
     * Returns null until onCreate has run.
     */
    public static AppComponent getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final long start = Clock.start();
        app = this;
        // The component is built once per process and kept in a static field, so every caller
        // shares the same graph.
        component = DaggerAppComponent.builder()
                .contextModule(new ContextModule(getApplicationContext()))
                .build();
        component.asyncInitializer().start();
        // The logged time covers building the component and the start() call.
        logger.i("onCreate() took %d ms", Clock.end(start));
    }

}
