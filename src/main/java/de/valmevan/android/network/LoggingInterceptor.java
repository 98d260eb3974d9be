/*
 * Passes each request down the OkHttp chain unchanged and returns whatever response comes back,
 * without altering either.
 */
package de.valmevan.android.network;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import de.valmevan.android.util.Logger;

import java.io.IOException;

public class LoggingInterceptor implements Interceptor {

    private static final Logger LOG = Logger.get(LoggingInterceptor.class);
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
