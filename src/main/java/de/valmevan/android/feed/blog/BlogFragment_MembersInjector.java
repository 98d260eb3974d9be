/*
 * Dagger members injector for BlogFragment: it runs the Fragment supertype injector, then sets the
 * analytics field from its provider. A null fragment is refused with a NullPointerException before
 * anything is set.
 */
package de.valmevan.android.feed.blog;

import android.support.v4.app.Fragment;
import dagger.MembersInjector;
import de.valmevan.android.analytics.Analytics;
import javax.inject.Provider;

public final class BlogFragment_MembersInjector implements MembersInjector<BlogFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<Analytics> analyticsProvider;

  public BlogFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<Analytics> analyticsProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(BlogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype first, so fields of the base class are set before this class's own field.
    supertypeInjector.injectMembers(instance);
    // Calls the provider on each injection; whether that returns one shared instance depends on
    // the provider.
    instance.analytics = analyticsProvider.get();
  }

  public static MembersInjector<BlogFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<Analytics> analyticsProvider) {
    return new BlogFragment_MembersInjector(supertypeInjector, analyticsProvider);
  }
}
