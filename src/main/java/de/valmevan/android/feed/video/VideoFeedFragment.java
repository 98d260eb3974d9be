/*
 * Lists video feed items from FeedItemDao in a ListView. onCreate submits a LoadFeedCommand
 * through the lazily made Backend, and onResume reads the stored items of the same feed id into
 * the adapter. Nothing here listens for the load's result, so items stored while the page is
 * resumed show up only on the next resume.
 */
package de.valmevan.android.feed.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import dagger.Lazy;

import de.valmevan.android.App;
import de.valmevan.android.R;
import de.valmevan.android.analytics.Analytics;
import de.valmevan.android.database.FeedItemDao;
import de.valmevan.android.network.Backend;
import de.valmevan.android.network.command.LoadFeedCommand;

import javax.inject.Inject;

/**
 * The video feed, newest first. Each opening has the backend load what is new; the stored items
 * are shown whenever the fragment resumes.
 */
public class VideoFeedFragment extends Fragment {

    private static final String SCREEN_NAME = "Videos";

    /**
     * Sent as the last path part of the feed call and used to select this feed's stored items.
     */
    private static final String FEED_ID = "video";

    @Inject
    FeedItemDao feedItemDao;

    /**
     * Lazy, so the Backend is obtained only at the first get in onCreate.
     */
    @Inject
    Lazy<Backend> backend;

    @Inject
    Analytics analytics;

    private VideoItemAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getComponent().inject(this);
        backend.get().submit(new LoadFeedCommand(FEED_ID));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_feed_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new VideoItemAdapter(getActivity());
        ((ListView) view.findViewById(R.id.video_list)).setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.trackPageView(SCREEN_NAME);
        // onViewCreated has set the adapter by the time onResume runs.
        adapter.setData(feedItemDao.getFeedDesc(FEED_ID));
    }
}
