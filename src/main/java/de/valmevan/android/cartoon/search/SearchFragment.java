package de.valmevan.android.cartoon.search;

import android.support.v4.app.Fragment;

import de.greenrobot.event.EventBus;
import de.valmevan.android.config.AppProperties;

import javax.inject.Inject;

// SKELETON: to be written (issue 5)
public class SearchFragment extends Fragment {

    @Inject
    AppProperties appProperties;

    @Inject
    EventBus eventBus;
}
