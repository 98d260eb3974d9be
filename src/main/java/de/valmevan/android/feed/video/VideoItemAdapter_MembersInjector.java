/*
 * Injects a VideoItemAdapter. injectMembers first runs the injector for its DataAdapter<FeedItem>
 * supertype, then stores a Lazy around the ResourceConfigHelper provider in the adapter's field.
 */
package de.valmevan.android.feed.video;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import de.valmevan.android.network.data.FeedItem;
import de.valmevan.android.resource.ResourceConfigHelper;
import de.valmevan.android.util.DataAdapter;

import javax.inject.Provider;

public final class VideoItemAdapter_MembersInjector
    implements MembersInjector<VideoItemAdapter> {
  private final MembersInjector<DataAdapter<FeedItem>> supertypeInjector;
  private final Provider<ResourceConfigHelper> resourceConfigHelperProvider;

  /**
   * Assertions only apply when enabled; otherwise a null argument fails later, in injectMembers.
   */
  public VideoItemAdapter_MembersInjector(
      MembersInjector<DataAdapter<FeedItem>> supertypeInjector,
      Provider<ResourceConfigHelper> resourceConfigHelperProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert resourceConfigHelperProvider != null;
    this.resourceConfigHelperProvider = resourceConfigHelperProvider;
  }

  @Override
  public void injectMembers(VideoItemAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A new Lazy is made on each injection. Its provider runs on the first get(), as in the
    // adapter's getView, and that value is reused by this instance.
    instance.resourceConfigHelper = DoubleCheckLazy.create(resourceConfigHelperProvider);
  }

  public static MembersInjector<VideoItemAdapter> create(
      MembersInjector<DataAdapter<FeedItem>> supertypeInjector,
      Provider<ResourceConfigHelper> resourceConfigHelperProvider) {
    return new VideoItemAdapter_MembersInjector(supertypeInjector, resourceConfigHelperProvider);
  }
}
