/*
 * Fills the injected fields of a VideoFeedFragment from providers given at construction.
 * injectMembers runs the Fragment supertype injector first, then writes feedItemDao, backend and
 * analytics straight into the fragment. The dao and analytics are fetched on each call, while
 * backend is wrapped so its provider runs only on first use.
 */
package de.valmevan.android.feed.video;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import de.valmevan.android.analytics.Analytics;
import de.valmevan.android.database.FeedItemDao;
import de.valmevan.android.network.Backend;

import javax.inject.Provider;

public final class VideoFeedFragment_MembersInjector
    implements MembersInjector<VideoFeedFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<FeedItemDao> feedItemDaoProvider;
  private final Provider<Backend> backendProvider;
  private final Provider<Analytics> analyticsProvider;

  /**
   * The asserts only run when assertions are enabled; otherwise a null argument fails later, as a
   * NullPointerException inside injectMembers.
   */
  public VideoFeedFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<FeedItemDao> feedItemDaoProvider,
      Provider<Backend> backendProvider,
      Provider<Analytics> analyticsProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert feedItemDaoProvider != null;
    this.feedItemDaoProvider = feedItemDaoProvider;
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(VideoFeedFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.feedItemDao = feedItemDaoProvider.get();
    // The Lazy calls backendProvider.get() on its first get() and returns that cached value
    // afterwards.
    instance.backend = DoubleCheckLazy.create(backendProvider);
    instance.analytics = analyticsProvider.get();
  }

  public static MembersInjector<VideoFeedFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<FeedItemDao> feedItemDaoProvider,
      Provider<Backend> backendProvider,
      Provider<Analytics> analyticsProvider) {
    return new VideoFeedFragment_MembersInjector(
        supertypeInjector, feedItemDaoProvider, backendProvider, analyticsProvider);
  }
}
