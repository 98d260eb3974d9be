/*
 * Fetches the resource config, stores it in AppProperties and posts ResourceConfigLoaded with it,
 * or posts ResourceConfigFailedToLoad when GsonCommand reports a failure.
 */
package de.valmevan.android.network.command;

import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;
import de.valmevan.android.App;
import de.valmevan.android.communication.Bus;
import de.valmevan.android.config.AppProperties;
import de.valmevan.android.network.BackendApi;
import de.valmevan.android.network.data.ResourceConfig;

import javax.inject.Inject;

public class LoadResourceConfigCommand extends GsonCommand<ResourceConfig> {

    @Inject
    EventBus eventBus;

    @Inject
    AppProperties appProperties;

    public LoadResourceConfigCommand() {
        super(ResourceConfig.class);
        App.getComponent().inject(this);
    }

    @Override
    public Request createRequest() {
        // No changeId is sent: the whole config is requested each time.
        return new Request.Builder().url(BackendApi.RESOURCE_CONFIG).build();
    }

    @Override
    protected void onSuccess(ResourceConfig result) {
        // Runs on the callback thread without a background executor; storing comes before posting,
        // so a listener that reads AppProperties on the event finds the new config.
        appProperties.setResourceConfig(result);
        eventBus.post(new Bus.ResourceConfigLoaded(result));
    }

    @Override
    protected void onFailure() {
        eventBus.post(new Bus.ResourceConfigFailedToLoad());
    }
}
