/*
 * Application subclass that, on process start, stores itself and a Dagger component in static
 * fields, so any class can reach them through the static getters. It then starts the component's
 * async initializer and logs how long startup took. It also holds lock-guarded single instances of
 * a web-service client and two databases, each created on first request, for code that doesn't use
 * injection.
 */
package de.valmevan.android;

import android.app.Application;
import android.content.SharedPreferences;

import de.valmevan.android.backend.Webservice;
import de.valmevan.android.db.CacheDatabase;
import de.valmevan.android.db.CartoonDatabase;
import de.valmevan.android.util.Clock;
import de.valmevan.android.util.Logger;

public class App extends Application {

    /**
     * Both statics stay null until onCreate runs; callers that reach them before that get null.
     */
    static App app;
    static AppComponent component;
    private static final Logger logger = Logger.get(App.class);

    private Webservice webservice;
    private CartoonDatabase cartoonDatabase;
    private CacheDatabase cacheDatabase;

    public static AppComponent getComponent() {
        return component;
    }

    public static App getApp() {
        return app;
    }

    // The older screens share one instance of each, made on first use.
    public synchronized Webservice getWebservice() {
        // Synchronizing on this App makes the null check and the creation one step, so two threads
        // can't each build their own instance.
        if (webservice == null) {
            webservice = new Webservice();
        }
        return webservice;
    }

    public synchronized CartoonDatabase getCartoonDatabase() {
        if (cartoonDatabase == null) {
            cartoonDatabase = new CartoonDatabase(this);
        }
        return cartoonDatabase;
    }

    public synchronized CacheDatabase getCacheDatabase() {
        if (cacheDatabase == null) {
            cacheDatabase = new CacheDatabase(this);
        }
        return cacheDatabase;
    }

    public SharedPreferences getDonateSharedPreferences() {
        return getSharedPreferences("donate", MODE_PRIVATE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final long start = Clock.start();
        app = this;
        // The component is built before the initializer is started, since the initializer is
        // obtained from this component.
        component = DaggerAppComponent.builder()
                .contextModule(new ContextModule(getApplicationContext()))
                .build();
        component.asyncInitializer().start();
        logger.i("onCreate() took %d ms", Clock.end(start));
    }

}
