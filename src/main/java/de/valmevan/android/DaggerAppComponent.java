/*
 * Builds and holds the application's dependency graph, then hands out shared services and fills
 * the injectable fields of objects that Android or the app creates itself. A Builder gathers the
 * modules, build() supplies defaults for every module except the context one, and the private
 * constructor runs initialize, which creates each provider and members injector in dependency
 * order. Providers wrapped in ScopedProvider keep one instance for the component's lifetime, so
 * the OkHttpClient, EventBus, database, DAOs, Backend and Billing are shared by everything this
 * component injects. The public methods then either return an object from a provider or pass an
 * existing object to its injector.
 */
package de.valmevan.android;

import android.app.PendingIntent;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import de.greenrobot.event.EventBus;
import de.valmevan.android.about.AboutActivity;
import de.valmevan.android.about.AboutActivity_MembersInjector;
import de.valmevan.android.activities.Main;
import de.valmevan.android.activities.Main_MembersInjector;
import de.valmevan.android.activities.PurchaseActivity;
import de.valmevan.android.activities.PurchaseActivity_MembersInjector;
import de.valmevan.android.analytics.Analytics;
import de.valmevan.android.analytics.AnalyticsModule;
import de.valmevan.android.analytics.AnalyticsModule_ProvideGoogleAnalyticsFactory;
import de.valmevan.android.analytics.AnalyticsModule_ProvideTrackerFactory;
import de.valmevan.android.analytics.Analytics_Factory;
import de.valmevan.android.billing.Billing;
import de.valmevan.android.billing.Billing_Factory;
import de.valmevan.android.billing.Billing_MembersInjector;
import de.valmevan.android.billing.Inventory;
import de.valmevan.android.billing.PurchaseDetails;
import de.valmevan.android.billing.operation.AbstractBillingOperation;
import de.valmevan.android.billing.operation.AbstractBillingOperation_MembersInjector;
import de.valmevan.android.billing.operation.AbstractBindingBillingOperation;
import de.valmevan.android.billing.operation.ConsumePurchaseOperation;
import de.valmevan.android.billing.operation.HandlePurchaseResultOperation;
import de.valmevan.android.billing.operation.HandlePurchaseResultOperation_MembersInjector;
import de.valmevan.android.billing.operation.ProvidePurchaseIntentOperation;
import de.valmevan.android.billing.operation.QueryInventoryOperation;
import de.valmevan.android.billing.operation.QueryInventoryOperation_MembersInjector;
import de.valmevan.android.cartoon.AbstractThumbnailFragment;
import de.valmevan.android.cartoon.AbstractThumbnailFragment_MembersInjector;
import de.valmevan.android.cartoon.CartoonCursorLoader;
import de.valmevan.android.cartoon.CartoonCursorLoader_MembersInjector;
import de.valmevan.android.cartoon.CartoonLoader;
import de.valmevan.android.cartoon.CartoonLoader_MembersInjector;
import de.valmevan.android.cartoon.CartoonStreamFragment;
import de.valmevan.android.cartoon.CartoonStreamFragment_MembersInjector;
import de.valmevan.android.cartoon.CartoonView;
import de.valmevan.android.cartoon.CartoonView_MembersInjector;
import de.valmevan.android.cartoon.ThumbnailAdapter;
import de.valmevan.android.cartoon.ThumbnailAdapter_MembersInjector;
import de.valmevan.android.cartoon.ThumbnailPagerFragment;
import de.valmevan.android.cartoon.ThumbnailPagerFragment_MembersInjector;
import de.valmevan.android.cartoon.all.AllCartoonsFragment;
import de.valmevan.android.cartoon.favorite.FavoritesCursorLoader;
import de.valmevan.android.cartoon.favorite.FavoritesCursorLoader_MembersInjector;
import de.valmevan.android.cartoon.favorite.FavoritesFragment;
import de.valmevan.android.cartoon.search.SearchAdapter;
import de.valmevan.android.cartoon.search.SearchAdapter_MembersInjector;
import de.valmevan.android.cartoon.search.SearchFragment;
import de.valmevan.android.cartoon.search.SearchFragment_MembersInjector;
import de.valmevan.android.communication.CommunicationModule;
import de.valmevan.android.communication.CommunicationModule_ProvideEventBusFactory;
import de.valmevan.android.config.AppProperties;
import de.valmevan.android.config.AppProperties_Factory;
import de.valmevan.android.database.AbstractDao;
import de.valmevan.android.database.AbstractDao_MembersInjector;
import de.valmevan.android.database.CartoonDao;
import de.valmevan.android.database.CartoonDao_Factory;
import de.valmevan.android.database.CartoonDao_MembersInjector;
import de.valmevan.android.database.DatabaseOpenHelper;
import de.valmevan.android.database.DatabaseOpenHelper_Factory;
import de.valmevan.android.database.DonationDao;
import de.valmevan.android.database.DonationDao_Factory;
import de.valmevan.android.database.FeedItemDao;
import de.valmevan.android.database.FeedItemDao_Factory;
import de.valmevan.android.database.PersistenceModule;
import de.valmevan.android.database.PersistenceModule_ProvideSqLiteDatabaseFactory;
import de.valmevan.android.database.TeaserDao;
import de.valmevan.android.database.TeaserDao_Factory;
import de.valmevan.android.donation.DonationActivity;
import de.valmevan.android.donation.DonationActivity_MembersInjector;
import de.valmevan.android.donation.DonationTeaserView;
import de.valmevan.android.donation.DonationTeaserView_MembersInjector;
import de.valmevan.android.feed.blog.BlogFragment;
import de.valmevan.android.feed.blog.BlogFragment_MembersInjector;
import de.valmevan.android.feed.video.VideoFeedFragment;
import de.valmevan.android.feed.video.VideoFeedFragment_MembersInjector;
import de.valmevan.android.feed.video.VideoItemAdapter;
import de.valmevan.android.feed.video.VideoItemAdapter_MembersInjector;
import de.valmevan.android.feed.video.VimeoVideoActivity;
import de.valmevan.android.feed.video.VimeoVideoActivity_MembersInjector;
import de.valmevan.android.kickstarter.KickstarterActivity;
import de.valmevan.android.kickstarter.KickstarterActivity_MembersInjector;
import de.valmevan.android.kickstarter.KickstarterUtil;
import de.valmevan.android.kickstarter.KickstarterUtil_Factory;
import de.valmevan.android.kickstarter.KickstarterUtil_MembersInjector;
import de.valmevan.android.network.Backend;
import de.valmevan.android.network.Backend_Factory;
import de.valmevan.android.network.Backend_MembersInjector;
import de.valmevan.android.network.DownloadAllThread;
import de.valmevan.android.network.DownloadAllThread_MembersInjector;
import de.valmevan.android.network.NetworkModule;
import de.valmevan.android.network.NetworkModule_ProvideGsonFactory;
import de.valmevan.android.network.NetworkModule_ProvideOkHttpClientFactory;
import de.valmevan.android.network.command.GsonCommand;
import de.valmevan.android.network.command.GsonCommand_MembersInjector;
import de.valmevan.android.network.command.LoadCartoonsCommand;
import de.valmevan.android.network.command.LoadCartoonsCommand_MembersInjector;
import de.valmevan.android.network.command.LoadDonationsCommand;
import de.valmevan.android.network.command.LoadDonationsCommand_MembersInjector;
import de.valmevan.android.network.command.LoadFeedCommand;
import de.valmevan.android.network.command.LoadFeedCommand_MembersInjector;
import de.valmevan.android.network.command.LoadResourceConfigCommand;
import de.valmevan.android.network.command.LoadResourceConfigCommand_MembersInjector;
import de.valmevan.android.network.command.LoadTeasersCommand;
import de.valmevan.android.network.command.LoadTeasersCommand_MembersInjector;
import de.valmevan.android.network.data.CartoonResponse;
import de.valmevan.android.network.data.Donation;
import de.valmevan.android.network.data.DonationResponse;
import de.valmevan.android.network.data.FeedItem;
import de.valmevan.android.network.data.FeedResponse;
import de.valmevan.android.network.data.ResourceConfig;
import de.valmevan.android.network.data.Teaser;
import de.valmevan.android.network.data.TeaserResponse;
import de.valmevan.android.resource.ResourceConfigHelper;
import de.valmevan.android.resource.ResourceConfigHelper_Factory;
import de.valmevan.android.resource.ResourceModule;
import de.valmevan.android.resource.ResourceModule_ProvideDisplayMetricsFactory;
import de.valmevan.android.teaser.DownloadAllTeaserView;
import de.valmevan.android.teaser.DownloadAllTeaserView_MembersInjector;
import de.valmevan.android.teaser.NewCartoonTeaserView;
import de.valmevan.android.teaser.NewCartoonTeaserView_MembersInjector;
import de.valmevan.android.util.AsyncInitializer;
import de.valmevan.android.util.AsyncInitializer_Factory;
import de.valmevan.android.util.AsyncInitializer_MembersInjector;
import de.valmevan.android.util.BackgroundExecutor;

