/*
 * The address setting of every run and test: the app's code names https://backend.example and
 * other hosts, which no run may reach. This points the app's one OkHttpClient at the backend
 * stand-in on 127.0.0.1 (stubs/hosts maps the named hosts to this machine for everything else),
 * installs the stand-ins a device would have, and runs the app's own AsyncInitializer again once
 * the setting is in place.
 */
package stubs;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;
import de.valmevan.android.App;
import de.valmevan.android.communication.Bus;
import de.valmevan.android.util.AsyncInitializer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import static org.robolectric.Shadows.shadowOf;

public final class StubEnvironment {

    private static volatile boolean unreachable;

    private StubEnvironment() {
    }

    /**
     * Sends every call of the app's client to the stand-in, keeping path and query. The loads
     * started before (App.onCreate's) run out first, so they all failed and none counts later.
     * Once for each
     * application: installs the billing stand-ins as the device's billing services, and gives the
     * application a new Glide (Glide's instance is static across tests, and a load whose delivery
     * an earlier test's main looper dropped would hold every later load of that address).
     */
    public static BackendServer start() {
        BackendServer server = BackendServer.get();
        settle();
        OkHttpClient client = App.getComponent().okHttpClient();
        for (Interceptor interceptor : client.interceptors()) {
            if (interceptor instanceof ToStub) {
                return server;
            }
        }
        client.interceptors().add(0, new ToStub(server.port()));
        InAppBillingStandIn.install(new InAppBillingStandIn());
        MarketBillingStandIn.install(new MarketBillingStandIn());
        try {
            Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
            Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
            manager.setAccessible(true);
            manager.set(RequestManagerRetriever.get(), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /**
     * Starts one more AsyncInitializer, as App.onCreate did before the setting was in place, and
     * waits until each of its six loads has posted its Loaded or FailedToLoad event and the
     * initializer has returned.
     */
    public static void sync() {
        start();
        EventBus eventBus = provided("provideEventBusProvider");
        SyncListener listener = new SyncListener();
        eventBus.register(listener);
        try {
            AsyncInitializer initializer = App.getComponent().asyncInitializer();
            initializer.start();
            if (!listener.done.await(30, TimeUnit.SECONDS)) {
                throw new IllegalStateException("sync did not finish");
            }
            initializer.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            eventBus.unregister(listener);
        }
    }

    /**
     * Makes a service of another package resolvable for its action (the package manager) and
     * bindable through bindService, as on a device.
     */
    static void installService(ComponentName component, String action, IBinder service) {
        Application application = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(application.getPackageManager());
        packageManager.addServiceIfNotPresent(component);
        packageManager.clearIntentFilterForService(component);
        packageManager.addIntentFilterForService(component, new IntentFilter(action));
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setPackage(component.getPackageName()), component, service);
    }

    /** While set, calls go on to the hosts the code names, where no backend answers (stubs/hosts). */
    public static void setUnreachable(boolean unreachable) {
        StubEnvironment.unreachable = unreachable;
    }

    /**
     * Waits until the loads started so far have run out: every AsyncInitializer has returned, the
     * Backend has enqueued its calls, OkHttp has answered them and the BackgroundExecutor has
     * stored what came back.
     */
    static void settle() {
        try {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof AsyncInitializer) {
                    thread.join();
                }
            }
            ((ExecutorService) field(provided("backendProvider"), "backendExecutor")).submit(() -> { }).get();
            Dispatcher dispatcher = App.getComponent().okHttpClient().getDispatcher();
            while (dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() > 0) {
                Thread.sleep(10);
            }
            ((ExecutorService) field(provided("provideExecutorServiceProvider"), "executorService")).submit(() -> { }).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A scoped object of the app's graph, read from the component's provider of that name. */
    @SuppressWarnings("unchecked")
    public static <T> T provided(String providerField) {
        try {
            return ((Provider<T>) field(App.getComponent(), providerField)).get();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class ToStub implements Interceptor {
        private final int port;

        ToStub(int port) {
            this.port = port;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (unreachable) {
                return chain.proceed(request);
            }
            HttpUrl url = request.httpUrl().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            return chain.proceed(request.newBuilder().url(url).header("X-Original-Host", request.httpUrl().host()).build());
        }
    }

    /** Counts the six loads of Backend.preload, each reporting once either way. */
    public static final class SyncListener {
        final CountDownLatch done = new CountDownLatch(6);

        public void onEvent(Bus.ResourceConfigLoaded event) { done.countDown(); }
        public void onEvent(Bus.ResourceConfigFailedToLoad event) { done.countDown(); }
        public void onEvent(Bus.CartoonsLoaded event) { done.countDown(); }
        public void onEvent(Bus.CartoonsFailedToLoad event) { done.countDown(); }
        public void onEvent(Bus.TeasersLoaded event) { done.countDown(); }
        public void onEvent(Bus.TeasersFailedToLoad event) { done.countDown(); }
        public void onEvent(Bus.DonationsLoaded event) { done.countDown(); }
        public void onEvent(Bus.DonationsFailedToLoad event) { done.countDown(); }
        public void onEvent(Bus.FeedLoaded event) { done.countDown(); }
        public void onEvent(Bus.FeedFailedToLoad event) { done.countDown(); }
    }
}
