/*
 * The address setting of every run and test: the app's code names https://backend.example and
 * other hosts, which no run may reach. This points the app's one OkHttpClient at the backend
 * stand-in on 127.0.0.1 (stubs/hosts maps the named hosts to this machine for everything else),
 * installs the stand-ins a device would have, and runs the app's own AsyncInitializer again once
 * the setting is in place.
 */
package stubs;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;
import de.valmevan.android.App;
import de.valmevan.android.communication.Bus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

public final class StubEnvironment {

    private StubEnvironment() {
    }

    /**
     * Sends every call of the app's client to the stand-in, keeping path and query. Once for each
     * application: installs the billing stand-in as the device's billing service, and gives the
     * application a new Glide (Glide's instance is static across tests, and a load whose delivery
     * an earlier test's main looper dropped would hold every later load of that address).
     */
    public static BackendServer start() {
        BackendServer server = BackendServer.get();
        OkHttpClient client = App.getComponent().okHttpClient();
        for (Interceptor interceptor : client.interceptors()) {
            if (interceptor instanceof ToStub) {
                return server;
            }
        }
        client.interceptors().add(0, new ToStub(server.port()));
        InAppBillingStandIn.install(new InAppBillingStandIn());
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
     * waits until each of its six loads has posted its Loaded or FailedToLoad event.
     */
    public static void sync() {
        start();
        EventBus eventBus = provided("provideEventBusProvider");
        SyncListener listener = new SyncListener();
        eventBus.register(listener);
        try {
            App.getComponent().asyncInitializer().start();
            if (!listener.done.await(30, TimeUnit.SECONDS)) {
                throw new IllegalStateException("sync did not finish");
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            eventBus.unregister(listener);
        }
    }

    /** A scoped object of the app's graph, read from the component's provider of that name. */
    @SuppressWarnings("unchecked")
    public static <T> T provided(String providerField) {
        try {
            Field field = App.getComponent().getClass().getDeclaredField(providerField);
            field.setAccessible(true);
            return ((Provider<T>) field.get(App.getComponent())).get();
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
