package de.valmevan.android.feed.blog;

import android.support.v4.app.Fragment;

import de.valmevan.android.analytics.Analytics;

import javax.inject.Inject;

// SKELETON: to be written (issue 6)
public class BlogFragment extends Fragment {

    @Inject
    Analytics analytics;
}
