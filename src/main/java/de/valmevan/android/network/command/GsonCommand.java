package de.valmevan.android.network.command;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.valmevan.android.util.Logger;

import java.io.IOException;
import java.io.Reader;

import javax.inject.Inject;

/**
 * A backend call that is its own OkHttp callback: Backend enqueues createRequest() with this
 * command, a successful body is parsed with the injected Gson and handed to onSuccess, and any
 * failure, unsuccessful status or unreadable body to onFailure.
 */
public abstract class GsonCommand<T> implements Callback {

    private static final Logger LOG = Logger.get(GsonCommand.class);

    @Inject
    Gson gson;

    private final Class<T> responseType;

    protected GsonCommand(Class<T> responseType) {
        this.responseType = responseType;
    }

    public abstract Request createRequest();

    protected abstract void onSuccess(T result);

    protected abstract void onFailure();

    @Override
    public void onFailure(Request request, IOException e) {
        LOG.w(e, "request to %s failed", request.urlString());
        onFailure();
    }

    @Override
    public void onResponse(Response response) throws IOException {
        T result = null;
        try (Reader body = response.body().charStream()) {
            if (response.isSuccessful()) {
                result = gson.fromJson(body, responseType);
            }
        } catch (RuntimeException e) {
            LOG.w(e, "response of %s not readable", response.request().urlString());
        }
        if (result == null) {
            LOG.w("request to %s answered %s", response.request().urlString(), response.code());
            onFailure();
        } else {
            onSuccess(result);
        }
    }
}
