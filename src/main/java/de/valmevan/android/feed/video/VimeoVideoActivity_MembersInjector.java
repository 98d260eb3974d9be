/*
 * Dagger members injector for VimeoVideoActivity: it runs the AppCompatActivity supertype
 * injector, then sets the analytics field from its provider; a null activity is refused with a
 * NullPointerException.
 */
package de.valmevan.android.feed.video;

import android.support.v7.app.AppCompatActivity;
import dagger.MembersInjector;
import de.valmevan.android.analytics.Analytics;
import javax.inject.Provider;

public final class VimeoVideoActivity_MembersInjector implements MembersInjector<VimeoVideoActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<Analytics> analyticsProvider;

  public VimeoVideoActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<Analytics> analyticsProvider) {
    // These checks run only with assertions enabled; otherwise a null provider fails later, at
    // injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(VimeoVideoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype step comes first so inherited fields are set before the activity's own.
    supertypeInjector.injectMembers(instance);
    instance.analytics = analyticsProvider.get();
  }

  public static MembersInjector<VimeoVideoActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<Analytics> analyticsProvider) {
    return new VimeoVideoActivity_MembersInjector(supertypeInjector, analyticsProvider);
  }
}
