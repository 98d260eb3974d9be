/*
 * Dagger component declaring the app-wide object graph: seven modules supply the bindings, and
 * @Singleton lets scoped bindings hold one instance per component. App builds one component at
 * startup. The three provision methods hand objects out directly. Each inject method fills the
 * @Inject fields of an instance that already exists, such as an activity, fragment, view, loader,
 * billing operation or network command. A class with @Inject fields needs its own overload here to
 * receive them through this component.
 */
package de.valmevan.android;

import com.squareup.okhttp.OkHttpClient;

import dagger.Component;

import de.valmevan.android.about.AboutActivity;
import de.valmevan.android.activities.Main;
import de.valmevan.android.analytics.Analytics;
import de.valmevan.android.analytics.AnalyticsModule;
import de.valmevan.android.billing.operation.ConsumePurchaseOperation;
import de.valmevan.android.billing.operation.HandlePurchaseResultOperation;
import de.valmevan.android.billing.operation.ProvidePurchaseIntentOperation;
import de.valmevan.android.billing.operation.QueryInventoryOperation;
import de.valmevan.android.cartoon.CartoonCursorLoader;
import de.valmevan.android.cartoon.CartoonLoader;
import de.valmevan.android.cartoon.CartoonStreamFragment;
import de.valmevan.android.cartoon.CartoonView;
import de.valmevan.android.cartoon.ThumbnailAdapter;
import de.valmevan.android.cartoon.ThumbnailPagerFragment;
import de.valmevan.android.cartoon.all.AllCartoonsFragment;
import de.valmevan.android.cartoon.favorite.FavoritesCursorLoader;
import de.valmevan.android.cartoon.favorite.FavoritesFragment;
import de.valmevan.android.cartoon.search.SearchAdapter;
import de.valmevan.android.cartoon.search.SearchFragment;
import de.valmevan.android.communication.CommunicationModule;
import de.valmevan.android.database.PersistenceModule;
import de.valmevan.android.donation.DonationActivity;
import de.valmevan.android.donation.DonationTeaserView;
import de.valmevan.android.feed.blog.BlogFragment;
import de.valmevan.android.feed.video.VideoFeedFragment;
import de.valmevan.android.feed.video.VideoItemAdapter;
import de.valmevan.android.feed.video.VimeoVideoActivity;
import de.valmevan.android.kickstarter.KickstarterActivity;
import de.valmevan.android.network.DownloadAllThread;
import de.valmevan.android.network.NetworkModule;
import de.valmevan.android.network.command.LoadCartoonsCommand;
import de.valmevan.android.network.command.LoadDonationsCommand;
import de.valmevan.android.network.command.LoadFeedCommand;
import de.valmevan.android.network.command.LoadResourceConfigCommand;
import de.valmevan.android.network.command.LoadTeasersCommand;
import de.valmevan.android.resource.ResourceModule;
import de.valmevan.android.teaser.DownloadAllTeaserView;
import de.valmevan.android.teaser.NewCartoonTeaserView;
import de.valmevan.android.util.AsyncInitializer;

import javax.inject.Singleton;

/**
 * ContextModule carries the application Context passed in App.onCreate, and ThreadingModule
 * supplies the shared BackgroundExecutor. A binding that an injected type needs but no module
 * provides stops the component from building.
 */
@Component(
        modules = {
                ContextModule.class,
                CommunicationModule.class,
                ThreadingModule.class,
                PersistenceModule.class,
                NetworkModule.class,
                ResourceModule.class,
                AnalyticsModule.class
        }
)
@Singleton
public interface AppComponent {

    // Provision methods return instances to callers that have no injectable fields; App calls
    // asyncInitializer right after building the component.
    AsyncInitializer asyncInitializer();
    OkHttpClient okHttpClient();
    Analytics analytics();

    // Dagger picks the overload by the argument's static type, so a subclass passed to one of
    // these methods gets only the fields of the listed type and its supertypes.
    void inject(ProvidePurchaseIntentOperation operation);
    void inject(QueryInventoryOperation operation);
    void inject(ConsumePurchaseOperation operation);
    void inject(HandlePurchaseResultOperation operation);

    void inject(LoadFeedCommand loadFeedCommand);
    void inject(LoadCartoonsCommand loadCartoonsCommand);
    void inject(LoadTeasersCommand loadTeasersCommand);
    void inject(LoadResourceConfigCommand loadResourceConfigCommand);
    void inject(LoadDonationsCommand loadDonationsCommand);

    void inject(SearchAdapter searchAdapter);
    void inject(SearchFragment searchFragment);
    void inject(AllCartoonsFragment allCartoonsFragment);
    void inject(CartoonView cartoonView);
    void inject(CartoonStreamFragment cartoonStreamFragment);
    void inject(ThumbnailAdapter thumbnailAdapter);
    void inject(ThumbnailPagerFragment thumbnailPagerFragment);
    void inject(CartoonLoader cartoonLoader);
    void inject(FavoritesFragment favoritesFragment);
    // Main's overload also fills the fields it inherits from PurchaseActivity, because Main's
    // injector first runs the PurchaseActivity injector.
    void inject(Main main);
    void inject(AboutActivity aboutActivity);
    void inject(BlogFragment blogFragment);
    void inject(VideoFeedFragment videoFeedFragment);
    void inject(VideoItemAdapter videoItemAdapter);
    void inject(VimeoVideoActivity vimeoVideoActivity);
    void inject(CartoonCursorLoader cartoonCursorLoader);
    void inject(FavoritesCursorLoader favoritesCursorLoader);
    void inject(DownloadAllThread downloadAllThread);
    void inject(NewCartoonTeaserView newCartoonTeaserView);
    void inject(DownloadAllTeaserView downloadAllTeaserView);
    void inject(DonationTeaserView donationTeaserView);
    void inject(KickstarterActivity kickstarterActivity);
    void inject(DonationActivity donationActivity);

}