import javax.inject.Provider;

/**
 * Each provider and injector lives in a field of this one component, so two objects injected from
 * the same component see the same scoped instances. Objects from a second component built
 * separately do not share them.
 */
public final class DaggerAppComponent implements AppComponent {
	/**
	 * These fields, like the larger block further down, are assigned once during construction by
	 * initialize and are not changed afterwards.
	 */
	private Provider<AsyncInitializer> asyncInitializerProvider;
	private Provider<Backend> backendProvider;
	private Provider<OkHttpClient> provideOkHttpClientProvider;
	private Provider<Analytics> analyticsProvider;

	/**
	 * Each statement reads fields assigned by earlier statements, so the order cannot be
	 * rearranged freely. A provider that is created before the fields it takes have been assigned
	 * keeps a null reference and fails only later, when get() or injectMembers runs.
	 */
	private void initialize(final Builder builder) {
		// Scoped, so the first get() builds the client and every later get() returns that same
		// client. Backend, KickstarterUtil and okHttpClient() all receive it.
		this.provideOkHttpClientProvider = ScopedProvider.create(NetworkModule_ProvideOkHttpClientFactory.create(builder.networkModule));
		// The context provider is not scoped, so every get() calls the ContextModule's provide
		// method again. Whatever that method returns is what every consumer below receives.
		this.provideContextProvider = ContextModule_ProvideContextFactory.create(builder.contextModule);
		// One EventBus for the whole component. Posting on it from a command and subscribing to it
		// in a fragment only connects the two because both receive this single scoped instance.
		this.provideEventBusProvider = ScopedProvider.create(CommunicationModule_ProvideEventBusFactory.create(builder.communicationModule));
		// The noOp injector means DatabaseOpenHelper has no injected fields, and its only
		// constructor input is the context.
		this.databaseOpenHelperProvider = ScopedProvider.create(DatabaseOpenHelper_Factory.create(MembersInjectors.noOp(), provideContextProvider));
		// The SQLiteDatabase comes from the scoped helper and is itself scoped, so the persistence
		// module's provide method runs at most once and CartoonDao always holds the same database
		// object.
		this.provideSqLiteDatabaseProvider = ScopedProvider.create(PersistenceModule_ProvideSqLiteDatabaseFactory.create(builder.persistenceModule, databaseOpenHelperProvider));
		// AppProperties is shared widely below, by CartoonDao, ResourceConfigHelper, Analytics,
		// KickstarterUtil, several fragments and LoadResourceConfigCommand.
		this.appPropertiesProvider = ScopedProvider.create(AppProperties_Factory.create(provideContextProvider));
		// CartoonDao gets the EventBus as a field, while the database, context and AppProperties
		// go through its constructor in the next statement.
		this.cartoonDaoMembersInjector = CartoonDao_MembersInjector.create(provideEventBusProvider);
		// The scoped CartoonDao is the same object in Backend, the cursor loaders, CartoonLoader,
		// CartoonView, DownloadAllThread and LoadCartoonsCommand.
		this.cartoonDaoProvider = ScopedProvider.create(CartoonDao_Factory.create(cartoonDaoMembersInjector, provideSqLiteDatabaseProvider, provideContextProvider, appPropertiesProvider));
		// DisplayMetrics is not scoped, so each get() asks the resource module again, using the
		// context provider.
		this.provideDisplayMetricsProvider = ResourceModule_ProvideDisplayMetricsFactory.create(builder.resourceModule, provideContextProvider);
		// ResourceConfigHelper combines the display metrics with AppProperties. Because it is
		// scoped, it reads the metrics through its provider only when it is first built.
		this.resourceConfigHelperProvider = ScopedProvider.create(ResourceConfigHelper_Factory.create(provideDisplayMetricsProvider, appPropertiesProvider));
		this.backendMembersInjector = Backend_MembersInjector.create(provideOkHttpClientProvider, provideContextProvider, cartoonDaoProvider, resourceConfigHelperProvider);
		// Backend has only field dependencies. The factory constructs it and then runs
		// backendMembersInjector, so the four providers it takes must already be set.
		this.backendProvider = ScopedProvider.create(Backend_Factory.create(backendMembersInjector));
		// AsyncInitializer has no injected superclass fields (noOp) and receives the scoped
		// Backend.
		this.asyncInitializerMembersInjector = AsyncInitializer_MembersInjector.create(MembersInjectors.noOp(), backendProvider);
		this.asyncInitializerProvider = AsyncInitializer_Factory.create(asyncInitializerMembersInjector);
		// GoogleAnalytics must be created before the Tracker provider, which takes it as an input.
		this.provideGoogleAnalyticsProvider = ScopedProvider.create(AnalyticsModule_ProvideGoogleAnalyticsFactory.create(builder.analyticsModule, provideContextProvider));
		// The tracker is scoped, so all Analytics objects report through one Tracker, even though
		// Analytics itself is not cached.
		this.provideTrackerProvider = ScopedProvider.create(AnalyticsModule_ProvideTrackerFactory.create(builder.analyticsModule, provideContextProvider, provideGoogleAnalyticsProvider));
		// Analytics is not wrapped in ScopedProvider. Each get() goes back to the factory, but
		// every result is built from the same scoped Tracker and AppProperties.
		this.analyticsProvider = Analytics_Factory.create(provideTrackerProvider, appPropertiesProvider);
		// Billing gets only the context, as a field.
		this.billingMembersInjector = Billing_MembersInjector.create(provideContextProvider);
		// Scoped, so Main, DonationActivity, DonationTeaserView and DownloadAllTeaserView all act
		// on one Billing object.
		this.billingProvider = ScopedProvider.create(Billing_Factory.create(billingMembersInjector));
		// This injector also serves as the supertype step for Main and DonationActivity (their
		// injectors below). Billing is therefore injected there through PurchaseActivity's own fields.
		this.purchaseActivityMembersInjector = PurchaseActivity_MembersInjector.create(MembersInjectors.noOp(), billingProvider);
		// Injecting a Main runs the PurchaseActivity injector first, for the fields it inherits,
		// and then sets Main's own EventBus and Billing fields.
		this.mainMembersInjector = Main_MembersInjector.create(purchaseActivityMembersInjector, provideEventBusProvider, billingProvider);
		// KickstarterUtil receives all its dependencies as fields, including the shared
		// OkHttpClient and EventBus.
		this.kickstarterUtilMembersInjector = KickstarterUtil_MembersInjector.create(appPropertiesProvider, provideOkHttpClientProvider, provideEventBusProvider, provideDisplayMetricsProvider);
		// Scoped, so CartoonStreamFragment and KickstarterActivity share one KickstarterUtil.
		this.kickstarterUtilProvider = ScopedProvider.create(KickstarterUtil_Factory.create(kickstarterUtilMembersInjector));
		// CartoonStreamFragment takes seven providers. Analytics and DisplayMetrics are unscoped,
		// so each injection may get fresh objects, while the other five are shared.
		this.cartoonStreamFragmentMembersInjector = CartoonStreamFragment_MembersInjector.create(MembersInjectors.noOp(), analyticsProvider, provideEventBusProvider, resourceConfigHelperProvider, kickstarterUtilProvider, provideDisplayMetricsProvider, appPropertiesProvider);
		// ThumbnailAdapter, VideoItemAdapter and SearchAdapter each get only the
		// ResourceConfigHelper.
		this.thumbnailAdapterMembersInjector = ThumbnailAdapter_MembersInjector.create(MembersInjectors.noOp(), resourceConfigHelperProvider);
		// Each thumbnail fragment receives the shared EventBus through this base-class injector.
		this.abstractThumbnailFragmentMembersInjector = AbstractThumbnailFragment_MembersInjector.create(MembersInjectors.noOp(), provideEventBusProvider);
		// AllCartoonsFragment declares no injected members of its own. It only gets what
		// AbstractThumbnailFragment declares, the same as FavoritesFragment.
		this.allCartoonsFragmentMembersInjector = MembersInjectors.delegatingTo(abstractThumbnailFragmentMembersInjector);
		// Gson is built from the same networkModule object as the OkHttpClient and is scoped, so
		// every DAO, command and billing operation that parses JSON uses one Gson.
		this.provideGsonProvider = ScopedProvider.create(NetworkModule_ProvideGsonFactory.create(builder.networkModule));
		// A separate AbstractDao injector is kept for each type argument (FeedItem here, Donation
		// and Teaser below), even though all three take the same Context and Gson.
		this.abstractDaoFeedItemMembersInjector = AbstractDao_MembersInjector.create(provideContextProvider, provideGsonProvider);
		// FeedItemDao adds no fields of its own and only forwards to the AbstractDao<Long,
		// FeedItem> injector, so it receives a Context and Gson.
		this.feedItemDaoMembersInjector = MembersInjectors.delegatingTo(abstractDaoFeedItemMembersInjector);
		// The scoped FeedItemDao is shared by VideoFeedFragment and LoadFeedCommand.
		this.feedItemDaoProvider = ScopedProvider.create(FeedItemDao_Factory.create(feedItemDaoMembersInjector));
		// VideoFeedFragment gets the feed DAO, the shared Backend and Analytics.
		this.videoFeedFragmentMembersInjector = VideoFeedFragment_MembersInjector.create(MembersInjectors.noOp(), feedItemDaoProvider, backendProvider, analyticsProvider);
		// One GsonCommand injector per response type. All of them receive the same scoped Gson
		// from provideGsonProvider.
		this.gsonCartoonCommandMembersInjector = GsonCommand_MembersInjector.create(provideGsonProvider);
		// The field is typed BackgroundExecutor, and scoping gives the cartoon, feed, donation and
		// teaser commands one shared executor.
		this.provideExecutorServiceProvider = ScopedProvider.create(ThreadingModule_ProvideExecutorServiceFactory.create(builder.threadingModule));
		// LoadCartoonsCommand first receives Gson through its GsonCommand<CartoonResponse> base
		// injector, then the bus, CartoonDao and executor.
		this.loadCartoonsCommandMembersInjector = LoadCartoonsCommand_MembersInjector.create(gsonCartoonCommandMembersInjector, provideEventBusProvider, cartoonDaoProvider, provideExecutorServiceProvider);
		this.gsonFeedCommandMembersInjector = GsonCommand_MembersInjector.create(provideGsonProvider);
		// The feed command pairs with the FeedItemDao, so feed results go to the same DAO that
		// VideoFeedFragment reads from.
		this.loadFeedCommandMembersInjector = LoadFeedCommand_MembersInjector.create(gsonFeedCommandMembersInjector, provideEventBusProvider, feedItemDaoProvider, provideExecutorServiceProvider);
		this.gsonDonationCommandMembersInjector = GsonCommand_MembersInjector.create(provideGsonProvider);
		// This is the second AbstractDao injector. It is built with the same two providers as the
		// FeedItem one but is typed for Donation rows.
		this.abstractDaoDonationMembersInjector = AbstractDao_MembersInjector.create(provideContextProvider, provideGsonProvider);
		this.donationDaoMembersInjector = MembersInjectors.delegatingTo(abstractDaoDonationMembersInjector);
		// DonationDao is shared by LoadDonationsCommand, DonationActivity and DonationTeaserView.
		this.donationDaoProvider = ScopedProvider.create(DonationDao_Factory.create(donationDaoMembersInjector));
		this.loadDonationsCommandMembersInjector = LoadDonationsCommand_MembersInjector.create(gsonDonationCommandMembersInjector, provideEventBusProvider, donationDaoProvider, provideExecutorServiceProvider);
		this.gsonTeaserCommandMembersInjector = GsonCommand_MembersInjector.create(provideGsonProvider);
		// The Teaser variant of AbstractDao uses String keys, as its field type shows, unlike the
		// Long keys of FeedItem and Donation.
		this.abstractDaoTeaserMembersInjector = AbstractDao_MembersInjector.create(provideContextProvider, provideGsonProvider);
		this.teaserDaoMembersInjector = MembersInjectors.delegatingTo(abstractDaoTeaserMembersInjector);
		// The scoped TeaserDao instance is handed out only to LoadTeasersCommand.
		this.teaserDaoProvider = ScopedProvider.create(TeaserDao_Factory.create(teaserDaoMembersInjector));
		this.loadTeasersCommandMembersInjector = LoadTeasersCommand_MembersInjector.create(gsonTeaserCommandMembersInjector, provideEventBusProvider, teaserDaoProvider, provideExecutorServiceProvider);
		this.gsonResourceConfigCommandMembersInjector = GsonCommand_MembersInjector.create(provideGsonProvider);
		// Unlike the other load commands, LoadResourceConfigCommand gets neither a DAO nor the
		// executor. It receives AppProperties instead.
		this.loadResourceConfigCommandMembersInjector = LoadResourceConfigCommand_MembersInjector.create(gsonResourceConfigCommandMembersInjector, provideEventBusProvider, appPropertiesProvider);
		// AboutActivity receives AppProperties and Analytics only.
		this.aboutActivityMembersInjector = AboutActivity_MembersInjector.create(MembersInjectors.noOp(), appPropertiesProvider, analyticsProvider);
		this.cartoonCursorLoaderMembersInjector = CartoonCursorLoader_MembersInjector.create(MembersInjectors.noOp(), cartoonDaoProvider);
		this.videoItemAdapterMembersInjector = VideoItemAdapter_MembersInjector.create(MembersInjectors.noOp(), resourceConfigHelperProvider);
		// DonationActivity also builds on the PurchaseActivity injector, so injecting it sets the
		// inherited Billing field and then its own Billing field from the same scoped provider.
		this.donationActivityMembersInjector = DonationActivity_MembersInjector.create(purchaseActivityMembersInjector, donationDaoProvider, resourceConfigHelperProvider, billingProvider);
		// DonationTeaserView takes the largest set of view dependencies. It needs the donation
		// DAO, Billing, metrics, resource helper, properties and Gson.
		this.donationTeaserViewMembersInjector = DonationTeaserView_MembersInjector.create(MembersInjectors.noOp(), donationDaoProvider, billingProvider, provideDisplayMetricsProvider, resourceConfigHelperProvider, appPropertiesProvider, provideGsonProvider);
		this.thumbnailPagerFragmentMembersInjector = ThumbnailPagerFragment_MembersInjector.create(MembersInjectors.noOp(), appPropertiesProvider, analyticsProvider, provideEventBusProvider);
		// FavoritesFragment reuses the same base injector instance as AllCartoonsFragment.
		// Injecting either one sets only the EventBus declared by AbstractThumbnailFragment.
		this.favoritesFragmentMembersInjector = MembersInjectors.delegatingTo(abstractThumbnailFragmentMembersInjector);
		this.searchFragmentMembersInjector = SearchFragment_MembersInjector.create(MembersInjectors.noOp(), appPropertiesProvider, provideEventBusProvider);
		// Both cursor loaders and CartoonLoader read through the one scoped CartoonDao.
		this.favoritesCursorLoaderMembersInjector = FavoritesCursorLoader_MembersInjector.create(MembersInjectors.noOp(), cartoonDaoProvider);
		this.cartoonLoaderMembersInjector = CartoonLoader_MembersInjector.create(MembersInjectors.noOp(), cartoonDaoProvider);
		this.searchAdapterMembersInjector = SearchAdapter_MembersInjector.create(MembersInjectors.noOp(), resourceConfigHelperProvider);
		// Inventory chain: the base operation gets the context, the binding layer adds nothing,
		// and QueryInventoryOperation adds Gson on top.
		this.abstractBillingOperationInventoryMembersInjector = AbstractBillingOperation_MembersInjector.create(provideContextProvider);
		this.abstractBindingBillingOperationInventoryMembersInjector = MembersInjectors.delegatingTo(abstractBillingOperationInventoryMembersInjector);
		this.queryInventoryOperationMembersInjector = QueryInventoryOperation_MembersInjector.create(abstractBindingBillingOperationInventoryMembersInjector, provideGsonProvider);
		// PendingIntent chain: two plain delegations mean ProvidePurchaseIntentOperation ends up
		// with only the Context field set by AbstractBillingOperation.
		this.abstractBillingOperationPendingIntentMembersInjector = AbstractBillingOperation_MembersInjector.create(provideContextProvider);
		this.abstractBindingBillingOperationPendingIntentMembersInjector = MembersInjectors.delegatingTo(abstractBillingOperationPendingIntentMembersInjector);
		this.providePurchaseIntentOperationMembersInjector = MembersInjectors.delegatingTo(abstractBindingBillingOperationPendingIntentMembersInjector);
		// This one PurchaseDetails base injector feeds two branches, the one below for
		// HandlePurchaseResultOperation and the binding branch that follows for
		// ConsumePurchaseOperation.
		this.abstractBillingOperationPurchaseDetailsMembersInjector = AbstractBillingOperation_MembersInjector.create(provideContextProvider);
		// Built directly on the AbstractBillingOperation injector, not on a binding one.
		// HandlePurchaseResultOperation adds Gson on top of the Context.
		this.handlePurchaseResultOperationMembersInjector = HandlePurchaseResultOperation_MembersInjector.create(abstractBillingOperationPurchaseDetailsMembersInjector, provideGsonProvider);
		this.abstractBindingBillingOperationPurchaseDetailsMembersInjector = MembersInjectors.delegatingTo(abstractBillingOperationPurchaseDetailsMembersInjector);
		// ConsumePurchaseOperation shares the PurchaseDetails chain with
		// HandlePurchaseResultOperation but adds nothing, so it receives only the Context.
		this.consumePurchaseOperationMembersInjector = MembersInjectors.delegatingTo(abstractBindingBillingOperationPurchaseDetailsMembersInjector);
		// BlogFragment and VimeoVideoActivity each receive only Analytics.
		this.blogFragmentMembersInjector = BlogFragment_MembersInjector.create(MembersInjectors.noOp(), analyticsProvider);
		this.vimeoVideoActivityMembersInjector = VimeoVideoActivity_MembersInjector.create(MembersInjectors.noOp(), analyticsProvider);
		// CartoonView combines the shared CartoonDao and ResourceConfigHelper with an Analytics
		// object from the unscoped provider.
		this.cartoonViewMembersInjector = CartoonView_MembersInjector.create(MembersInjectors.noOp(), cartoonDaoProvider, resourceConfigHelperProvider, analyticsProvider);
		this.newCartoonTeaserViewMembersInjector = NewCartoonTeaserView_MembersInjector.create(MembersInjectors.noOp(), provideEventBusProvider, analyticsProvider);
		// DownloadAllTeaserView gets the same Backend and Billing instances that the rest of the
		// app uses, plus the bus.
		this.downloadAllTeaserViewMembersInjector = DownloadAllTeaserView_MembersInjector.create(MembersInjectors.noOp(), provideEventBusProvider, backendProvider, billingProvider);
		// DownloadAllThread is injected field by field. It shares the CartoonDao,
		// ResourceConfigHelper and EventBus with the UI, so its updates land in the same DAO and
		// bus the screens observe.
		this.downloadAllThreadMembersInjector = DownloadAllThread_MembersInjector.create(MembersInjectors.noOp(), provideContextProvider, cartoonDaoProvider, resourceConfigHelperProvider, provideEventBusProvider);
		// KickstarterActivity receives the scoped KickstarterUtil and the EventBus.
		this.kickstarterActivityMembersInjector = KickstarterActivity_MembersInjector.create(MembersInjectors.noOp(), kickstarterUtilProvider, provideEventBusProvider);
	}

