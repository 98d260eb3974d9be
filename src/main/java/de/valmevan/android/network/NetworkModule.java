package de.valmevan.android.network;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class NetworkModule {

    /**
     * One client for the whole graph; every call it makes passes the LoggingInterceptor.
     */
    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        OkHttpClient client = new OkHttpClient();
        client.interceptors().add(new LoggingInterceptor());
        return client;
    }

    @Provides
    @Singleton
    public Gson provideGson() {
        return new Gson();
    }
}
