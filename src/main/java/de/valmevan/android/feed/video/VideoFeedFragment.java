package de.valmevan.android.feed.video;

import android.support.v4.app.Fragment;

import dagger.Lazy;

import de.valmevan.android.analytics.Analytics;
import de.valmevan.android.database.FeedItemDao;
import de.valmevan.android.network.Backend;

import javax.inject.Inject;

// SKELETON: to be written (issue 6)
public class VideoFeedFragment extends Fragment {

    @Inject
    FeedItemDao feedItemDao;

    @Inject
    Lazy<Backend> backend;

    @Inject
    Analytics analytics;
}