	@Override
	public AsyncInitializer asyncInitializer() {
		// A new instance on every call, as asyncInitializerProvider is not scoped.
		return asyncInitializerProvider.get();
	}

	/**
	 * Returns the single scoped client, so callers outside injection share its configuration with
	 * Backend and KickstarterUtil.
	 */
	@Override
	public OkHttpClient okHttpClient() {
		return provideOkHttpClientProvider.get();
	}

	/**
	 * Goes through the unscoped analytics provider, so two calls can return different Analytics
	 * objects that still share one Tracker.
	 */
	@Override
	public Analytics analytics() {
		return analyticsProvider.get();
	}

	/**
	 * Each inject method only fills fields on an object that already exists. The caller must pass
	 * the object in, typically from its own creation callback, before it uses those fields.
	 */
	@Override
	public void inject(Main main) {
		mainMembersInjector.injectMembers(main);
	}

	@Override
	public void inject(CartoonStreamFragment fragment) {
		cartoonStreamFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(ThumbnailAdapter thumbnailAdapter) {
		thumbnailAdapterMembersInjector.injectMembers(thumbnailAdapter);
	}

	/**
	 * Sets only the inherited EventBus, since the injector just delegates to the
	 * AbstractThumbnailFragment one.
	 */
	@Override
	public void inject(AllCartoonsFragment fragment) {
		allCartoonsFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(VideoFeedFragment videoFeedFragment) {
		videoFeedFragmentMembersInjector.injectMembers(videoFeedFragment);
	}

	/**
	 * Each load command has its own inject overload, because the injector must match the command's
	 * exact type to reach the right Gson, DAO and bus fields.
	 */
	@Override
	public void inject(LoadCartoonsCommand loadCartoonsCommand) {
		loadCartoonsCommandMembersInjector.injectMembers(loadCartoonsCommand);
	}

	@Override
	public void inject(LoadFeedCommand loadFeedCommand) {
		loadFeedCommandMembersInjector.injectMembers(loadFeedCommand);
	}

	@Override
	public void inject(LoadDonationsCommand loadDonationsCommand) {
		loadDonationsCommandMembersInjector.injectMembers(loadDonationsCommand);
	}

	@Override
	public void inject(LoadTeasersCommand loadTeasersCommand) {
		loadTeasersCommandMembersInjector.injectMembers(loadTeasersCommand);
	}

	@Override
	public void inject(LoadResourceConfigCommand loadResourceConfigCommand) {
		// This command receives Gson, the EventBus and AppProperties, and no executor.
		loadResourceConfigCommandMembersInjector.injectMembers(loadResourceConfigCommand);
	}

	@Override
	public void inject(AboutActivity aboutActivity) {
		aboutActivityMembersInjector.injectMembers(aboutActivity);
	}

	@Override
	public void inject(CartoonCursorLoader cartoonCursorLoader) {
		cartoonCursorLoaderMembersInjector.injectMembers(cartoonCursorLoader);
	}

	@Override
	public void inject(VideoItemAdapter adapter) {
		videoItemAdapterMembersInjector.injectMembers(adapter);
	}

	@Override
	public void inject(DonationActivity donationActivity) {
		// Runs the PurchaseActivity fields first through the supertype injector, then
		// DonationActivity's own DAO, helper and Billing fields.
		donationActivityMembersInjector.injectMembers(donationActivity);
	}

	@Override
	public void inject(DonationTeaserView donationTeaserView) {
		donationTeaserViewMembersInjector.injectMembers(donationTeaserView);
	}

	@Override
	public void inject(ThumbnailPagerFragment thumbnailPagerFragment) {
		thumbnailPagerFragmentMembersInjector.injectMembers(thumbnailPagerFragment);
	}

	@Override
	public void inject(FavoritesFragment favoritesFragment) {
		favoritesFragmentMembersInjector.injectMembers(favoritesFragment);
	}

	@Override
	public void inject(SearchFragment searchFragment) {
		searchFragmentMembersInjector.injectMembers(searchFragment);
	}

	@Override
	public void inject(FavoritesCursorLoader favoritesCursorLoader) {
		favoritesCursorLoaderMembersInjector.injectMembers(favoritesCursorLoader);
	}

	@Override
	public void inject(CartoonLoader cartoonLoader) {
		cartoonLoaderMembersInjector.injectMembers(cartoonLoader);
	}

	@Override
	public void inject(SearchAdapter searchAdapter) {
		searchAdapterMembersInjector.injectMembers(searchAdapter);
	}

	/**
	 * QueryInventoryOperation ends up with the Context from its base class and Gson from its own
	 * injector.
	 */
	@Override
	public void inject(QueryInventoryOperation operation) {
		queryInventoryOperationMembersInjector.injectMembers(operation);
	}

	@Override
	public void inject(ProvidePurchaseIntentOperation operation) {
		// Sets only the Context, through the chain of delegating injectors.
		providePurchaseIntentOperationMembersInjector.injectMembers(operation);
	}

	@Override
	public void inject(HandlePurchaseResultOperation operation) {
		handlePurchaseResultOperationMembersInjector.injectMembers(operation);
	}

	@Override
	public void inject(ConsumePurchaseOperation operation) {
		// Like ProvidePurchaseIntentOperation, this sets only the Context.
		// HandlePurchaseResultOperation, which shares the PurchaseDetails base, additionally gets
		// Gson.
		consumePurchaseOperationMembersInjector.injectMembers(operation);
	}

	@Override
	public void inject(BlogFragment fragment) {
		blogFragmentMembersInjector.injectMembers(fragment);
	}

	@Override
	public void inject(VimeoVideoActivity activity) {
		vimeoVideoActivityMembersInjector.injectMembers(activity);
	}

	@Override
	public void inject(CartoonView cartoonView) {
		cartoonViewMembersInjector.injectMembers(cartoonView);
	}

	@Override
	public void inject(NewCartoonTeaserView newCartoonTeaserView) {
		newCartoonTeaserViewMembersInjector.injectMembers(newCartoonTeaserView);
	}

	@Override
	public void inject(DownloadAllTeaserView downloadAllTeaserView) {
		downloadAllTeaserViewMembersInjector.injectMembers(downloadAllTeaserView);
	}

	@Override
	public void inject(DownloadAllThread downloadAllThread) {
		// The thread's fields must be injected before it starts running, because its work reads
		// the DAO, helper and bus through them.
		downloadAllThreadMembersInjector.injectMembers(downloadAllThread);
	}

	@Override
	public void inject(KickstarterActivity kickstarterActivity) {
		// The final member of the component's public surface. Every inject method above forwards
		// to exactly one injector field.
		kickstarterActivityMembersInjector.injectMembers(kickstarterActivity);
	}

	/**
	 * Assigned only in initialize. Injector fields for abstract types exist to serve as supertype
	 * steps or delegation targets for concrete injectors.
	 */
	private Provider<AppProperties> appPropertiesProvider;
	private MembersInjector<Billing> billingMembersInjector;
	private Provider<Billing> billingProvider;
	private MembersInjector<PurchaseActivity> purchaseActivityMembersInjector;
	private MembersInjector<Main> mainMembersInjector;
	private MembersInjector<KickstarterUtil> kickstarterUtilMembersInjector;
	private Provider<KickstarterUtil> kickstarterUtilProvider;
	private MembersInjector<CartoonStreamFragment> cartoonStreamFragmentMembersInjector;
	private MembersInjector<ThumbnailAdapter> thumbnailAdapterMembersInjector;
	private MembersInjector<AbstractThumbnailFragment> abstractThumbnailFragmentMembersInjector;
	private MembersInjector<AllCartoonsFragment> allCartoonsFragmentMembersInjector;
	private MembersInjector<VideoFeedFragment> videoFeedFragmentMembersInjector;
	private Provider<FeedItemDao> feedItemDaoProvider;
	private MembersInjector<FeedItemDao> feedItemDaoMembersInjector;
	private MembersInjector<AbstractDao<Long, FeedItem>> abstractDaoFeedItemMembersInjector;
	private Provider<Gson> provideGsonProvider;
	private MembersInjector<LoadCartoonsCommand> loadCartoonsCommandMembersInjector;
	private MembersInjector<GsonCommand<CartoonResponse>> gsonCartoonCommandMembersInjector;
	/**
	 * Holds a BackgroundExecutor despite its name, and is the only provider drawing on the
	 * threading module.
	 */
	private Provider<BackgroundExecutor> provideExecutorServiceProvider;
	private MembersInjector<LoadFeedCommand> loadFeedCommandMembersInjector;
	private MembersInjector<GsonCommand<FeedResponse>> gsonFeedCommandMembersInjector;
	private MembersInjector<LoadDonationsCommand> loadDonationsCommandMembersInjector;
	private MembersInjector<GsonCommand<DonationResponse>> gsonDonationCommandMembersInjector;
	private Provider<DonationDao> donationDaoProvider;
	private MembersInjector<DonationDao> donationDaoMembersInjector;
	private MembersInjector<AbstractDao<Long, Donation>> abstractDaoDonationMembersInjector;
	private MembersInjector<LoadTeasersCommand> loadTeasersCommandMembersInjector;
	private MembersInjector<GsonCommand<TeaserResponse>> gsonTeaserCommandMembersInjector;
	private Provider<TeaserDao> teaserDaoProvider;
	private MembersInjector<TeaserDao> teaserDaoMembersInjector;
	private MembersInjector<AbstractDao<String, Teaser>> abstractDaoTeaserMembersInjector;
	private MembersInjector<LoadResourceConfigCommand> loadResourceConfigCommandMembersInjector;
	private MembersInjector<GsonCommand<ResourceConfig>> gsonResourceConfigCommandMembersInjector;
	private MembersInjector<AboutActivity> aboutActivityMembersInjector;
	private MembersInjector<CartoonCursorLoader> cartoonCursorLoaderMembersInjector;
	private MembersInjector<VideoItemAdapter> videoItemAdapterMembersInjector;
	private MembersInjector<DonationActivity> donationActivityMembersInjector;
	private MembersInjector<DonationTeaserView> donationTeaserViewMembersInjector;
	private MembersInjector<ThumbnailPagerFragment> thumbnailPagerFragmentMembersInjector;
	private MembersInjector<FavoritesFragment> favoritesFragmentMembersInjector;
	private MembersInjector<SearchFragment> searchFragmentMembersInjector;
	private MembersInjector<FavoritesCursorLoader> favoritesCursorLoaderMembersInjector;
	private MembersInjector<CartoonLoader> cartoonLoaderMembersInjector;
	private MembersInjector<SearchAdapter> searchAdapterMembersInjector;
	private MembersInjector<QueryInventoryOperation> queryInventoryOperationMembersInjector;
	/**
	 * Three separate AbstractBillingOperation injectors exist, for Inventory, PendingIntent and
	 * PurchaseDetails. All three are built from the context provider alone.
	 */
	private MembersInjector<AbstractBillingOperation<Inventory>> abstractBillingOperationInventoryMembersInjector;
	private MembersInjector<AbstractBindingBillingOperation<Inventory>> abstractBindingBillingOperationInventoryMembersInjector;
	private MembersInjector<ProvidePurchaseIntentOperation> providePurchaseIntentOperationMembersInjector;
	private MembersInjector<AbstractBillingOperation<PendingIntent>> abstractBillingOperationPendingIntentMembersInjector;
	private MembersInjector<AbstractBindingBillingOperation<PendingIntent>> abstractBindingBillingOperationPendingIntentMembersInjector;
	private MembersInjector<HandlePurchaseResultOperation> handlePurchaseResultOperationMembersInjector;
	private MembersInjector<AbstractBillingOperation<PurchaseDetails>> abstractBillingOperationPurchaseDetailsMembersInjector;
	private MembersInjector<ConsumePurchaseOperation> consumePurchaseOperationMembersInjector;
	private MembersInjector<AbstractBindingBillingOperation<PurchaseDetails>> abstractBindingBillingOperationPurchaseDetailsMembersInjector;
	private MembersInjector<BlogFragment> blogFragmentMembersInjector;
	private MembersInjector<VimeoVideoActivity> vimeoVideoActivityMembersInjector;
	private MembersInjector<CartoonView> cartoonViewMembersInjector;
	private MembersInjector<NewCartoonTeaserView> newCartoonTeaserViewMembersInjector;
	private MembersInjector<DownloadAllTeaserView> downloadAllTeaserViewMembersInjector;
	private MembersInjector<DownloadAllThread> downloadAllThreadMembersInjector;
	private MembersInjector<KickstarterActivity> kickstarterActivityMembersInjector;
	private MembersInjector<CartoonDao> cartoonDaoMembersInjector;
	private Provider<CartoonDao> cartoonDaoProvider;
	private Provider<Context> provideContextProvider;
	private Provider<EventBus> provideEventBusProvider;
	private MembersInjector<Backend> backendMembersInjector;
	private Provider<DatabaseOpenHelper> databaseOpenHelperProvider;
	private Provider<SQLiteDatabase> provideSqLiteDatabaseProvider;
	private MembersInjector<AsyncInitializer> asyncInitializerMembersInjector;
	private Provider<Tracker> provideTrackerProvider;
	private Provider<GoogleAnalytics> provideGoogleAnalyticsProvider;
	private Provider<ResourceConfigHelper> resourceConfigHelperProvider;
	private Provider<DisplayMetrics> provideDisplayMetricsProvider;

	/**
	 * Private, so the only way to obtain a component is through Builder.build(), which guarantees
	 * that every module field is non-null before initialize reads it.
	 */
	private DaggerAppComponent(Builder builder) {
		// This check runs only when the JVM enables assertions. Otherwise a null builder fails
		// inside initialize when builder.networkModule is read.
		assert builder != null;
		initialize(builder);
	}

	/**
	 * Each call returns a fresh Builder, so separate components built from it do not share scoped
	 * instances.
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Holds one field per module. Only the context module has no default, and each setter rejects
	 * null so that a null module can never reach build().
	 */
	public static final class Builder {
		private NetworkModule networkModule;
		private ContextModule contextModule;
		private CommunicationModule communicationModule;
		private ThreadingModule threadingModule;
		private PersistenceModule persistenceModule;
		private ResourceModule resourceModule;
		private AnalyticsModule analyticsModule;

		private Builder() {
		}

		/**
		 * For example, a builder given only a context module gets a new instance of each of the
		 * other six modules here, each built with its no-argument constructor, and then the
		 * component is constructed.
		 */
		public AppComponent build() {
			// The context has no default because the app must supply it. Without it, the context
			// provider, and everything that depends on it, would have no source.
			if (contextModule == null) {
				throw new IllegalStateException("contextModule must be set");
			}
			if (communicationModule == null) {
				this.communicationModule = new CommunicationModule();
			}
			if (threadingModule == null) {
				this.threadingModule = new ThreadingModule();
			}
			if (persistenceModule == null) {
				this.persistenceModule = new PersistenceModule();
			}
			if (networkModule == null) {
				this.networkModule = new NetworkModule();
			}
			if (resourceModule == null) {
				this.resourceModule = new ResourceModule();
			}
			if (analyticsModule == null) {
				this.analyticsModule = new AnalyticsModule();
			}
			return new DaggerAppComponent(this);
		}

		/**
		 * Setting a module again replaces the earlier one, and the last value set before build()
		 * is used.
		 */
		public Builder contextModule(ContextModule contextModule) {
			if (contextModule == null) {
				throw new NullPointerException("contextModule");
			}
			this.contextModule = contextModule;
			return this;
		}

		/**
		 * A module passed here replaces the default that build() would otherwise create. Null is
		 * rejected at once rather than later in build().
		 */
		public Builder communicationModule(CommunicationModule communicationModule) {
			if (communicationModule == null) {
				throw new NullPointerException("communicationModule");
			}
			this.communicationModule = communicationModule;
			return this;
		}

		/**
		 * The threading module supplies the shared BackgroundExecutor for the load commands.
		 */
		public Builder threadingModule(ThreadingModule threadingModule) {
			if (threadingModule == null) {
				throw new NullPointerException("threadingModule");
			}
			this.threadingModule = threadingModule;
			return this;
		}

		/**
		 * The persistence module provides the SQLiteDatabase from the scoped open helper.
		 */
		public Builder persistenceModule(PersistenceModule persistenceModule) {
			if (persistenceModule == null) {
				throw new NullPointerException("persistenceModule");
			}
			this.persistenceModule = persistenceModule;
			return this;
		}

		/**
		 * The network module supplies both the OkHttpClient and Gson, so replacing it changes both
		 * at once.
		 */
		public Builder networkModule(NetworkModule networkModule) {
			if (networkModule == null) {
				throw new NullPointerException("networkModule");
			}
			this.networkModule = networkModule;
			return this;
		}

		/**
		 * The resource module provides DisplayMetrics, which KickstarterUtil, the resource helper
		 * and several views depend on.
		 */
		public Builder resourceModule(ResourceModule resourceModule) {
			if (resourceModule == null) {
				throw new NullPointerException("resourceModule");
			}
			this.resourceModule = resourceModule;
			return this;
		}

		/**
		 * The analytics module creates both GoogleAnalytics and the Tracker built from it.
		 */
		public Builder analyticsModule(AnalyticsModule analyticsModule) {
			if (analyticsModule == null) {
				throw new NullPointerException("analyticsModule");
			}
			this.analyticsModule = analyticsModule;
			return this;
		}
	}
}
